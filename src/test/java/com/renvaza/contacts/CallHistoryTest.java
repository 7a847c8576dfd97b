/*
 * Robolectric tests of Main's history page, at pager position 3, run over the sample calls
 * installed by the base class. Each test drives the page through the filter gallery, row taps,
 * long presses or phone-state broadcasts. It then reads the results from freshly bound rows,
 * started intents, the latest dialog, or CallRecordDealer's records.
 */
package com.renvaza.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvaza.contacts.data.CallRecord;
import com.renvaza.contacts.dealer.CallRecordDealer;
import com.renvaza.contacts.data.CallRecordType;
import com.renvaza.contacts.stub.Launch;
import com.renvaza.contacts.ui.Main;
import com.renvaza.contacts.view.VerticalGallery;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CallHistoryTest extends AppTestBase {

	/**
	 * Settling after the page change lets the history fragment be created and loaded before
	 * callers look up page 3.
	 */
	private static Main openHistory() {
		Main main = startMain().get();
		((ViewPager) main.findViewById(R.id.pgr_body)).setCurrentItem(3);
		Launch.settle();
		return main;
	}

	private static ListView list(Main main) {
		return (ListView) page(main, 3).findViewById(R.id.lstMember);
	}

	/**
	 * The gallery's only child is its strip of item views, so the position picks an item directly.
	 * Tapping that item goes through its click listener, as a user tap would.
	 */
	private static void filter(Main main, int position) {
		VerticalGallery gallery = (VerticalGallery) page(main, 3).findViewById(R.id.vglr_name);
		tap(((ViewGroup) gallery.getChildAt(0)).getChildAt(position));
	}

	/** Each shown row as name, number, date and duration. */
	private static List<String> rows(Main main) {
		ListView list = list(main);
		// Running a few frames lets the list lay out before its rows are read.
		frames();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is bound afresh with a null convertView, so the result covers every record,
			// whether or not it is on screen.
			View r = list.getAdapter().getView(i, null, list);
			TextView duration = (TextView) r.findViewById(R.id.txtDuration);
			// The date is checked against the record's own formatted date, so the row strings
			// below can leave the date out.
			assertEquals(((CallRecord) list.getAdapter().getItem(i)).getDateHumanReadableDate(),
					((TextView) r.findViewById(R.id.txtDate)).getText().toString());
			rows.add(((TextView) r.findViewById(R.id.txtName)).getText() + "|" + ((TextView) r.findViewById(R.id.txtNumber)).getText()
					+ "|" + (duration.getVisibility() == View.VISIBLE ? duration.getText() : "-"));
		}
		return rows;
	}

	/**
	 * Sends the broadcast the phone-state receiver listens for. Idling the main looper lets the
	 * receiver run before the next step.
	 */
	private static void phoneState(String state, String number) {
		Intent i = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		i.putExtra(TelephonyManager.EXTRA_STATE, state);
		i.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		RuntimeEnvironment.getApplication().sendBroadcast(i);
		idle();
	}

	@Test
	public void historyListsCallsByFilterNewestFirst() {
		Main main = openHistory();
		// The newest call comes first. An unknown number stands in as its own name, and the last
		// call has an empty number.
		assertEquals(Arrays.asList("Alice Able|09012345678|2:05", "Bob Brown|0312345678|30 s",
				"0120555555|0120555555|-", "Anonymous||-"), rows(main));
		// Gallery positions 1 and 2 each keep one call, and position 3 keeps two of the four.
		filter(main, 1);
		assertEquals(Arrays.asList("Alice Able|09012345678|2:05"), rows(main));
		filter(main, 2);
		assertEquals(Arrays.asList("Bob Brown|0312345678|30 s"), rows(main));
		filter(main, 3);
		assertEquals(2, rows(main).size());
		// This puts the filter back on its first entry, which shows all four calls.
		filter(main, 0);
	}

	@Test
	public void expandingACallShowsTheCallerOrRegisterOrAnonymous() {
		Main main = openHistory();
		// A row recycled for another call while the caller is looked up stays closed.
		View bob = row(list(main), "Bob Brown");
		// performClick without settling starts the detail lookup. The row is then rebound to the
		// call at position 2 before the lookup ends, and once it ends the detail must stay closed.
		bob.findViewById(R.id.llMember).performClick();
		list(main).getAdapter().getView(2, bob, list(main));
		Launch.settle();
		assertEquals(View.GONE, bob.findViewById(R.id.llDetail).getVisibility());

		View alice = row(list(main), "Alice Able");
		tap(alice.findViewById(R.id.llMember));
		assertNotNull(withText(alice.findViewById(R.id.ll_contents), "090-1234-5678"));
		assertNotNull(withText(alice.findViewById(R.id.ll_contents), "alice@example.com"));
		assertEquals("More", ((TextView) alice.findViewById(R.id.txt_more)).getText().toString());
		// Binding the open row again, as a scroll or a reload does, lists each entry once.
		list(main).getAdapter().getView(0, alice, list(main));
		// Three children show that rebinding an open row did not add its entries a second time.
		assertEquals(3, ((ViewGroup) alice.findViewById(R.id.ll_contents)).getChildCount());
		tap(alice.findViewById(R.id.ll_more));
		// More opens the contact's URI, built from the id the launch helper recorded for the name.
		assertEquals("content://com.android.contacts/contacts/" + Launch.CONTACTS.get("Alice Able"),
				shadowOf(main).getNextStartedActivity().getDataString());

		View unknown = row(list(main), "0120555555");
		tap(unknown.findViewById(R.id.llMember));
		assertEquals("Register", ((TextView) unknown.findViewById(R.id.txt_more)).getText().toString());
		// A number with no contact gets no QR button, and its More label reads Register.
		assertEquals(View.GONE, unknown.findViewById(R.id.img_qr).getVisibility());
		tap(unknown.findViewById(R.id.ll_more));
		Intent register = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, register.getAction());
		// The register intent carries the raw number in the Insert.PHONE extra.
		assertEquals("0120555555", register.getStringExtra(ContactsContract.Intents.Insert.PHONE));

		View hidden = row(list(main), "Anonymous");
		tap(hidden.findViewById(R.id.llMember));
		assertEquals("Anonymous", ((TextView) hidden.findViewById(R.id.txt_more)).getText().toString());
		tap(hidden.findViewById(R.id.ll_more));
		// An anonymous call has no target, so tapping More starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void filterAndScrollPositionOutliveLeavingThePage() throws Exception {
		// Thirty missed calls are added one second apart, numbered 0120000100 to 0120000129, so
		// the list grows long enough to scroll.
		for (int i = 0; i < 30; i++) {
			Launch.addCall(RuntimeEnvironment.getApplication().getContentResolver(), "0120000" + (100 + i), "",
					System.currentTimeMillis() - i * 1000, 0, CallLog.Calls.MISSED_TYPE);
		}
		Main main = openHistory();
		filter(main, 3);
		// Selecting position 20 scrolls the list, so the first visible position must end up above
		// 0.
		list(main).setSelection(20);
		frames();
		int top = list(main).getFirstVisiblePosition();
		assertTrue(top > 0);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pgr_body);
		// Switching without animation leaves the page and comes back at once. The page is built
		// again, and both the filter and the scroll position must survive.
		pager.setCurrentItem(0, false);
		Launch.settle();
		pager.setCurrentItem(3, false);
		Launch.settle();
		frames();
		// Filter 3 keeps the two sample calls plus the 30 added missed calls, which gives 32 rows.
		assertEquals(32, list(main).getAdapter().getCount());
		assertEquals(top, list(main).getFirstVisiblePosition());
		filter(main, 0);
	}

	@Test
	public void longPressAndConfirmDeletesTheCall() {
		Main main = openHistory();
		longTap(row(list(main), "Bob Brown").findViewById(R.id.llMember));
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertEquals("Bob Brown", ((TextView) dlg.findViewById(R.id.txt_name)).getText().toString());
		// The confirmation shows the same formatted duration as the row, "30 s".
		assertEquals("30 s", ((TextView) dlg.findViewById(R.id.txt_duration)).getText().toString());
		tap(dlg.findViewById(R.id.btn_ok));
		assertEquals(3, rows(main).size());
		// Both the page and CallRecordDealer drop from four records to three.
		assertEquals(3, CallRecordDealer.getList(CallRecordType.ALL).size());

		// A long press that reaches the list itself asks about the record at that position.
		ListView list = list(main);
		// The list's own long-click listener is called directly at position 0. After the deletion,
		// position 0 holds Alice's call.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		assertEquals("Alice Able", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_name)).getText().toString());
	}

	@Test
	public void unansweredRingingStoresItsRingTimeForTheMissedCall() throws Exception {
		// The ringing number is formatted, while the log entry below stores it as plain digits,
		// and the 7-second ring time must still end up on that entry.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+81-90-5555-0000");
		// Advancing the looper by 7 seconds while ringing gives the "7 s" expected in the row
		// below.
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		long id = Launch.addCall(RuntimeEnvironment.getApplication().getContentResolver(), "819055550000", "",
				System.currentTimeMillis(), 0, CallLog.Calls.MISSED_TYPE);
		// Going idle straight from ringing, without an off-hook state, marks the call as
		// unanswered.
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		waitForRingTime(id);
		Main main = openHistory();
		assertEquals("819055550000|819055550000|7 s", rows(main).get(0));

		// This time ringing is followed by off-hook, so the call was answered. Its logged
		// 60-second duration must be left as it is.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "0312345678");
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		long answered = Launch.addCall(RuntimeEnvironment.getApplication().getContentResolver(), "0312345678", "Bob Brown",
				System.currentTimeMillis() + 1000, 60, CallLog.Calls.INCOMING_TYPE);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		// The sleep gives any background storing task time to finish before the duration is
		// checked.
		Thread.sleep(300);
		idle();
		for (CallRecord cr : CallRecordDealer.getList(CallRecordType.ALL)) {
			if (cr.getId() == answered) {
				assertEquals(60, cr.getDuration());
			}
		}
	}

	/** The receiver stores the time on a background task; waits until the call shows it. */
	static void waitForRingTime(long callId) throws InterruptedException {
		// This polls up to 50 times at 100 ms intervals, about five seconds. It returns once the
		// call is in the missed list with a duration of zero or more, and fails otherwise.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			idle();
			for (CallRecord cr : CallRecordDealer.getList(CallRecordType.MISSED)) {
				if (cr.getId() == callId && cr.getDuration() >= 0) {
					return;
				}
			}
		}
		throw new AssertionError("no ring time stored");
	}
}
