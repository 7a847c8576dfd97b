/*
 * Picks the picker variant by platform level: from HONEYCOMB_MR2 up the one using Display.getSize
 * and view property animations, below that the margin-based one.
 */
package com.renvaza.contacts.view;

import android.app.Activity;
import android.os.Build;

public class SelecterCreater {
	public static Selecter getInstance(Activity activity,int[] resIds,int[] textIds,SelecterCallBack selecterUiCallBack){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR2){
			return new SelecterNew(activity,resIds, textIds,selecterUiCallBack);
		}else{
			return new SelecterOld(activity,resIds, textIds,selecterUiCallBack);
		}
	}
}
