package com.renvaza.contacts.data;

import com.renvaza.contacts.R;

/**
 *	クイック表示のタイプを保持する。
 */
public enum QuickType {
	/**
	 * detectById indexes values() directly, so these entries' order defines the index each quick
	 * type is stored or selected by.
	 */
	STAR(R.string.quick_star),
	QUICK(R.string.quick_frequently),
	RECENT(R.string.quick_recently);
	
	/** 文字列のリソースID */
	int mStrResId = -1;
	
	/**
	 * コンストラクタ。
	 * @param _strResId 文字列のリソースID
	 */
	QuickType(int _strResId) {
		mStrResId = _strResId;
	}
	
	/**
	 * 文字列のリソースIDを取得する。
	 * @return 文字列のリソースID
	 */
	 public int getStrResId() {
		 return mStrResId;
	 }

	 /**
	  * 表示タイプのindexから種別を取得する。
	  * @param itemId 表示タイプのindex
	  * @return QuickType QuickTypeのインスタンス
	  */
	 public static QuickType detectById(int itemId) {
		 // No range check: an index below 0 or at least 3 throws ArrayIndexOutOfBoundsException
		 // instead of returning null.
		 return values()[itemId];
	 }
	
}
