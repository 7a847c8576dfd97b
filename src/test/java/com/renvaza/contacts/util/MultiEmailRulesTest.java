/*
 * Tests the multi-address email lists. PreferenceController keeps named lists and a history, with
 * each list's items keyed by its date. The file also covers the intent IntentGenerator builds from
 * items, how MultiEmailHelper fills names and addresses from the contacts provider, and how
 * MultiEmailAdapter cycles a row's send type and removes rows.
 */
package com.renvaza.contacts.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvaza.contacts.AppTestBase;
import com.renvaza.contacts.R;
import com.renvaza.contacts.data.EmailGroup;
import com.renvaza.contacts.data.EmailGroupItem;
import com.renvaza.contacts.data.SendType;
import com.renvaza.contacts.stub.Launch;
import com.renvaza.contacts.ui.adapter.MultiEmailAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class MultiEmailRulesTest extends AppTestBase {

	/**
	 * Builds an item with ids and a send type but no name or address.
	 */
	private static EmailGroupItem item(long contactId, long emailId, SendType type) {
		return new EmailGroupItem(contactId, -1L, emailId, null, null, type);
	}

	/**
	 * Uses the date when a list has no name, as history entries do, and separates entries with
	 * spaces.
	 */
	private static String names(ArrayList<EmailGroup> groups) {
		StringBuilder b = new StringBuilder();
		for (EmailGroup g : groups) {
			b.append(g.getName() == null ? g.getDate() : g.getName()).append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void savedListsComeSortedByNameWithTheirItemsUnderTheirDate() {
		// Lists are added as Zoo then Art but read back sorted by name. Items are looked up by
		// their list's date (200 for Art) and keep their order and send type. An unknown date such
		// as 300 gives null.
		PreferenceController.addEmailGroup(new EmailGroup("Zoo", 100, 1), Arrays.asList(item(1, 11, SendType.CC)));
		PreferenceController.addEmailGroup(new EmailGroup("Art", 200, 2), Arrays.asList(item(2, 12, SendType.TO), item(3, 13, SendType.BCC)));
		assertEquals("Art Zoo", names(PreferenceController.getEmailGroupList()));
		ArrayList<EmailGroupItem> items = PreferenceController.getEmailGroupItemList(200L);
		assertEquals(2, items.size());
		assertEquals(Long.valueOf(13), items.get(1).getEmailId());
		assertEquals(SendType.BCC, items.get(1).getType());
		assertEquals(SendType.CC, PreferenceController.getEmailGroupItemList(100L).get(0).getType());
		assertNull(PreferenceController.getEmailGroupItemList(300L));
	}

	@Test
	public void historyKeepsTheNewestTwentyAndDropsTheItemsOfOlderOnes() {
		// Twenty-one history entries with dates 1 to 21 go in, but only twenty stay, newest date
		// first. Date 1 is dropped together with its items, while date 2 keeps its items.
		for (long date = 1; date <= 21; date++) {
			PreferenceController.updateEmailGroupHistory(new EmailGroup(null, date, 1), Arrays.asList(item(date, date, SendType.TO)));
		}
		ArrayList<EmailGroup> history = PreferenceController.getEmailGroupHistoryList();
		assertEquals(20, history.size());
		assertEquals(21, history.get(0).getDate());
		assertEquals(2, history.get(19).getDate());
		assertNull(PreferenceController.getEmailGroupHistoryItemList(1L));
		assertEquals(Long.valueOf(2), PreferenceController.getEmailGroupHistoryItemList(2L).get(0).getContactId());
	}

	@Test
	public void emailIntentSplitsAddressesBySendType() {
		ArrayList<EmailGroupItem> list = new ArrayList<EmailGroupItem>();
		list.add(new EmailGroupItem(1L, -1L, 1L, "A", "a@x", SendType.TO));
		list.add(new EmailGroupItem(2L, -1L, 2L, "B", "b@x", SendType.BCC));
		list.add(new EmailGroupItem(3L, -1L, 3L, "C", "c@x", SendType.TO));
		// TO items go to EXTRA_EMAIL in list order and BCC items to EXTRA_BCC. A type with no
		// items still gets an empty array, not a missing extra.
		Intent i = IntentGenerator.generateEmailIntent(list);
		assertEquals(Intent.ACTION_SENDTO, i.getAction());
		assertArrayEquals(new String[] { "a@x", "c@x" }, i.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[0], i.getStringArrayExtra(Intent.EXTRA_CC));
		assertArrayEquals(new String[] { "b@x" }, i.getStringArrayExtra(Intent.EXTRA_BCC));
	}

	@Test
	public void helperFillsNamesAndAddressesFromTheProvider() {
		long carol = Launch.CONTACTS.get("Carol Clark");
		long emailId;
		// Finds the data row id of Carol's address, which the item needs as its email id.
		try (Cursor c = host.getContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] { "_id" },
				"data1=?", new String[] { "carol@office.example" }, null)) {
			c.moveToFirst();
			emailId = c.getLong(0);
		}
		// The second item points at ids that do not exist. Its name and address stay null, and the
		// first item is still filled.
		ArrayList<EmailGroupItem> items = new ArrayList<EmailGroupItem>(Arrays.asList(item(carol, emailId, SendType.TO), item(999, 998, SendType.CC)));
		MultiEmailHelper.fillMultiEmailItemList(items);
		assertEquals("Carol Clark", items.get(0).getName());
		assertEquals("carol@office.example", items.get(0).getEmail());
		assertNull(items.get(1).getName());
		assertNull(items.get(1).getEmail());
	}

	@Test
	public void adapterCyclesTypesAndRefusesPositionsOutsideTheList() {
		MultiEmailAdapter adp = new MultiEmailAdapter();
		adp.addItemToList(new EmailGroupItem(1L, -1L, 1L, "A", "a@x", SendType.TO));
		// Each click on the type button moves TO to CC, CC to BCC, and BCC back to TO.
		TextView type = (TextView) adp.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication())).findViewById(R.id.btn_type);
		String seen = type.getText().toString();
		for (int i = 0; i < 3; i++) {
			type.performClick();
			seen += " " + type.getText();
		}
		assertEquals("TO CC BCC TO", seen);
		// removeItem gives false for an index past the end or a negative one, and true only while
		// the index holds an item. After the single removal the list is empty.
		assertFalse(adp.removeItem(1));
		assertFalse(adp.removeItem(-1));
		assertTrue(adp.removeItem(0));
		assertFalse(adp.removeItem(0));
	}
}
