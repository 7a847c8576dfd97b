/*
 * Lays the picker items on a circle with property animations, sliding each one from the container
 * origin to its point and back. isShown makes show() and dismiss() alternate. Shown views are
 * listed so that dismiss() can send each back before the shared fade-out listener empties the
 * container.
 */
package com.renvaza.contacts.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvaza.contacts.R;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("NewApi")
public class SelecterNew extends Selecter {
	boolean isShown = false;
	ArrayList<View> viewHolder =new ArrayList<View>();
	public SelecterNew(Activity activity,int[] resIds,int[] textIds, SelecterCallBack selecterUiCallBack) {
		super(activity,resIds,textIds,selecterUiCallBack);
		// show() uses only the smaller of the two stored dimensions for the radius.
		Point p =new Point();
		WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getSize(p);
		mWindowHeight=p.x;
		mWindowWidth=p.y;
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
			
			
			// Items are spaced by 2π/n, and the start angle and radius depend on the count.
			// Example on 480x800 with three items: r = 480/3 = 160 and the angles are π, 5π/3 and
			// 7π/3, giving (0, -160), then about (-138, 80) and (138, 80).
			final double drad=Math.PI*2/(double)mResIds.length;
			double rad=0;
			int r;
			if(mResIds.length==1){
				r=mWindowWidth>mWindowHeight?mWindowHeight/4:mWindowWidth/4;
				rad+=Math.PI;
			}else if(mResIds.length<=2){
				r=mWindowWidth>mWindowHeight?mWindowHeight/4:mWindowWidth/4;
				rad+=Math.PI/2;
			}else{
				r=mWindowWidth>mWindowHeight?mWindowHeight/3:mWindowWidth/3;
				rad+=Math.PI;
			}
			
			for(int i=0 ; i<mResIds.length;i++){
				View v=inflater.inflate(R.layout.selecter_item, null);
				flPivot.addView(v);
				ImageButton btnSelect=(ImageButton)v.findViewById(R.id.btnSelectImage);
				btnSelect.setVisibility(View.VISIBLE);
				btnSelect.setImageResource(mResIds[i]);
				btnSelect.setOnClickListener(this);
				// onClick copies this index tag to frPivot, and the callback later receives it.
				btnSelect.setTag(i);
				((TextView)v.findViewById(R.id.txtSelect)).setText(mTextIds[i]);
				int x=(int)(r*Math.sin(rad));
				int y=(int)(r*Math.cos(rad));
				// x() and y() set positions within the parent, so the offsets are measured from
				// its top-left corner.
				v.animate().setDuration(320).setInterpolator(new AccelerateDecelerateInterpolator()).x(x).y(y);
				rad+=drad;
				viewHolder.add(v);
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
			for(Iterator<View> i=viewHolder.iterator();i.hasNext();){
				View v=i.next();
				v.animate().setDuration(320).setInterpolator(new AccelerateDecelerateInterpolator()).x(0).y(0);
				// Only the list entry is dropped; the views stay in frPivot until onAnimationEnd
				// removes them after the fade.
				i.remove();
			}
			AlphaAnimation anim=new AlphaAnimation(1F,0F);
			anim.setDuration(320);
			anim.setAnimationListener(this);
			mActivity.findViewById(R.id.frPivot).startAnimation(anim);
			isShown=false;
			result=true;
		}
		return result;
		
	}

}
