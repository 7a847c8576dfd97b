/*
 * Asks the user to confirm removing one call log entry, showing its type icon, date, cached name
 * and number, and its duration when it has one. The constructor stores the record and onCreate
 * reads it into the views, so it must be non-null by then. Subclasses supply what OK and Cancel
 * do.
 */
package com.renvaza.contacts.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvaza.contacts.R;
import com.renvaza.contacts.data.CallRecord;
import com.renvaza.contacts.util.Converter;

/*
 * This Dialog is for deleting the call record
 * 
 * Call Record data is shown before delete 
 */
public abstract class CallRecordRemoveConfirmationDialog extends Dialog {
	
	private CallRecord mCallRecord = null;
	
	public CallRecordRemoveConfirmationDialog(Context context, CallRecord _callRecord) {
		super(context, R.style.DefaultDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Android requires the window feature to be requested before the content view is set.
		setContentView(R.layout.dlg_call_record_remove_confirmation);
		
		mCallRecord = _callRecord;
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
		((ImageView)findViewById(R.id.img_icon)).setImageResource(mCallRecord.getTypeImageResId());
		
		((TextView)findViewById(R.id.txt_date)).setText(mCallRecord.getDateHumanReadableDate());
		
		((TextView)findViewById(R.id.txt_name)).setText(mCallRecord.getCachedName());
		
		((TextView)findViewById(R.id.txt_number)).setText(mCallRecord.getNumber());
				
		
		// The duration icon and text are shown or hidden together, so both always get the same
		// visibility.
		final TextView txtDuration = (TextView)findViewById(R.id.txt_duration);
		final ImageView imgDuration = (ImageView)findViewById(R.id.img_duration);
		
		// If it's a MISSED call
		if (mCallRecord.getType() == CallLog.Calls.MISSED_TYPE) {
			
			if (mCallRecord.getDuration() > 0) {
				imgDuration.setVisibility(View.VISIBLE);				
				imgDuration.setImageResource(mCallRecord.getDurationImageResId());
				
				txtDuration.setVisibility(View.VISIBLE);
				txtDuration.setText(Converter.toHumanReadableIntervalFromSec(mCallRecord.getDuration()));				
			} else {
				imgDuration.setVisibility(View.GONE);					
				txtDuration.setVisibility(View.GONE);
			}				
		} else {
			if (mCallRecord.getDuration() > 0) {
				imgDuration.setVisibility(View.VISIBLE);				
				imgDuration.setImageResource(mCallRecord.getDurationImageResId());
				
				txtDuration.setVisibility(View.VISIBLE);
				txtDuration.setText(Converter.toHumanReadableIntervalFromSec(mCallRecord.getDuration()));
			} else {
				imgDuration.setVisibility(View.GONE);					
				txtDuration.setVisibility(View.GONE);
			}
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
		// Back cancels through the base class and then still calls onClickCancel, so subclasses
		// see it as a Cancel press.
		super.onBackPressed();
		
		onClickCancel();
	}//onBackPressed
}//CallRecordRemoveConfirmationDialog
