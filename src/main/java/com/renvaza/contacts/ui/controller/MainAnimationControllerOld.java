/*
 * Imitates the slide on older platforms by animating a bitmap snapshot instead of the live view.
 * showEmailList copies the main view into the handle image, slides that image left and hides the
 * real view; dismissEmailList shows the real view again while the image slides back.
 */
package com.renvaza.contacts.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.renvaza.contacts.R;

public class MainAnimationControllerOld extends MainAnimationController{

	public MainAnimationControllerOld(Activity _activity) {
		super(_activity);
	}

	@Override
	public boolean showEmailList() {
		
		if(!mEmailListShowed) {
			
			// Cleared before the snapshot so the captured bitmap shows this button unpressed.
			mActivity.findViewById(R.id.ibtnHeaderEtc).setPressed(false);
			View mainView = mActivity.findViewById(R.id.main_regular);
	
			// Turning the cache off then on drops any earlier bitmap, so getDrawingCache builds
			// one from the current content.
			mainView.setDrawingCacheEnabled(false);
			mainView.setDrawingCacheEnabled(true);
	
			Bitmap	cache	= mainView.getDrawingCache();
			// With no bitmap the method returns false and leaves the flag unset, so a later call
			// can try again.
			if(cache != null) {
				ImageView ibtnHandle = (ImageView) mActivity.findViewById(R.id.ibtn_handle);
				ibtnHandle.setImageBitmap(cache);
				ibtnHandle.startAnimation(createShowAnimation());
				// INVISIBLE hides the live view but keeps its layout space.
				mainView.setVisibility(View.INVISIBLE);
				mEmailListShowed = true;
				return true;
			}
		}
		return false;
	}


	@Override
	public boolean dismissEmailList() {
		if(mEmailListShowed){
			View mainView = mActivity.findViewById(R.id.main_regular);
			mainView.setVisibility(View.VISIBLE);
			ImageView ibtnHandle = (ImageView) mActivity.findViewById(R.id.ibtn_handle);
			ibtnHandle.startAnimation(createDismissAnimation());
			mEmailListShowed = false;
			return true;
		}
		return false;
	}

	private Animation createShowAnimation() {

		// Moves from 0 to handle width minus display width and, with fill-after, stays there; a
		// 480 px display and a 40 px handle end at -440 px.
		Animation	animOpen	= new TranslateAnimation(
			TranslateAnimation.ABSOLUTE, 0f,
			TranslateAnimation.ABSOLUTE, (getHandleWidth() - getDisplayWidth()),
			TranslateAnimation.ABSOLUTE, 0f,
			TranslateAnimation.ABSOLUTE, 0f);
		animOpen.setDuration(300);
		animOpen.setFillEnabled(true);
		animOpen.setFillAfter(true);

		return animOpen;
	}

	private Animation createDismissAnimation() {

		// Starts from that same offset and ends at 0; without fill-after the image returns to its
		// laid-out place once the run ends.
		Animation	animOpen	= new TranslateAnimation(
			TranslateAnimation.ABSOLUTE, (getHandleWidth() - getDisplayWidth()),
			TranslateAnimation.ABSOLUTE, 0f,
			TranslateAnimation.ABSOLUTE, 0f,
			TranslateAnimation.ABSOLUTE, 0f);
		animOpen.setDuration(300);

		return animOpen;
	}

	@SuppressWarnings("deprecation")
	private int getDisplayWidth() {

		WindowManager mWindowManager = (WindowManager) mActivity.getSystemService( Context.WINDOW_SERVICE );

		return mWindowManager.getDefaultDisplay().getWidth();
	}

	private float getHandleWidth() {

		return mActivity.getResources().getDimension(R.dimen.handle_width);
	}
}
