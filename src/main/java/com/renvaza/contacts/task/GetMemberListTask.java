/*
 * Loads the members of a group, filtered by an alphabet type, on a worker thread and hands the
 * list to onFinish.
 */
package com.renvaza.contacts.task;

import com.renvaza.contacts.data.AlphabetType;
import com.renvaza.contacts.data.GroupInterface;
import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.dealer.MemberListDealer;

import java.util.ArrayList;

public abstract class GetMemberListTask extends BaseTask<ArrayList<Member>> {
	
	private AlphabetType mType = null;
	private GroupInterface mGroup = null;
	
	public GetMemberListTask(AlphabetType _type, GroupInterface _group) {
		mType = _type;
		mGroup = _group;
	}
	
	@Override
	protected ArrayList<Member> execute() {
		// Type and group are forwarded unchanged, null included.
		return MemberListDealer.getMemberList(mType, mGroup);
	}

}
