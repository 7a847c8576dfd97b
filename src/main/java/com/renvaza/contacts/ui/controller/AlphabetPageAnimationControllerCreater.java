/*
 * Picks the controller for the running platform: HONEYCOMB_MR2 and later get the
 * property-animation version, older devices the view-animation version.
 */
package com.renvaza.contacts.ui.controller;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class AlphabetPageAnimationControllerCreater {
	public static AlphabetPageAnimationController getInstance( Activity _activity, View _view){
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 )
			return new AlphabetPageAnimationControllerNew( _activity, _view);
		else
			return new AlphabetPageAnimationControllerOld( _activity, _view);
	}
}
