/*
 * Tells the user that a QR code app is needed and lets them accept or decline. It shares the
 * call-confirmation layout and fills it with a fixed icon, title and message. The choice goes to
 * abstract callbacks, and the back key counts as cancel.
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

/**
 * Says that a QR code app is needed and offers its store page.
 */
public abstract class QrcodeScannerDialog extends Dialog {

	public QrcodeScannerDialog(Context context) {
		super(context, R.style.DefaultDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The same layout as call confirmation is reused, so the name and number views carry the
		// QR title and message.
		setContentView(R.layout.dlg_call_confirmation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ImageView)findViewById(R.id.img_icon)).setImageResource(R.drawable.ic_qr);
		((TextView)findViewById(R.id.txt_name)).setText(R.string.qr_code);
		((TextView)findViewById(R.id.txt_number)).setText(R.string.msg_qr_app_needed);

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
	 * The subclass decides what accepting does, such as opening a store page; nothing here starts
	 * an activity or closes the dialog.
	 */
	public abstract void onClickOk();
	public abstract void onClickCancel();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// As in the other dialogs here, back goes through the superclass first and then reports a
		// cancel.
		onClickCancel();
	}
}
