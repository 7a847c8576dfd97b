/*
 * Slides the main view left with a property animation so only a handle-wide strip stays on screen,
 * and slides it back to translation 0 on dismiss. Both calls check and flip the shared static
 * flag.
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
public class MainAnimationControllerNew extends MainAnimationController{

	public MainAnimationControllerNew(Activity _activity) {
		super(_activity);
	}
	@Override
	public boolean showEmailList() {

		if( mEmailListShowed )
			return false;
		
		View mainView	= mActivity.findViewById(R.id.main_regular);
		// getDimension gives the handle width already converted to pixels.
		float handlerWidth = mActivity.getResources().getDimension(R.dimen.handle_width); 
		
		Point p = new Point();
		WindowManager wm = (WindowManager) mActivity.getSystemService( Context.WINDOW_SERVICE );
		wm.getDefaultDisplay().getSize(p);
		
		// Handle width minus display width: a 720 px display and a 48 px handle give translationX
		// -672 over 300 ms.
		mainView.animate().setDuration(300)
			.setInterpolator( new AccelerateDecelerateInterpolator() )
			.translationX( handlerWidth - p.x);
		mEmailListShowed = true;
		return true;
	}

	@Override
	public boolean dismissEmailList() {

		if( mEmailListShowed ){
			View mainView = mActivity.findViewById(R.id.main_regular);
			mainView.animate().setDuration(300)
				.setInterpolator( new AccelerateDecelerateInterpolator() )
				.translationX( 0 );
			mEmailListShowed = false;
			return true;
		}
		return false;
	}

}
