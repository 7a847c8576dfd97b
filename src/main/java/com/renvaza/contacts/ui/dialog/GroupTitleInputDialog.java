/*
 * Collects a group title, either for a new group or to rename an existing one, and passes a
 * non-empty entry to the subclass through onClickOk. It acts as new or rename depending only on
 * whether the constructor got a non-empty title.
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

public abstract class GroupTitleInputDialog extends Dialog {

	private String mGroupTitle = null;

	public GroupTitleInputDialog (Context context) {
		this(context, null);
	}

	public GroupTitleInputDialog(Context context, String _groupTitle) {
		super(context, R.style.DefaultDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_group_title_input);

		mGroupTitle = _groupTitle;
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
		// Null and empty both mean a new group, so the edit field is left blank. Otherwise the
		// heading switches to rename and the current title is filled in.
		if ((mGroupTitle == null) || (mGroupTitle.length() == 0)) {
			((TextView)findViewById(R.id.txt_head)).setText(R.string.new_group);
		} else {
			((TextView)findViewById(R.id.txt_head)).setText(R.string.rename_group);
			((EditText)findViewById(R.id.etxt_title)).setText(mGroupTitle);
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
				final String group = ((EditText)findViewById(R.id.etxt_title)).getText().toString();
				// Only zero length is rejected, so a title of just spaces passes. An empty entry
				// shows a toast and leaves the dialog open without calling onClickOk.
				if ((group != null) && (group.length() > 0)) {
					onClickOk(group);
				} else {
					Toast.makeText(getContext(), R.string.msg_empty_group, Toast.LENGTH_LONG).show();
				}
			}
		});		
	}//initAction	

	public abstract void onClickOk(String groupTitle);
	public abstract void onClickCancel();

	@Override
	public void onBackPressed() {		
		super.onBackPressed();

		onClickCancel();
	}//onBackPressed
}//GroupTitleInputDialog
