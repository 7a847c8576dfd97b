/*
 * Lists the pages of the group list screen, each pairing a title string resource with the Fragment
 * class that displays it; ordinals follow declaration order, so reordering the constants changes
 * every ordinal.
 */
package com.renvaza.contacts.data;

import android.support.v4.app.Fragment;

import com.renvaza.contacts.R;
import com.renvaza.contacts.ui.page.AlphabetPage;
import com.renvaza.contacts.ui.page.CallRecordPage;
import com.renvaza.contacts.ui.page.QuickPage;
import com.renvaza.contacts.ui.page.SearchPage;

/**
 *	グループリストの画面に表示するページの種別を保持する。
 */
public enum PageType {
	SEARCH(R.string.page_search, SearchPage.class),
	ALPHABETICAL(R.string.page_alphabetical, AlphabetPage.class),
	QUICK(R.string.page_quick, QuickPage.class),
	CALL_HISTORY(R.string.page_call_history, CallRecordPage.class);
	
	/** ページタイトルの文字列リソースID */
	public int titleResId = -1;
	/** ページを表示するFragmentのクラス */
	public Class<? extends Fragment> fragmentClass = null;

	/**
	 * Each constant supplies both values, so neither field keeps its -1 or null initial value.
	 */
	private PageType(int _titleResId, Class<? extends Fragment> _fragmentClass){
		titleResId = _titleResId;
		fragmentClass = _fragmentClass;
	}
}
