/*
 * Runs a member search for a query string on a worker thread.
 */
package com.renvaza.contacts.task;

import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.dealer.MemberListDealer;

import java.util.ArrayList;

public abstract class GetMemberListBySearchTask extends BaseTask<ArrayList<Member>> {
	
	private String mQuery = null;
	
	public GetMemberListBySearchTask(String _query) {
		mQuery = _query;
	}
	
	@Override
	protected ArrayList<Member> execute() {
		return MemberListDealer.searchMemberList(mQuery);
	}

}
