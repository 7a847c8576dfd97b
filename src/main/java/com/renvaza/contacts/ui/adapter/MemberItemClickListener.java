/*
 * Callback contract for taps and long presses on list rows: SMS, call and email handlers and their
 * long-press forms receive a ContentData entry, while copy, QR and member long-press receive the
 * Member. The "more" handler gets only an id, register a bare number, and call-log rows a
 * CallRecord.
 */
package com.renvaza.contacts.ui.adapter;

import com.renvaza.contacts.data.CallRecord;
import com.renvaza.contacts.data.ContentData;
import com.renvaza.contacts.data.Member;

public interface MemberItemClickListener {

	public void onClickSms(ContentData _contentData);
	public void onClickCall(ContentData _contentData);
	public void onClickEmail(ContentData _contentData);

	public void onLongClickNumber(ContentData _contentData);
	public void onLongClickEmail(ContentData _contentData);

	public void onClickCopy(Member _member);
	public void onLongClickMember(Member _member);

	public void onClickQr(Member _member);
	public void onClickMore(long _memberId);
	
	public void onClickRegister(String _number);
	public void onLongClickCallRecord(CallRecord _callRecord);
}
