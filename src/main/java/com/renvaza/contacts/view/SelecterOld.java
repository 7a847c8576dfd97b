/*
 * Lays the picker items on a circle by giving each one layout margins taken from its angle, with
 * no movement animation. Only the container fades in and out. The items stay in it until the
 * fade-out listener removes them.
 */
package com.renvaza.contacts.view;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvaza.contacts.R;

public class SelecterOld extends Selecter {
	boolean isShown = false;
	
	public SelecterOld(Activity activity,int[] resIds,int[] textIds, SelecterCallBack selecterUiCallBack) {
		super(activity,resIds,textIds,selecterUiCallBack);
		Display display = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mWindowHeight=display.getHeight();
		mWindowWidth=display.getWidth();
	}
	
	@Override
	public boolean show() {
		if(!isShown){
			LayoutInflater inflater =LayoutInflater.from(mActivity);
			ViewGroup flPivot=(ViewGroup)mActivity.findViewById(R.id.frPivot);
			flPivot.setVisibility(View.VISIBLE);
			AlphaAnimation anim=new AlphaAnimation(0F,1F);
			anim.setDuration(320);
			flPivot.startAnimation(anim);
			
			
			int r;
			double rad=0;
			
			// The radius starts from the smaller display side: half of it for one or two items,
			// two thirds for more.
			if(mWindowWidth>mWindowHeight){
				r=mWindowHeight;
			}else{
				r=mWindowWidth;
			}
			final double drad=Math.PI*2/(double)mResIds.length;
			// A single item at angle 0 gets the offset (0, r); two items start at π/2 and land at
			// (r, 0) and (-r, 0).
			if(mResIds.length==1){
				rad+=0;
				r/=2;
			}else if(mResIds.length==2){
				rad+=Math.PI/2;
				r/=2;
			}else{
				r=r*2/3;
			}
			
			for(int i=0 ; i<mResIds.length;i++){
				View v=inflater.inflate(R.layout.selecter_item, null);
				flPivot.addView(v);
				ImageButton btnSelect=(ImageButton)v.findViewById(R.id.btnSelectImage);
				btnSelect.setVisibility(View.VISIBLE);
				btnSelect.setImageResource(mResIds[i]);
				btnSelect.setOnClickListener(this);
				btnSelect.setTag(i);
				((TextView)v.findViewById(R.id.txtSelect)).setText(mTextIds[i]);
				int x=(int)(r*Math.sin(rad));
				int y=(int)(r*Math.cos(rad));
				// addView gave the item its parent's default parameters, so the cast relies on
				// frPivot being a FrameLayout. Example on 480x800 with three items: r = 320, and
				// the first item, at angle 0, gets x = 0 and y = 320, so rightMargin 0 and
				// bottomMargin 320.
				FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)v.getLayoutParams();
				// Positive offsets go to the left or bottom margin, other offsets, as their size, to
				// the right or top.
				if(x>0){
					layoutParams.leftMargin=x;
				}else{
					layoutParams.rightMargin=-x;
				}
				if(y>0){
					layoutParams.bottomMargin=y;
				}else{
					layoutParams.topMargin=-y;
				}
				
				rad+=drad;
			}
			isShown=true;
		}else{
			return false;
		}
		return true;
	}

	@Override
	public boolean dismiss() {
		boolean result =false;
		if(isShown){
			AlphaAnimation anim=new AlphaAnimation(1F,0F);
			anim.setDuration(320);
			anim.setAnimationListener(this);
			// Only the container fades; its listener then hides and empties frPivot and reports
			// any selection.
			mActivity.findViewById(R.id.frPivot).startAnimation(anim);
			isShown=false;
			result=true;
		}
		return result;
	}
}
