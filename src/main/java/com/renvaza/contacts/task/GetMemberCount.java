/*
 * Counts a group's members on a worker thread, with no filter by initial letter.
 */
package com.renvaza.contacts.task;

import com.renvaza.contacts.data.AlphabetType;
import com.renvaza.contacts.data.GroupInterface;
import com.renvaza.contacts.dealer.MemberListDealer;

public abstract class GetMemberCount extends BaseTask<Integer> {
	
	private GroupInterface mGroup = null;
	
	public GetMemberCount(GroupInterface _group) {
		mGroup = _group;
	}
	
	@Override
	protected Integer execute() {
		// AlphabetType.ALL means the count is not restricted to any initial.
		return MemberListDealer.getMemberCount(AlphabetType.ALL, mGroup);
	}

}
