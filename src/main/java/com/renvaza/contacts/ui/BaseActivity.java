/*
 * Base for the app's activities. It ignores a second finish, turns a missing target activity into
 * a toast, and offers a pair of animations that hide and reshow the content view around a child
 * screen. stashBody and bringBody are meant to be called in pairs.
 */
package com.renvaza.contacts.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.renvaza.contacts.R;

public abstract class BaseActivity extends FragmentActivity {
	
	@Override
	public void finish() {
		// A second call while already finishing does nothing.
		if (!isFinishing()) super.finish();
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// A null intent is ignored without any message.
		if (intent != null) {
			try {
				super.startActivityForResult(intent, requestCode);
			} catch (ActivityNotFoundException e) {
				// The toast replaces the crash the framework would throw when no activity can
				// handle the intent.
				Toast.makeText(this, R.string.msg_activity_not_found, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	protected void stashBody() {
		// The decor view's first child holds the whole visible layout.
		final View body = ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
		final Animation anim = AnimationUtils.loadAnimation(this, R.anim.dialog_stash);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) { }
			@Override
			public void onAnimationRepeat(Animation animation) { }
			@Override
			public void onAnimationEnd(Animation animation) {
				// Hidden only once the animation ends, so the content stays hidden after it.
				body.setVisibility(View.INVISIBLE);
			}
		});
		body.startAnimation(anim);
	}
	
	protected void bringBody() {
		final View body = ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
		final Animation anim = AnimationUtils.loadAnimation(this, R.anim.dialog_bring);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Visible at the start and again at the end, so the reshow holds even if the
				// animation is cut short.
				body.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) { }
			@Override
			public void onAnimationEnd(Animation animation) {
				body.setVisibility(View.VISIBLE);
			}
		});
		// Posted to the view's queue, so the animation starts on a later pass of the main thread
		// instead of inside this call.
		body.post(new Runnable() {
			@Override
			public void run() {
				body.setVisibility(View.VISIBLE);
				body.startAnimation(anim);
			}
		});
	}
	
}
