/*
 * Reads the system call log into CallRecord objects, deletes entries from it, and keeps a private
 * SQLite table of ring intervals keyed by call-log id. getList queries the call log and the
 * interval table, both ordered by that id. pullValues walks the two together with
 * NumericCursorJoiner, so a call with a stored interval takes that interval as its duration.
 * delete also removes a call's interval row, and cleanRingTimeInterval drops interval rows whose
 * call-log entry no longer exists. Each method opens and closes its own cursors and database
 * handle.
 */
package com.renvaza.contacts.dealer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.text.TextUtils;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.data.CallRecord;
import com.renvaza.contacts.data.CallRecordType;
import com.renvaza.contacts.util.NumericCursorJoiner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CallRecordDealer {

	/**
	 * Returns the first row under the provider's default call-log order, which sorts by date
	 * descending, so this is normally the latest call. Its duration is the log's own value, with
	 * no ring interval consulted. Returns null when there is no cursor, no rows, or reading throws
	 * IllegalStateException.
	 */
	public static CallRecord getFirst()
	{
		Cursor csr = null;
		try {
			csr = ConTacTs.getInstance().getContentResolver().query(
					CallLog.Calls.CONTENT_URI, null, null, null,
					Calls.DEFAULT_SORT_ORDER);

			if (csr != null && csr.moveToFirst()) {

				int idxId = csr.getColumnIndex(Calls._ID);
				int idxDate = csr.getColumnIndex(Calls.DATE);
				int idxDrt = csr.getColumnIndex(Calls.DURATION);
				int idxType = csr.getColumnIndex(Calls.TYPE);
				int idxName = csr.getColumnIndex(Calls.CACHED_NAME);
				int idxNum = csr.getColumnIndex(Calls.NUMBER);

				long id = csr.getLong(idxId);
				long date = csr.getLong(idxDate);
				long duration = csr.getLong(idxDrt);
				int type = csr.getInt(idxType);
				String cachedName = csr.getString(idxName);
				String number = csr.getString(idxNum);

				return new CallRecord(id, date, duration, type,
						cachedName, number, null, null);
			} else
			{
				return null;
			}
		} catch (IllegalStateException e)
		{
			return null;
		} finally {
			if (csr != null && !csr.isClosed())
				csr.close();
		}

	}

	/**
	 * Returns null for a null type. ALL reads every call-log row, any other type only rows whose
	 * TYPE equals recordType.type. An empty call log gives an empty list rather than null.
	 */
	public static ArrayList<CallRecord> getList(CallRecordType recordType)
	{
		if (null == recordType)
			return null;

		Cursor csr = null;
		if (CallRecordType.ALL == recordType)
			csr = ConTacTs.getInstance().getContentResolver().query(
					CallLog.Calls.CONTENT_URI, null, null, null,
					Calls._ID);
		else
			csr = ConTacTs
				.getInstance()
				.getContentResolver()
				.query(CallLog.Calls.CONTENT_URI,
						null,
						Calls.TYPE + "=?",
						new String[] { String.valueOf(recordType.type) },
						Calls._ID);

		Cursor csrRing = null;
		ArrayList<CallRecord> ret = null;
		SQLiteDatabase db = new RingTimeInterval(
				ConTacTs.getInstance()).getReadableDatabase();
		if (null != db) {
			// Both this query and the call-log query sort by call-log id, so the joiner receives
			// the two cursors in the same key order.
			csrRing = db.query(
					RingTimeInterval.TABLE_NAME,
					null,
					null,
					null,
					null,
					null,
					RingTimeInterval.CUL_CALLLOG_ID);
			try {
				if (null != csr && csr.moveToFirst())
					ret = pullValues(csr, csrRing);
				else
					ret = new ArrayList<CallRecord>();
			} finally {
				if (null != csr)
					csr.close();
				if (null != csrRing)
					csrRing.close();
				if (null != db)
					db.close();
			}
		}

		return ret;
	}

	/**
	 * Builds one record per call-log row and returns them newest first. A row with a matching
	 * interval row (BOTH) takes the stored interval as its duration. A row without one (LEFT)
	 * takes the log's duration, or -1 for a missed call. Interval rows without a call-log row
	 * (RIGHT) are skipped.
	 */
	public static ArrayList<CallRecord> pullValues(Cursor csr, Cursor csrRing)
	{
		NumericCursorJoiner joiner = new NumericCursorJoiner(csr, new String[]{Calls._ID}, csrRing, new String[]{RingTimeInterval.CUL_CALLLOG_ID});
		ArrayList<CallRecord> cLogList = new ArrayList<CallRecord>();

		int idxId = csr.getColumnIndex(Calls._ID);
		int idxDate = csr.getColumnIndex(Calls.DATE);
		int idxDrt = csr.getColumnIndex(Calls.DURATION);
		int idxType = csr.getColumnIndex(Calls.TYPE);
		int idxName = csr.getColumnIndex(Calls.CACHED_NAME);
		int idxNum =  csr.getColumnIndex(Calls.NUMBER);
		int idxRingTimeInterval = csrRing.getColumnIndex(RingTimeInterval.CUL_INTERVAL);

		for (NumericCursorJoiner.Result result: joiner)
		{
			switch (result)
			{
			case BOTH: {
				long id, date, duration;
				int type;
				String cachedName, number;

				id = csr.getLong(idxId);
				date = csr.getLong(idxDate);
				// The duration comes from the interval table, not the call log, whatever the call
				// type.
				duration = csrRing.getLong(idxRingTimeInterval);
				type = csr.getInt(idxType);
				cachedName = csr.getString(idxName);
				number = csr.getString(idxNum);

				CallRecord newCLog = new CallRecord(id, date, duration, type, cachedName, number, null, null);
				cLogList.add(newCLog);
			}
				break;

			case LEFT: {
				long id, date, duration;
				int type;
				String cachedName, number;

				id = csr.getLong(idxId);
				date = csr.getLong(idxDate);
				type = csr.getInt(idxType);
				// Missed calls without a stored interval get -1 instead of the log's duration
				// value.
				if (Calls.MISSED_TYPE != type)
					duration = csr.getLong(idxDrt);
				else
					duration = -1;
				cachedName = csr.getString(idxName);
				number = csr.getString(idxNum);

				CallRecord newCLog = new CallRecord(id, date, duration, type, cachedName, number, null, null);
				cLogList.add(newCLog);
			}
				break;

			default:
				break;
			}
		}

		//sort records by date, latest first
		final Comparator<CallRecord> comparator = new Comparator<CallRecord>() {

			@Override
			public int compare(CallRecord c1, CallRecord c2) {
				if (c1.getDate() == c2.getDate())
					return 0;
				else if (c1.getDate() < c2.getDate())
					return 1;
				else
					return -1;
			}

		};
		Collections.sort(cLogList, comparator);

		return cLogList;
	}

	/**
	 * Removes the interval row first, then the call-log row with that id. Returns true only when
	 * the provider reports exactly one deleted row; the interval row is gone either way.
	 */
	public static boolean delete(long id)
	{
		deleteRingTimeInterval(id);
		int ret = ConTacTs.getInstance().getContentResolver().delete(CallLog.Calls.CONTENT_URI,
				CallLog.Calls._ID + "=?",
				new String[]{String.valueOf(id)});
		return (1 == ret);
	}

	public static long insertRingTimeInterval(long callLogId, long interval)
	{
		ContentValues values = new ContentValues();
		values.put(RingTimeInterval.CUL_CALLLOG_ID, callLogId);
		values.put(RingTimeInterval.CUL_INTERVAL, interval);
		SQLiteDatabase db = new RingTimeInterval(
				ConTacTs.getInstance()).getWritableDatabase();
		long rc = db.insert(RingTimeInterval.TABLE_NAME, null, values);
		db.close();
		return rc;
	}

	/**
	 * Deletes, in one transaction, every interval row whose call-log id is among the arguments,
	 * and returns how many were removed. For ids 5 and 9 the clause is calllog_id IN ('5', '9').
	 * Each element is unboxed in the loop, so a null element throws NullPointerException.
	 */
	public static int deleteRingTimeInterval(Long ...callLogIds)
	{
		ArrayList<String> idStrings = new ArrayList<String>();
		for (long id : callLogIds)
		{
			idStrings.add("'" + String.valueOf(id) + "'");
		}
		String sql = RingTimeInterval.CUL_CALLLOG_ID;
		sql += " IN (";
		sql += TextUtils.join(", ", idStrings);
		sql += ")";
		SQLiteDatabase db = new RingTimeInterval(
				ConTacTs.getInstance()).getWritableDatabase();
		int ret = 0;
		db.beginTransaction();
		ret = db.delete(RingTimeInterval.TABLE_NAME, sql, null);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return ret;
	}

	/**
	 * Collects interval rows whose call-log id no longer has a call-log entry, then deletes them
	 * and returns the count from deleteRingTimeInterval.
	 */
	public static int cleanRingTimeInterval()
	{
		Cursor csr = ConTacTs.getInstance().getContentResolver().query(
				CallLog.Calls.CONTENT_URI,
				new String[]{Calls._ID},
				null,
				null,
				Calls._ID);
		SQLiteDatabase db = new RingTimeInterval(
				ConTacTs.getInstance()).getReadableDatabase();
		Cursor csrRing = db.query(
				RingTimeInterval.TABLE_NAME,
				new String[] {RingTimeInterval.CUL_CALLLOG_ID},
				null,
				null,
				null,
				null,
				RingTimeInterval.CUL_CALLLOG_ID);
		NumericCursorJoiner joiner = new NumericCursorJoiner(csr, new String[]{Calls._ID}, csrRing, new String[]{RingTimeInterval.CUL_CALLLOG_ID});
		ArrayList<Long> deleteIdList = new ArrayList<Long>();
		for (NumericCursorJoiner.Result result: joiner)
		{
			switch (result)
			{
			case RIGHT:
				// RIGHT marks an interval row with no call-log partner. Column 0 is calllog_id,
				// the only column projected.
				deleteIdList.add(csrRing.getLong(0));
				break;

			default:
				break;
			}
		}
		csr.close();
		csrRing.close();
		db.close();
		return deleteRingTimeInterval(deleteIdList.toArray(new Long[0]));
	}

	/**
	 * The database file is named after the table. onCreate makes one table with an autoincrement
	 * _id and two required integer columns, the call-log id and the interval.
	 */
	static class RingTimeInterval extends SQLiteOpenHelper
	{

	    static final int DB_VERSION = 1;
	    static final String TABLE_NAME = "call_interval";
	    static final String CUL_CALLLOG_ID = "calllog_id";
	    static final String CUL_INTERVAL = "interval";

		public RingTimeInterval(Context context) {
			super(context, TABLE_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			String CREATE_TABLE = "create table "
	                + TABLE_NAME + " ( "
	                + "_id integer primary key autoincrement, "
	                + CUL_CALLLOG_ID + " integer not null, "
	                + CUL_INTERVAL + " integer not null );";

			db.beginTransaction();
			try {
				db.execSQL(CREATE_TABLE);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

}
