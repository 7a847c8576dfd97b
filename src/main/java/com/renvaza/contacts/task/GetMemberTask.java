/*
 * Loads one member on a worker thread, by contact id or by phone number, with or without detail.
 */
package com.renvaza.contacts.task;

import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.dealer.MemberDealer;

public abstract class GetMemberTask extends BaseTask<Member> {
	
	private long mId = -1;
	private String mNumber = null;
	private boolean mWithDetail = false;
	
	public GetMemberTask(long _id, boolean _withDetail) {
		mId = _id;
		mWithDetail = _withDetail;
	}
	
	public GetMemberTask(String _number, boolean _withDetail) {
		mNumber = _number;
		mWithDetail = _withDetail;
	}

	@Override
	protected Member execute() {
		// The id constructor leaves the number null and the number constructor leaves the id -1; a
		// negative id with a null number returns null.
		return mId >= 0 ?
				MemberDealer.getMemberById(mId, mWithDetail) :
					mNumber != null ?
							MemberDealer.getMemberByPhoneNumber(mNumber, mWithDetail) : null;
	}
	
}
