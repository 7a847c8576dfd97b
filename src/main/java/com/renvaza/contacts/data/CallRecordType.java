/*
 * Filter choices for a call list, each pairing a CallLog call type with its icon and label. ALL
 * uses -1 for both type and icon because it stands for no single type.
 */
package com.renvaza.contacts.data;

import android.provider.CallLog;

import com.renvaza.contacts.R;

public enum CallRecordType {
	ALL(-1, -1, R.string.all),
	INCOMING(CallLog.Calls.INCOMING_TYPE, R.drawable.ic_call_in, R.string.calls_incoming),
	OUTGOING(CallLog.Calls.OUTGOING_TYPE, R.drawable.ic_call_out, R.string.calls_outgoind),
	MISSED(CallLog.Calls.MISSED_TYPE, R.drawable.ic_call_miss, R.string.calls_missed),
	;

	public final int type;
	public final int iconResId;
	public final int textResId;

	private CallRecordType(int _type, int _icon, int _text) {
		type = _type;
		iconResId = _icon;
		textResId = _text;
	}
}
