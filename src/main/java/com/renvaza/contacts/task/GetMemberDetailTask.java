/*
 * Loads one member's detail by id on a worker thread.
 */
package com.renvaza.contacts.task;

import com.renvaza.contacts.data.MemberDetail;
import com.renvaza.contacts.dealer.MemberDetailDealer;

public abstract class GetMemberDetailTask extends BaseTask<MemberDetail> {
	
	private long mId = -1;
	
	public GetMemberDetailTask(long _id) {
		mId = _id;
	}
	
	@Override
	protected MemberDetail execute() {
		return MemberDetailDealer.getMemberDetailById(mId);
	}
	
}
