/*
 * Lets the user put a dialing prefix in front of a number, optionally dropping the number's
 * leading zero, and previews the result before calling. The prefix and the zero option start from
 * PreferenceController. Every edit to either one rebuilds the preview through getNumber, and
 * pressing Call saves both back before handing the built number to onClickCall. Cancel, like Back,
 * only reaches onClickCancel and saves nothing.
 */
package com.renvaza.contacts.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvaza.contacts.R;
import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.util.PhotoLoader;
import com.renvaza.contacts.util.PreferenceController;

public abstract class PrefixCallDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {
	
	/*
	 * Variable
	 */
	private StringBuffer sBuf = new StringBuffer();	
	
	/*
	 * Members of handle number
	 */
	private Member mMember;
	/**
	 * The number as given, without a prefix. getNumber needs it to be non-null.
	 */
	private String mNumber;
	
	public PrefixCallDialog(Context context, Member _member, String _number) {
		super(context, R.style.DefaultDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_prefix_call);
		
		mMember = _member;
		mNumber = _number;
	}//constructor
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}//onCreate
	
	/*
	 * Initialize	
	 */
	private void init() {		
		// The views are filled before the listeners are attached, so loading the saved prefix and
		// checkbox state does not set off onTextChanged or onCheckedChanged.
		initView();		
		initAction();
	}//init
	
	/*
	 * Initialize view
	 */
	private void initView() {
		// Prefix
		((TextView)findViewById(R.id.etxtPrefix)).setText(PreferenceController.getPrefix());
		
		// Hide Zero
		((CheckBox)findViewById(R.id.chkHideZero)).setChecked(PreferenceController.getPrefixHideZero());
		
		// Set number
		((TextView)findViewById(R.id.txt_number)).setText(getNumber());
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
		
		// TextWatcher
		((TextView)findViewById(R.id.etxtPrefix)).addTextChangedListener(this);		
		
		// CheckedChangeListener
		((CheckBox)findViewById(R.id.chkHideZero)).setOnCheckedChangeListener(this);
		
		// OnClickListener	
		((Button)findViewById(R.id.btnCancel)).setOnClickListener(this);
		((Button)findViewById(R.id.btnCall)).setOnClickListener(this);
				
	}//initAction
		
	/*
	 * Get number
	 */
	public String getNumber() {
		// sBuf is reused across calls, so it is cleared first. With prefix "99" and number "0123",
		// the result is "99123" when hide-zero is checked and "990123" when it is not. A number
		// that does not start with 0 is appended whole either way. The prefix and checkbox are
		// read from the views, so the result is right only after initView has set them.
		sBuf.setLength(0);
		
		// Prefix
		sBuf.append(((TextView)findViewById(R.id.etxtPrefix)).getText());
		
		if (((CheckBox)findViewById(R.id.chkHideZero)).isChecked()) {
			// The length check keeps charAt safe on an empty number, which then gives just the
			// prefix.
			if (mNumber.length() > 0 && (mNumber.charAt(0) == '0')) {
				sBuf.append(mNumber.substring(1));
			} else {
				sBuf.append(mNumber);
			}
		} else {
			sBuf.append(mNumber);
		}
		
		return sBuf.toString();
	}//getNumber
	
	/*
	 * Abstract methods
	 *****************************************************************************************************/
	public abstract void onClickCancel();
	public abstract void onClickCall(String number);
	/*****************************************************************************************************/
	
	/*
	 * Dialog base events
	 ******************************************************************************************************/
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		
		onClickCancel();
	}
	
	
	/*
	 * TextWatcher
	 * 
	 * We should change number string when prefix change
	 */
	public void afterTextChanged(Editable s) {
		// Do nothing	
	}//afterTextChanged

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Do nothing	
	}//beforeTextChanged

	/**
	 * This runs on every prefix edit, so the preview tracks each keystroke.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		((TextView)findViewById(R.id.txt_number)).setText(getNumber());
	}//onTextChanged
	/********************************************************************************************************/

	
	/*
	 * CheckedChange
	 * 
	 * We should change number string when hideZero was changed
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		((TextView)findViewById(R.id.txt_number)).setText(getNumber());
	}//onCheckedChanged
	/********************************************************************************************************/
	
	
	/*
	 * OnClick
	 */
	public void onClick(View v) {	
		switch (v.getId()) {
			case R.id.btnCall:								
				// Both settings are stored before onClickCall, so the next dialog opens with the
				// same prefix and choice even if the subclass closes this one.
				PreferenceController.putPrefix(((TextView)findViewById(R.id.etxtPrefix)).getText().toString());
				PreferenceController.putPrefixHideZero(((CheckBox)findViewById(R.id.chkHideZero)).isChecked());
				
				onClickCall(getNumber());
				break;
				
			case R.id.btnCancel:
				onClickCancel();
				break;
		}
	}//onClick
	
}//PrefixCallDialog
