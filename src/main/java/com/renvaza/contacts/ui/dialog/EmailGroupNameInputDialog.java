/*
 * Shows a title-less dialog that asks the user for a name. The constructor applies the style and
 * layout, and onCreate sets the heading and wires the two buttons. A subclass receives the outcome
 * through onClickOk with the typed text, or through onClickCancel from the cancel button or the
 * back key.
 */
package com.renvaza.contacts.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvaza.contacts.R;

/**
 * Asks a name for the selected address list; an empty name is refused.
 */
public abstract class EmailGroupNameInputDialog extends Dialog {

	public EmailGroupNameInputDialog(Context context) {
		super(context, R.style.DefaultDialog);
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_group_title_input);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView)findViewById(R.id.txt_head)).setText(R.string.email_list_name);

		((Button)findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickCancel();
			}
		});

		((Button)findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String name = ((EditText)findViewById(R.id.etxt_title)).getText().toString();
				// Only a zero-length string is refused, so a name made only of spaces still
				// reaches onClickOk unchanged.
				if (name.length() > 0) {
					onClickOk(name);
				} else {
					// The dialog stays open after the toast, so the user can correct the entry and
					// press OK again.
					Toast.makeText(getContext(), R.string.msg_empty_group, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Neither button dismisses the dialog here, so each implementation decides whether and when to
	 * close it.
	 */
	public abstract void onClickOk(String input);
	public abstract void onClickCancel();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The superclass handles the back key first, and the subclass then hears it exactly as it
		// hears the cancel button.
		onClickCancel();
	}
}
