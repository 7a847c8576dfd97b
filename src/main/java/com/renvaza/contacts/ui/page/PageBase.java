/*
 * Base fragment for the pages. On attach it reads its PageType from the arguments and registers a
 * PageCallback with Main under that type, and the callback forwards each message to the subclass's
 * handleMessage. Subclasses reach Main's header button through the protected helpers.
 */
package com.renvaza.contacts.ui.page;

import android.app.Activity;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.renvaza.contacts.data.PageType;
import com.renvaza.contacts.ui.Main;

public abstract class PageBase extends Fragment {
	public interface FragmentCallback {
		public void handleMessage(Message msg);
	}
	
	class PageCallback implements FragmentCallback {
		@Override
		public void handleMessage(Message msg) {
			PageBase.this.handleMessage(msg);
		}
	}
	
	private PageType	mPageType;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The arguments must hold a PageType under "page_type" and the activity must be Main, or
		// attaching fails.
		mPageType = (PageType)getArguments().getSerializable("page_type");
		
		((Main )activity).setFragmentCallback(mPageType, new PageCallback());
	}
	
	protected void toggleHeaderButton() {
		((Main )getActivity()).toggleHeaderButton();
	}
	
	protected void invalidateHeaderButton() {
		((Main )getActivity()).invalidateHeaderButton();
	}
	
	protected void validateHeaderButton() {
		((Main )getActivity()).validateHeaderButton();
	}
	
	public abstract void handleMessage(Message msg);
}
