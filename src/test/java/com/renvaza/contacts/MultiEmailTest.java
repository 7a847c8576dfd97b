/*
 * Drives the main screen's multiple e-mail mode. A header selecter enters the mode, and addresses
 * tapped in contact rows collect in a side list, each with a send type. The send button hands the
 * collected addresses to a mail app as one intent. The three tests cover the manual, history and
 * saved entries of the selecter. The helpers read rows straight from the views on screen, so they
 * let pending frames run first. Each test keeps its screen in the main field so that leaveMode can
 * close the panel afterwards.
 */
package com.renvaza.contacts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvaza.contacts.data.EmailGroup;
import com.renvaza.contacts.stub.Launch;
import com.renvaza.contacts.ui.Main;
import com.renvaza.contacts.util.PreferenceController;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiEmailTest extends AppTestBase {
	private Main main;

	@After
	public void leaveMode() {
		// The e-mail panel's shown state is shared by every Main; leave it closed.
		if (main != null && !main.isFinishing()) {
			main.onBackPressed();
			main.onBackPressed();
		}
	}

	private ListView sideList() {
		return (ListView) main.findViewById(R.id.main_mult_email_list);
	}

	/** The side list's addresses, each with its send type. */
	private List<String> selected() {
		// Frames run first so the list has built its rows, because getChildCount only counts rows
		// that are laid out.
		frames();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < sideList().getChildCount(); i++) {
			View row = sideList().getChildAt(i);
			items.add(((TextView) row.findViewById(R.id.txt_email)).getText() + " "
					+ ((TextView) row.findViewById(R.id.btn_type)).getText());
		}
		java.util.Collections.sort(items);
		return items;
	}

	/** Header, "multiple e-mail", then the entry of the mode selecter (manual, history, saved). */
	private void enterMode(int entry) {
		tap(main.findViewById(R.id.ibtnHeaderMult));
		choose(main, 0);
		choose(main, entry);
	}

	private void tapAddress(String name, String address) {
		ListView list = (ListView) page(main, 1).findViewById(R.id.lstMember);
		View row = row(list, name);
		// The row may already be open from an earlier tap on the same contact, as when Alice is
		// tapped a second time in the first test, so it is only opened when its detail part is not
		// visible.
		if (row.findViewById(R.id.llDetail).getVisibility() != View.VISIBLE) {
			tap(row.findViewById(R.id.llMember));
		}
		// The tap goes to the view holding the address text, not to the text itself.
		tap((View) withText(row, address).getParent());
	}

	private void selectTwo() {
		tapAddress("Alice Able", "alice@example.com");
		tapAddress("Bob Brown", "bob@example.com");
	}

	/**
	 * Frames run first for the same reason as in selected; the address is compared with
	 * contentEquals because getText returns a CharSequence.
	 */
	private View itemRow(String address) {
		frames();
		for (int i = 0; i < sideList().getChildCount(); i++) {
			View row = sideList().getChildAt(i);
			if (address.contentEquals(((TextView) row.findViewById(R.id.txt_email)).getText())) {
				return row;
			}
		}
		// Fails the test, naming the address, when no laid-out row matches.
		throw new AssertionError(address);
	}

	@Test
	public void gatherAddressesCycleTypesRemoveAndSend() {
		main = startMain().get();
		// Entry 0 is manual selection.
		enterMode(0);
		selectTwo();
		tapAddress("Carol Clark", "carol@office.example");
		// This fourth tap repeats Alice's address, so the selection stays at three addresses and
		// only a toast reports the repeat.
		tapAddress("Alice Able", "alice@example.com");
		assertEquals("This address is already selected.", ShadowToast.getTextOfLatestToast());

		// Entry 2 shows the side list; the regular body slides left, so its translation becomes
		// negative.
		tap(main.findViewById(R.id.ibtnHeaderMult));
		choose(main, 2);
		assertTrue(main.findViewById(R.id.main_regular).getTranslationX() < 0);
		assertEquals("Alice Able", ((TextView) itemRow("alice@example.com").findViewById(R.id.txt_usr_name)).getText().toString());
		// Each tap on a type button moves one step along TO, CC, BCC: one tap gives Bob CC, two
		// give Carol BCC, and Alice stays at TO.
		tap(itemRow("bob@example.com").findViewById(R.id.btn_type));
		tap(itemRow("carol@office.example").findViewById(R.id.btn_type));
		tap(itemRow("carol@office.example").findViewById(R.id.btn_type));
		assertEquals(Arrays.asList("alice@example.com TO", "bob@example.com CC", "carol@office.example BCC"), selected());
		// The long-click listener is called directly, with the row's index as both position and
		// id; it removes Alice and leaves two entries.
		int alice = sideList().indexOfChild(itemRow("alice@example.com"));
		sideList().getOnItemLongClickListener().onItemLongClick(sideList(), itemRow("alice@example.com"), alice, alice);
		assertEquals(Arrays.asList("bob@example.com CC", "carol@office.example BCC"), selected());
		// Alice comes back with the TO type, as the send intent below shows.
		tapAddress("Alice Able", "alice@example.com");

		// The intent has mailto: as its data and one array extra per type: TO in EXTRA_EMAIL, CC
		// in EXTRA_CC, BCC in EXTRA_BCC.
		tap(main.findViewById(R.id.btnSend));
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals("mailto:", mail.getDataString());
		assertArrayEquals(new String[] { "alice@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { "bob@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_CC));
		assertArrayEquals(new String[] { "carol@office.example" }, mail.getStringArrayExtra(Intent.EXTRA_BCC));
		// An OK result from the mail app clears the side list's adapter, records the group in
		// history with its count of 3, and slides the body back to translation 0.
		shadowOf(main).receiveResult(mail, Activity.RESULT_OK, null);
		afterFade();
		assertNull(sideList().getAdapter());
		ArrayList<EmailGroup> history = PreferenceController.getEmailGroupHistoryList();
		assertEquals(3, history.get(0).getNum());
		assertEquals(0f, main.findViewById(R.id.main_regular).getTranslationX(), 0f);
	}

	@Test
	public void restoreFromHistory() {
		ActivityController<Main> c = startMain();
		main = c.get();
		// With nothing sent yet, the history entry only shows a toast.
		enterMode(1);
		assertEquals("No history.", ShadowToast.getTextOfLatestToast());
		// Sending two addresses and getting OK back stores one history group.
		selectTwo();
		tap(main.findViewById(R.id.btnSend));
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
		frames();
		enterMode(1);
		// The dialog's first row shows that group's address count, 2.
		Dialog dlg = ShadowDialog.getLatestDialog();
		ListView lst = (ListView) dlg.findViewById(R.id.lst);
		frames();
		assertEquals("2", ((TextView) lst.getChildAt(0).findViewById(R.id.txt_num)).getText().toString());
		// Picking the row restores both addresses, each as TO.
		shadowOf(lst).performItemClick(0);
		Launch.settle();
		assertEquals("Restored.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("alice@example.com TO", "bob@example.com TO"), selected());

		// A screen built anew while the mail app is open takes its result without a selection.
		tap(main.findViewById(R.id.btnSend));
		Intent mail = shadowOf(main).getNextStartedActivity();
		// recreate builds a new Main from the same controller, so main is reassigned for
		// leaveMode; the result intent is the one captured before.
		main = c.recreate().get();
		shadowOf(main).receiveResult(mail, Activity.RESULT_OK, null);
		afterFade();
		// History still holds a single group, because the result received after recreation added
		// none.
		assertEquals(1, PreferenceController.getEmailGroupHistoryList().size());
	}

	@Test
	public void saveUnderANameAndRestoreTheList() {
		main = startMain().get();
		// With no saved list, the saved entry only shows a toast.
		enterMode(2);
		assertEquals("No saved list.", ShadowToast.getTextOfLatestToast());
		// In this state entry 0 saves the selection, and it refuses an empty one.
		tap(main.findViewById(R.id.ibtnHeaderMult));
		choose(main, 0);
		assertEquals("No address is selected.", ShadowToast.getTextOfLatestToast());
		selectTwo();
		tap(main.findViewById(R.id.ibtnHeaderMult));
		choose(main, 0);
		Dialog dlg = ShadowDialog.getLatestDialog();
		// An empty title is refused with a toast while the dialog stays open, so the same dialog
		// takes the title next.
		tap(dlg.findViewById(R.id.btn_ok));
		assertEquals("Enter a title.", ShadowToast.getTextOfLatestToast());
		((EditText) dlg.findViewById(R.id.etxt_title)).setText("Team");
		tap(dlg.findViewById(R.id.btn_ok));
		assertEquals("Saved.", ShadowToast.getTextOfLatestToast());

		// Entry 1 clears the selection, which leaves the side list without an adapter.
		tap(main.findViewById(R.id.ibtnHeaderMult));
		choose(main, 1);
		assertNull(sideList().getAdapter());
		// The saved list named Team is listed first, and picking it brings back both addresses as
		// TO.
		enterMode(2);
		ListView lst = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lst);
		frames();
		assertEquals("Team", ((TextView) lst.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
		shadowOf(lst).performItemClick(0);
		Launch.settle();
		assertEquals(Arrays.asList("alice@example.com TO", "bob@example.com TO"), selected());
	}

	private static void Launch_settle() {
		com.renvaza.contacts.stub.Launch.settle();
	}
}
