/*
 * Checks the four Member comparators. Each puts phonetic names in its own script first, then other
 * names, then a member whose phonetic name is null, then a null member.
 */
package com.renvaza.contacts.util;

import static org.junit.Assert.assertEquals;

import com.renvaza.contacts.data.Member;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MemberComparatorTest {

	/**
	 * Builds one Member per phonetic name and adds a null element. The list is shuffled with a
	 * fixed seed so the result depends on the comparator rather than on input order.
	 */
	private static List<String> sorted(Comparator<Member> comp, String... phoneticNames) {
		List<Member> members = new ArrayList<Member>();
		for (String p : phoneticNames) {
			members.add(new Member(members.size(), 0, p, false, p));
		}
		members.add(null);
		Collections.shuffle(members, new java.util.Random(7));
		Collections.sort(members, comp);
		List<String> names = new ArrayList<String>();
		for (Member m : members) {
			names.add(m == null ? "(none)" : String.valueOf(m.getPhoneticName()));
		}
		return names;
	}

	@Test
	public void eachModePutsItsScriptFirstAndMissingNamesLast() {
		// Alphabet mode puts Latin before digits and kana. Japanese mode puts hiragana, katakana
		// and half-width kana ahead of Latin. The Cyrillic and Persian modes likewise put their
		// own script before Latin.
		assertEquals(Arrays.asList("abe", "zoe", "1st", "やま", "null", "(none)"),
				sorted(new MemberComparatorAlphabet(), "zoe", "やま", "abe", "1st", null));
		assertEquals(Arrays.asList("かとう", "ヤマ", "ｱｲ", "abe", "null", "(none)"),
				sorted(new MemberComparatorJa(), "abe", "ヤマ", "かとう", "ｱｲ", null));
		assertEquals(Arrays.asList("борис", "иван", "abe", "null", "(none)"),
				sorted(new MemberComparatorRu(), "иван", "abe", "борис", null));
		assertEquals(Arrays.asList("\u0628\u0647", "\u0639\u0644", "\u0646\u0627", "abe", "null", "(none)"),
				sorted(new MemberComparatorPe(), "abe", "\u0646\u0627", "\u0639\u0644", "\u0628\u0647", null));
	}
}
