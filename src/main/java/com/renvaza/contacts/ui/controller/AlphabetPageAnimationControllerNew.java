/*
 * Slides the group list vertically with property animations: the constructor parks it one window
 * height below its place, showGroupList moves it up to translation 0 and dismissGroupList moves it
 * back down, each over 300 ms.
 */
package com.renvaza.contacts.ui.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.renvaza.contacts.R;

@SuppressLint("NewApi")
public class AlphabetPageAnimationControllerNew extends AlphabetPageAnimationController{
	int mWindowWidth;
	int mWindowHeight;
	public AlphabetPageAnimationControllerNew(Activity _activity, View _view) {
		super(_activity, _view);
		Point p = new Point();
		WindowManager wm = (WindowManager) mActivity.getSystemService( Context.WINDOW_SERVICE );
		wm.getDefaultDisplay().getSize(p);
		mWindowWidth = p.x;
		mWindowHeight = p.y;
		View v = mActivity.findViewById(R.id.lstGroupLeft);
		v.setVisibility(View.VISIBLE);
		// Duration 0 moves the list off-screen at once while it stays VISIBLE, so later calls only
		// change translationY; in a 1280 px tall window it starts at translationY 1280.
		v.animate().setDuration(0)
			.setInterpolator(new AccelerateDecelerateInterpolator())
			.translationY(mWindowHeight);
	}

	@Override
	public boolean showGroupList() {
		// The flag flips as the animation starts, so a repeat call within the 300 ms still returns
		// false.
		if( mGroupListShown )
			return false;
		
		// Looks the list up under mView, so the view passed at construction must contain
		// lstGroupLeft.
		mView.findViewById(R.id.lstGroupLeft).animate().setDuration(300)
										 .setInterpolator( new AccelerateDecelerateInterpolator() )
										 .translationY(0);
		mGroupListShown = true;
		return true;
	}

	@Override
	public boolean dismissGroupList() {
		if( mGroupListShown ){
			mActivity.findViewById(R.id.lstGroupLeft).animate().setDuration(300)
											  .setInterpolator( new AccelerateDecelerateInterpolator() )
											  .translationY(mWindowHeight);
			mGroupListShown = false;
			return true;
		}
		return false;
	}

}
