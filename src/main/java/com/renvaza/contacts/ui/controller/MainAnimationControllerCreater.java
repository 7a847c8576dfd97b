/*
 * Returns the property-animation controller on HONEYCOMB_MR2 and later, otherwise the
 * snapshot-based version.
 */
package com.renvaza.contacts.ui.controller;

import android.app.Activity;
import android.os.Build;

public class MainAnimationControllerCreater {
	public static MainAnimationController getInstance(Activity _activity){
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
			return new MainAnimationControllerNew( _activity );
		return new MainAnimationControllerOld( _activity);
	}
}
