/*
 * Loads the member list for a QuickType on a worker thread and hands it to onFinish.
 */
package com.renvaza.contacts.task;

import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.data.QuickType;
import com.renvaza.contacts.dealer.MemberListDealer;

import java.util.ArrayList;

public abstract class GetMemberListByQuickTask extends BaseTask<ArrayList<Member>> {
	
	private QuickType mType = null;
	
	public GetMemberListByQuickTask(QuickType _type) {
		mType = _type;
	}
	
	@Override
	protected ArrayList<Member> execute() {
		return MemberListDealer.getMemberList(mType);
	}
	
}
