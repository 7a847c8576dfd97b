/*
 * Orders members so that phonetic names KanaUtil reports as starting with Persian script come
 * first. Null members and null phonetic names sort last, and each group is ordered by
 * String.compareTo.
 */
package com.renvaza.contacts.util;

import com.renvaza.contacts.data.Member;

import java.util.Comparator;

public class MemberComparatorPe implements Comparator<Member> {
	@Override
	public int compare(Member m1, Member m2) {
		int result = 0;
		if (m1 != null || m2 != null) {
			if (m1 == null) {
				result = 1;
			} else if (m2 == null) {
				result = -1;
			} else if (m1.getPhoneticName() != null
					|| m2.getPhoneticName() != null) {
				if (m1.getPhoneticName() == null) {
					result = 1;
				} else if (m2.getPhoneticName() == null) {
					result = -1;
				} else {
					boolean m1isPe = KanaUtil.isStartFromPersian(m1.getPhoneticName());
					boolean m2isPe = KanaUtil.isStartFromPersian(m2.getPhoneticName());
					// compareTo uses raw code-unit order, not locale collation rules.
					result = (m1isPe && m2isPe) ? m1.getPhoneticName()
							.compareTo(m2.getPhoneticName()) : m1isPe ? -1
							: m2isPe ? 1 : m1.getPhoneticName().compareTo(
									m2.getPhoneticName());
				}
			}
		}

		return result;
	}
}
