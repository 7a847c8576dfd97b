/*
 * Base for sliding the main view aside to show the email list; the flags are static, so all
 * instances of both subclasses share one state.
 */
package com.renvaza.contacts.ui.controller;

import android.app.Activity;

public abstract class MainAnimationController {
	Activity mActivity;
	static boolean	mEmailListShowed	= false;
	static boolean	mMenuShowed			= false;
	static boolean	mEmailMenuShowed		= false;
	
	public MainAnimationController( Activity _activity ){
		mActivity = _activity;
	}
	
	public abstract boolean showEmailList();
	public abstract boolean dismissEmailList();

}
