/*
 * Exercises CallRecordDealer against the call log: listing by call type, the ring times it stores
 * per call id, cleaning and deleting those ring times, the icon and name rules of CallRecord, and
 * how PhoneStateReceiver handles a ring that meets an empty log. Helpers flatten each record to
 * number:duration and find a record's id by its number across all types.
 */
package com.renvaza.contacts.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.renvaza.contacts.AppTestBase;
import com.renvaza.contacts.R;
import com.renvaza.contacts.data.CallRecord;
import com.renvaza.contacts.data.CallRecordType;
import com.renvaza.contacts.receiver.PhoneStateReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class CallRecordDealerTest extends AppTestBase {

	/**
	 * For missed calls the duration shown is the stored ring time, and -1 when none is stored, as
	 * the expectations below show.
	 */
	private static List<String> list(CallRecordType type) {
		List<String> out = new ArrayList<String>();
		for (CallRecord cr : CallRecordDealer.getList(type)) {
			out.add(cr.getNumber() + ":" + cr.getDuration());
		}
		return out;
	}

	/**
	 * Throws AssertionError carrying the number when no call in the log has it, so an absent row
	 * fails the test at once.
	 */
	private static long idOf(String number) {
		for (CallRecord cr : CallRecordDealer.getList(CallRecordType.ALL)) {
			if (cr.getNumber().equals(number)) {
				return cr.getId();
			}
		}
		throw new AssertionError(number);
	}

	@Test
	public void listsByTypeNewestFirstWithStoredRingTimes() {
		// Stores 9 seconds of ringing for the missed call, which then reads 0120555555:9. The
		// missed call with an empty number has no stored time and reads -1. The ALL list runs
		// newest first.
		CallRecordDealer.insertRingTimeInterval(idOf("0120555555"), 9);
		assertEquals("[09012345678:125, 0312345678:30, 0120555555:9, :-1]", list(CallRecordType.ALL).toString());
		assertEquals("[09012345678:125]", list(CallRecordType.INCOMING).toString());
		assertEquals("[0312345678:30]", list(CallRecordType.OUTGOING).toString());
		assertEquals("[0120555555:9, :-1]", list(CallRecordType.MISSED).toString());
	}

	@Test
	public void cleaningDropsRingTimesOfCallsThatAreGoneAndDeleteRemovesBoth() {
		long missed = idOf("0120555555");
		CallRecordDealer.insertRingTimeInterval(missed, 9);
		// No call has id 4242, so the first clean removes exactly that one row and the second
		// finds nothing.
		CallRecordDealer.insertRingTimeInterval(4242, 3);
		assertEquals(1, CallRecordDealer.cleanRingTimeInterval());
		assertEquals(0, CallRecordDealer.cleanRingTimeInterval());
		// delete gives true only while the call exists. Deleting it also dropped its ring time, so
		// deleteRingTimeInterval then finds 0 rows.
		assertTrue(CallRecordDealer.delete(missed));
		assertFalse(CallRecordDealer.delete(missed));
		assertEquals(0, CallRecordDealer.deleteRingTimeInterval(missed));
		assertEquals("[:-1]", list(CallRecordType.MISSED).toString());
	}

	@Test
	public void recordsTellHiddenNumbersAndTheirIcons() {
		// A number of -2 counts as hidden: the number reads empty and the stored name x gives way
		// to Anonymous. A missed call takes the ring icon for its duration.
		CallRecord hidden = new CallRecord(1, 0, 0, CallLog.Calls.MISSED_TYPE, "x", "-2", null, null);
		assertTrue(hidden.isAnonymousCall());
		assertEquals("", hidden.getNumber());
		assertEquals("Anonymous", hidden.getCachedName());
		assertEquals(R.drawable.ic_call_miss, hidden.getTypeImageResId());
		assertEquals(R.drawable.ic_ring, hidden.getDurationImageResId());
		// -12 is not treated as hidden. With a null name, the number itself serves as the cached
		// name. An outgoing call has no duration icon, so the getter gives -1.
		CallRecord out = new CallRecord(2, 0, 0, CallLog.Calls.OUTGOING_TYPE, null, "-12", null, null);
		assertFalse(out.isAnonymousCall());
		assertEquals("-12", out.getCachedName());
		assertEquals(R.drawable.ic_call_out, out.getTypeImageResId());
		assertEquals(-1, out.getDurationImageResId());
		CallRecord in = new CallRecord(3, 0, 5, CallLog.Calls.INCOMING_TYPE, "Bob", "1", null, null);
		assertEquals(R.drawable.ic_call_in, in.getTypeImageResId());
		assertEquals(R.drawable.ic_speak, in.getDurationImageResId());
	}

	@Test
	public void receiverStoresNothingWhenTheLogWasEmptyAtRinging() throws Exception {
		// Empties the log first so the receiver finds no call at the moment of ringing.
		for (CallRecord cr : CallRecordDealer.getList(CallRecordType.ALL)) {
			CallRecordDealer.delete(cr.getId());
		}
		PhoneStateReceiver receiver = new PhoneStateReceiver();
		Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
		ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "0312345678");
		receiver.onReceive(RuntimeEnvironment.getApplication(), ringing);
		// The missed call reaches the log only after the ring, as it does when a call ends.
		com.renvaza.contacts.stub.Launch.addCall(RuntimeEnvironment.getApplication().getContentResolver(), "0312345678", "",
				System.currentTimeMillis(), 0, CallLog.Calls.MISSED_TYPE);
		Intent idle = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		idle.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE);
		receiver.onReceive(RuntimeEnvironment.getApplication(), idle);
		// The pause and the idle() call come before the check so that any work the receiver
		// started has run. The expected -1 shows that no ring time was stored for this call.
		Thread.sleep(500);
		idle();
		assertEquals("[0312345678:-1]", list(CallRecordType.MISSED).toString());
	}
}
