/*
 * Abstract base for sliding the group list in and out; it holds the activity, the root view and a
 * shown flag that subclasses flip, returning true only when a call changes it.
 */
package com.renvaza.contacts.ui.controller;

import android.app.Activity;
import android.view.View;

public abstract class AlphabetPageAnimationController {
	Activity mActivity;
	View mView;
	boolean mGroupListShown = false;
	
	public AlphabetPageAnimationController(Activity _activity, View _view){
		mActivity = _activity;
		mView = _view;
	}
	
	public boolean isGroupListShown(){
		return mGroupListShown;
	}
	public abstract boolean showGroupList();
	public abstract boolean dismissGroupList();
}
