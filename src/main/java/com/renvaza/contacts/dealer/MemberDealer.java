/*
 * Looks up one contact as a Member, by contact id or by phone number, optionally with its phone
 * and email detail attached.
 */
package com.renvaza.contacts.dealer;

import com.renvaza.contacts.data.Member;

import java.util.HashMap;
import java.util.HashSet;

public class MemberDealer {

	public static Member getMemberById(long contactId, boolean withDetail)
	{
		Member member = null;
		HashSet<Long> idList = new HashSet<Long>();
		idList.add(contactId);
		HashMap<Long, Member> ret = MemberListDealer.getMemberMap(idList);
		if (null != ret && !ret.isEmpty())
		{
			member = ret.values().iterator().next();
			if (withDetail)
				member.setDetail(MemberDetailDealer.getMemberDetailById(contactId));
		}

		return member;
	}

	public static Member getMemberByPhoneNumber(String phoneNumber, boolean withDetail)
	{
		Member member = null;
		HashSet<Long> idList = MemberListDealer.getContactIdsByNumber(phoneNumber, true);
		if (null != idList && !idList.isEmpty())
		{
			// When several contacts match, the id used is whichever the HashSet iterator yields
			// first, and that order is not defined.
			Long id = idList.iterator().next();
			member = MemberDealer.getMemberById(id, withDetail);
		}
		return member;
	}

}
