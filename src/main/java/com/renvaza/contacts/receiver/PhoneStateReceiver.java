/*
 * Times how long an incoming call rang and attaches that duration to the newest call record. A
 * ringing broadcast stores the caller number, the wall-clock and elapsed start times and the id of
 * the current first call record; off-hook clears them all, and idle computes the ring length
 * before clearing. An answered call is cleared at off-hook, so its idle broadcast inserts nothing.
 * The insert runs on a background task that waits for a new first record to appear.
 */
package com.renvaza.contacts.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.renvaza.contacts.data.CallRecord;
import com.renvaza.contacts.dealer.CallRecordDealer;

public class PhoneStateReceiver extends BroadcastReceiver {
	
	/**
	 * Static so the values survive from one broadcast to the next, each of which may reach a fresh
	 * receiver instance.
	 */
	private static String number = null;
    private static long time = -1;
    private static long realTime = -1;
    private static long prevCallRecordId = -1;
	
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (state != null) {
        	if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
        		number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            	if (number != null) {
            		// Removes every plus and minus sign, so "+1-555" becomes "1555".
            		number = number.replaceAll("[+-]", "");
            	}
            	time = System.currentTimeMillis();
            	realTime = SystemClock.elapsedRealtime();
            	// If no call record exists, prevCallRecordId stays -1 and the idle step later
            	// skips the insert.
            	CallRecord cr = CallRecordDealer.getFirst();
            	if (cr != null) {
            		prevCallRecordId = cr.getId();
            	}
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            	init();
            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            	// Both times are -1 unless a ringing broadcast came after the last clear.
            	if (time >= 0 && realTime >= 0) {
            		String nbr = number;
            		long tm = time;
            		// Elapsed realtime is immune to clock changes; integer division truncates, so
            		// 12,500 ms gives 12 seconds.
            		long itvl = ((SystemClock.elapsedRealtime() - realTime) / 1000);
            		long prevId = prevCallRecordId;
            		// Values are copied to locals and cleared first, so a new call can start while
            		// the background wait runs.
            		init();
            		getAndInsertValues(nbr, tm, itvl, prevId);
            	} else init();
            }
        }
	}
	
	private void getAndInsertValues(final String nbr, final long time, final long interval, final long prevId) {
		if (prevId >= 0) {
			new AsyncTask<Void, Void, Long>() {
				@Override protected Long doInBackground(Void... params) {
					// Runs off the main thread because the wait sleeps.
					return waitForMatchCallLog(nbr, time, prevId);
				}
				@Override protected void onPostExecute(Long result) {
					// Runs on the main thread with the new record id, or -1 if none appeared.
					CallRecordDealer.cleanRingTimeInterval();
					CallRecordDealer.insertRingTimeInterval(result, interval);
				}
			}.execute();
		}
	}
	
	private long waitForMatchCallLog(String nbr, long time, long prevId) {
		long id = -1; int tryCountr = 0;
		while (true) {
			CallRecord cr = CallRecordDealer.getFirst();
			if (cr.getId() != prevId) {
				id = cr.getId();
				break;
			} else {
				// Counts 0 to 20 pass, so at most 22 reads and 21 sleeps, about 4.2 seconds,
				// before giving up with -1.
				if (tryCountr++ > 20) break;
				SystemClock.sleep(200);
				continue;
			}
		}
		return id;
	}
	
	/**
	 * init.
	 */
	private static void init() {
		number = null;
		time = -1;
		realTime = -1;
		prevCallRecordId = -1;
	}
	
}
