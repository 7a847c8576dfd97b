/*
 * Checks how MemberListDealer sorts contacts into letter groups under each sort language, leaves
 * out contacts of invisible accounts, counts members and finds contact ids by phone number.
 * Contacts added here join those already in the provider. names() lists the display names that
 * getMemberList returns for one letter group, with a null second argument.
 */
package com.renvaza.contacts.dealer;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;

import com.renvaza.contacts.AppTestBase;
import com.renvaza.contacts.data.AlphabetType;
import com.renvaza.contacts.data.LangType;
import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.stub.Launch;
import com.renvaza.contacts.util.PreferenceController;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class MemberListDealerTest extends AppTestBase {

	private static List<String> names(AlphabetType type) {
		List<String> names = new ArrayList<String>();
		for (Member m : MemberListDealer.getMemberList(type, null)) {
			names.add(m.getName());
		}
		return names;
	}

	@Test
	public void letterGroupsTakeEachNameByPhoneticThenDisplayName() {
		ContentResolver cr = host.getContext().getContentResolver();
		// Zed Zulu has no phonetic name, so its display name puts it under WXYZ. Aaron Kato has
		// the phonetic family name かとう, so it lands in OTHER in the default mode and in JA_K in
		// Japanese mode, never in ABC.
		Launch.addContact(cr, "com.google", "alice@example.com", "Zed Zulu", null, 0, 0, 0);
		Launch.addContact(cr, "com.google", "alice@example.com", "Aaron Kato", "かとう", 0, 0, 0);
		Launch.addContact(cr, "com.google", "alice@example.com", "Борис", null, 0, 0, 0);
		Launch.addContact(cr, "com.google", "alice@example.com", "\u0628\u0647\u0631\u0627\u0645", null, 0, 0, 0);
		Launch.addContact(cr, "com.google", "alice@example.com", "42 Pizza", null, 0, 0, 0);

		assertEquals(Arrays.asList("Alice Able", "Bob Brown", "Carol Clark"), names(AlphabetType.ABC));
		assertEquals(Arrays.asList("Zed Zulu"), names(AlphabetType.WXYZ));
		// In the default mode, names that do not start with a Latin letter fall into OTHER,
		// whether they start with a digit, Cyrillic, Arabic script, kana or kanji.
		assertEquals(Arrays.asList("42 Pizza", "Борис", "\u0628\u0647\u0631\u0627\u0645", "Aaron Kato", "山田太郎"), names(AlphabetType.OTHER));
		// Sort mode is a stored preference, and each later getMemberList call groups by the mode
		// stored at that moment.
		PreferenceController.putSortMode(LangType.JAPANESE);
		assertEquals(Arrays.asList("Aaron Kato"), names(AlphabetType.JA_K));
		assertEquals(Arrays.asList("山田太郎"), names(AlphabetType.JA_Y));
		PreferenceController.putSortMode(LangType.CYRILLIC);
		assertEquals(Arrays.asList("Борис"), names(AlphabetType.RU_A));
		PreferenceController.putSortMode(LangType.PERSIAN);
		// The Persian name goes to PE_B, and nothing goes to PE_A.
		assertEquals(Arrays.asList("\u0628\u0647\u0631\u0627\u0645"), names(AlphabetType.PE_B));
		assertEquals(0, names(AlphabetType.PE_A).size());
	}

	@Test
	public void hiddenAccountsContactsAreLeftOut() {
		PreferenceController.addInvisibleAccount("com.example.office", "office");
		// Hiding the office account removes its contacts from both the list and the count, so ALL
		// holds three names.
		assertEquals(Arrays.asList("Alice Able", "Bob Brown", "山田太郎"), names(AlphabetType.ALL));
		assertEquals(3, MemberListDealer.getMemberCount(AlphabetType.ALL, null));
	}

	@Test
	public void numbersMatchExactlyOrPartlyWithoutHyphens() {
		long alice = Launch.CONTACTS.get("Alice Able");
		long bob = Launch.CONTACTS.get("Bob Brown");
		// With true, the whole number must match once hyphens are ignored, so 03-1234-5678 finds
		// Bob and 090-1234 finds nobody. With false, a fragment matches any contact whose number
		// contains it, so 5678 finds both.
		assertEquals(new HashSet<Long>(Arrays.asList(alice)), MemberListDealer.getContactIdsByNumber("09012345678", true));
		assertEquals(new HashSet<Long>(Arrays.asList(bob)), MemberListDealer.getContactIdsByNumber("03-1234-5678", true));
		assertEquals(0, MemberListDealer.getContactIdsByNumber("090-1234", true).size());
		assertEquals(new HashSet<Long>(Arrays.asList(alice)), MemberListDealer.getContactIdsByNumber("090-1234", false));
		assertEquals(new HashSet<Long>(Arrays.asList(alice, bob)), MemberListDealer.getContactIdsByNumber("5678", false));
	}
}
