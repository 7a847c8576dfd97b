/*
 * Orders members so that names starting with a Latin letter come first. Null members and null
 * phonetic names sort last, and names that KanaUtil reports as starting from the alphabet come
 * before the rest. Within each group, names are ordered by String.compareTo on the phonetic name.
 */
package com.renvaza.contacts.util;

import com.renvaza.contacts.data.Member;

import java.util.Comparator;

public class MemberComparatorAlphabet implements Comparator<Member> {
	@Override
	public int compare(Member m1, Member m2) {
		// Two null members, or two null phonetic names, compare equal and return 0.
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
					boolean m1isAlphabet = KanaUtil.isStartFromAlphabet(m1
							.getPhoneticName());
					boolean m2isAlphabet = KanaUtil.isStartFromAlphabet(m2
							.getPhoneticName());
					result = (m1isAlphabet && m2isAlphabet) ? m1
							.getPhoneticName().compareTo(m2.getPhoneticName())
							: m1isAlphabet ? -1 : m2isAlphabet ? 1 : m1
									.getPhoneticName().compareTo(
											m2.getPhoneticName());

				}
			}
		}

		return result;
	}
}
