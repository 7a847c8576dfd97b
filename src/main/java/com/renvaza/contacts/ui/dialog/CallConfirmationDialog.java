/*
 * Shows a confirmation before calling one number, with the contact's photo and name when a Member
 * is given, or an unknown-number label when it is null. The constructor sets the layout, onCreate
 * fills it and wires the buttons, and subclasses decide what OK and Cancel do. Neither button
 * dismisses the dialog itself.
 */
package com.renvaza.contacts.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvaza.contacts.R;
import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.util.PhotoLoader;

public abstract class CallConfirmationDialog extends Dialog {

	private Member mMember = null;
	private String mNumber = null; 
	
	public CallConfirmationDialog(Context context, Member _member, String _number) {
		// requestWindowFeature must run before setContentView, so the title bar is dropped first,
		// and the views exist before onCreate looks them up.
		super(context, R.style.DefaultDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_call_confirmation);
		
		mMember = _member;
		mNumber = _number;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	/*
	 * Initialize	
	 */
	private void init() {		
		initView();		
		initAction();
	}//init
	
	/*
	 * Initialize view
	 */
	private void initView() {
		
		// Set number
		((TextView)findViewById(R.id.txt_number)).setText(mNumber);
		((TextView)findViewById(R.id.txt_number)).setVisibility(View.VISIBLE);
				
		if (mMember == null) {
			((TextView)findViewById(R.id.txt_name)).setText(R.string.unknown_number);
		} else {
			PhotoLoader.getInstance().loadPhoto((ImageView)findViewById(R.id.img_icon), mMember.getPhotoId());
			((TextView)findViewById(R.id.txt_name)).setText(mMember.getName());
		}		
	}
	
	/*
	 * Initialize onClick event
	 */
	private void initAction() {						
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
				
	}//initAction	
	
	public abstract void onClickOk();
	public abstract void onClickCancel();
	
	@Override
	public void onBackPressed() {		
		// The base call cancels the dialog when it is cancelable. onClickCancel then still runs,
		// so a Back press reaches subclasses the same way as the Cancel button.
		super.onBackPressed();
		
		onClickCancel();
	}//onBackPressed
}//CallConfirmationDialog
