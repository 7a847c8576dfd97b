/*
 * Checks how PreferenceController loads its settings from the preference store: it falls back to
 * defaults when a key is missing or out of range, and it keeps the selected group as either an
 * account or a group. Values are cached in static fields, so the test writes straight to the store
 * and then clears those fields with forget() so the next get reads from it.
 */
package com.renvaza.contacts.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvaza.contacts.AppTestBase;
import com.renvaza.contacts.data.AccountData;
import com.renvaza.contacts.data.GroupData;
import com.renvaza.contacts.data.LangType;
import com.renvaza.contacts.data.PageType;
import com.renvaza.contacts.dealer.AccountDataDealer;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Locale;

public class PreferenceControllerTest extends AppTestBase {

	/** Forgets the values PreferenceController holds, so the next get loads from the store. */
	private static void forget() throws Exception {
		// These names must match PreferenceController's static fields exactly. A renamed field
		// makes getDeclaredField throw NoSuchFieldException and fails the test.
		for (String name : new String[] { "sInitialPage", "sSortMode", "sRememberGroup", "sCallConfirmation",
				"sSelectedGroup", "sPrefix", "sPrefixHideZero" }) {
			Field f = PreferenceController.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Test
	public void missingOrOutOfRangeValuesLoadAsDefaults() throws Exception {
		store().clear().commit();
		forget();
		// With nothing stored, the sort mode follows the default locale, which is Japanese for
		// Locale.JAPAN. The locale is set back to US before the other defaults are read.
		Locale.setDefault(Locale.JAPAN);
		assertEquals(LangType.JAPANESE, PreferenceController.getSortMode());
		Locale.setDefault(Locale.US);
		assertEquals(PageType.ALPHABETICAL, PreferenceController.getInitialPage());
		assertFalse(PreferenceController.getRememberGroup());
		assertTrue(PreferenceController.getCallConfirmation());
		assertEquals("", PreferenceController.getPrefix());
		assertFalse(PreferenceController.getPrefixHideZero());

		// Initial page 4 and sort mode 9 are out of range and fall back to ALPHABETICAL and, under
		// the US locale, ENGLISH. remember_group 2 reads false, call_confirmation 0 reads false,
		// and prefix_hide_zero 1 reads true.
		store().putInt("initial_page", 4).putInt("sort_mode", 9).putInt("remember_group", 2)
				.putInt("call_confirmation", 0).putInt("prefix_hide_zero", 1).commit();
		forget();
		assertEquals(PageType.ALPHABETICAL, PreferenceController.getInitialPage());
		assertEquals(LangType.ENGLISH, PreferenceController.getSortMode());
		assertFalse(PreferenceController.getRememberGroup());
		assertFalse(PreferenceController.getCallConfirmation());
		assertTrue(PreferenceController.getPrefixHideZero());
		// 3 is in range for both keys and selects CALL_HISTORY and PERSIAN.
		store().putInt("initial_page", 3).putInt("sort_mode", 3).commit();
		forget();
		assertEquals(PageType.CALL_HISTORY, PreferenceController.getInitialPage());
		assertEquals(LangType.PERSIAN, PreferenceController.getSortMode());
	}

	@Test
	public void selectedGroupIsAnAccountOrAGroupNeverBoth() throws Exception {
		// Takes the second group of the first account. After storing it and reloading, the result
		// is a GroupData with the same id.
		GroupData friends = AccountDataDealer.getList(true, true).get(0).getGroupList().get(1);
		PreferenceController.putSelectedGroup(friends);
		forget();
		assertEquals(friends.getId(), ((GroupData) PreferenceController.getSelectedGroup()).getId());

		// An account is stored by name and type and comes back as AccountData with its type label.
		PreferenceController.putSelectedGroup(new AccountData("office", "com.example.office"));
		forget();
		AccountData office = (AccountData) PreferenceController.getSelectedGroup();
		assertEquals("office", office.getName());
		assertEquals("Office", office.getTypeLabel());

		PreferenceController.putSelectedGroup(friends);
		// Once the stored group is removed from the provider, loading gives null instead of a
		// stale group. Storing null also loads as null.
		AccountDataDealer.rmGroup(friends.getId());
		forget();
		assertNull(PreferenceController.getSelectedGroup());
		PreferenceController.putSelectedGroup(null);
		forget();
		assertNull(PreferenceController.getSelectedGroup());
	}
}
