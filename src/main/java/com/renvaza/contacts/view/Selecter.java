/*
 * Base for a radial picker shown in the activity's frPivot container. Subclasses build the items
 * in show() and fade them out in dismiss(). A click stores the button's index as frPivot's tag and
 * dismisses, and when the fade-out ends the container is hidden and emptied, and any stored index
 * goes to the callback.
 */
package com.renvaza.contacts.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.renvaza.contacts.R;

public abstract class Selecter implements View.OnClickListener ,Animation.AnimationListener{
	Activity mActivity ;
	int[] mResIds;
	int[] mTextIds;
	SelecterCallBack mSelecterUiCallBack;
	/**
	 * Filled in by the subclass constructors from the default display.
	 */
	int mWindowWidth ;
	int mWindowHeight;
	public Selecter(Activity activity,int[] resIds,int[] textIds, SelecterCallBack selecterUiCallBack){
		mActivity=activity;
		mSelecterUiCallBack=selecterUiCallBack;
		mResIds=resIds;
		mTextIds=textIds;
	}
	
	@Override
	public void onClick(View v) {
		mActivity.findViewById(R.id.frPivot).setTag(v.getTag());
		dismiss();
	}
	
	public abstract boolean show();
	public abstract boolean dismiss();
	
	@Override
	public void onAnimationStart(Animation animation) {}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationEnd(Animation animation) {
		ViewGroup frPivot=(ViewGroup)mActivity.findViewById(R.id.frPivot);
		frPivot.setVisibility(View.INVISIBLE);
		frPivot.removeAllViews();
		Integer i=(Integer)frPivot.getTag();
		frPivot.setTag(null);
		if(i!=null){
			mSelecterUiCallBack.onSelected(i);
		}		
	}
}
