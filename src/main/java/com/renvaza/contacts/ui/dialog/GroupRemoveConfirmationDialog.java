/*
 * Asks the user to confirm removing a group, showing the account icon and group title passed to
 * the constructor. It reuses the call-confirmation layout: the name line holds the group title and
 * the number line holds the removal question. OK and cancel are passed to abstract callbacks, and
 * the back key also counts as cancel.
 */
package com.renvaza.contacts.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvaza.contacts.R;

/**
 * Confirms removing a group, showing its account's icon and its title.
 */
public abstract class GroupRemoveConfirmationDialog extends Dialog {

	/**
	 * Both fields only carry the constructor arguments to onCreate, which puts them into the
	 * views; a null icon or title is passed on as it is.
	 */
	private Drawable mAccountIcon = null;
	private String mGroupTitle = null;

	public GroupRemoveConfirmationDialog(Context context, Drawable accountIcon, String groupTitle) {
		super(context, R.style.DefaultDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is shared with call confirmation, so the view ids here are that layout's ids,
		// used for other content.
		setContentView(R.layout.dlg_call_confirmation);

		mAccountIcon = accountIcon;
		mGroupTitle = groupTitle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ImageView)findViewById(R.id.img_icon)).setImageDrawable(mAccountIcon);
		((TextView)findViewById(R.id.txt_name)).setText(mGroupTitle);
		((TextView)findViewById(R.id.txt_number)).setText(R.string.remove_group);

		((Button)findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickCancel();
			}
		});

		((Button)findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickOk();
			}
		});
	}

	/**
	 * Neither callback dismisses the dialog itself; the subclass owns what happens next, including
	 * closing.
	 */
	public abstract void onClickOk();
	public abstract void onClickCancel();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The back key ends in the same callback as the cancel button, so a subclass needs only
		// one cancel path.
		onClickCancel();
	}
}
