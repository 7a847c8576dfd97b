/*
 * Slides the group list with view animations for older platforms: show runs a translate from the
 * display height up to 0 and makes the list visible, dismiss runs the reverse and sets it GONE.
 * Only the shown flag is kept between calls.
 */
package com.renvaza.contacts.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.renvaza.contacts.R;

public class AlphabetPageAnimationControllerOld extends AlphabetPageAnimationController{
	
	public AlphabetPageAnimationControllerOld(Activity _activity, View _view) {
		super(_activity, _view);
	}

	@Override
	public boolean showGroupList(){
		if( !mGroupListShown ) {
			View v = mView.findViewById(R.id.lstGroupLeft);
			v.startAnimation(createShowAnimation());
			v.setVisibility(View.VISIBLE);
			mGroupListShown = true;
			return true;
		}
		return false;
	}
	
	@Override
	public boolean dismissGroupList(){
		if( mGroupListShown ) {
			View v = mView.findViewById(R.id.lstGroupLeft);
			v.startAnimation(createDismissAnimation());
			v.setVisibility(View.GONE);
			mGroupListShown = false;
			return true;
		}
		return false;
	}
	
	private Animation createShowAnimation() {

		Animation	animOpen	= new TranslateAnimation(
			TranslateAnimation.ABSOLUTE, 0f,
			TranslateAnimation.ABSOLUTE, 0f,
			TranslateAnimation.ABSOLUTE, getDisplayHeight(),
			TranslateAnimation.ABSOLUTE, 0f);
		// Fill-after holds the end position once the 300 ms run ends; on a 1280 px display the
		// list rises from 1280 px down to its laid-out place.
		animOpen.setDuration(300);
		animOpen.setFillEnabled(true);
		animOpen.setFillAfter(true);

		return animOpen;
	}

	private Animation createDismissAnimation() {

		Animation	animOpen	= new TranslateAnimation(
			TranslateAnimation.ABSOLUTE, 0f,
			TranslateAnimation.ABSOLUTE, 0f,
			TranslateAnimation.ABSOLUTE, 0f,
			TranslateAnimation.ABSOLUTE, getDisplayHeight());
		// Without fill-after the view returns to its layout position when the run ends, where GONE
		// keeps it hidden.
		animOpen.setDuration(300);

		return animOpen;
	}

	@SuppressWarnings("deprecation")
	private int getDisplayHeight() {

		WindowManager mWindowManager = (WindowManager) mActivity.getSystemService( Context.WINDOW_SERVICE );

		return mWindowManager.getDefaultDisplay().getHeight();
	}
}
