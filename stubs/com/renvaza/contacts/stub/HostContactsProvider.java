/*
 * Stand-in for Android's own contacts and call-log provider, which the host device supplies and
 * which is absent under Robolectric. One ContentProvider over an in-memory SQLite database,
 * registered for the authorities com.android.contacts and call_log. Test scope only.
 */
package com.renvaza.contacts.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class HostContactsProvider extends ContentProvider {
	private static final List<String> TABLES = Arrays.asList("contacts", "raw_contacts", "data", "groups", "calls");

	private static HostContactsProvider sInstalled;
	private SQLiteDatabase mDb;

	/** Registers a fresh, empty provider for both authorities, closing the one it replaces. */
	public static HostContactsProvider install() {
		if (sInstalled != null) {
			sInstalled.mDb.close();
		}
		ProviderInfo info = new ProviderInfo();
		info.authority = ContactsContract.AUTHORITY + ";" + CallLog.AUTHORITY;
		sInstalled = Robolectric.buildContentProvider(HostContactsProvider.class).create(info).get();
		return sInstalled;
	}

	@Override
	public boolean onCreate() {
		mDb = SQLiteDatabase.create(null);
		String id = "_id INTEGER PRIMARY KEY AUTOINCREMENT, ";
		mDb.execSQL("CREATE TABLE contacts (" + id + "display_name TEXT, photo_id INTEGER, starred INTEGER DEFAULT 0,"
				+ " times_contacted INTEGER DEFAULT 0, last_time_contacted INTEGER DEFAULT 0, lookup TEXT)");
		mDb.execSQL("CREATE TABLE raw_contacts (" + id + "contact_id INTEGER, account_type TEXT, account_name TEXT)");
		StringBuilder data = new StringBuilder("CREATE TABLE data (" + id + "raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT");
		for (int i = 1; i <= 15; i++) {
			data.append(", data").append(i);
		}
		mDb.execSQL(data.append(")").toString());
		mDb.execSQL("CREATE TABLE groups (" + id + "title TEXT, account_type TEXT, account_name TEXT, system_id TEXT,"
				+ " deleted INTEGER DEFAULT 0)");
		mDb.execSQL("CREATE TABLE calls (" + id + "number TEXT, date INTEGER, duration INTEGER, type INTEGER, name TEXT)");
		return true;
	}

	private static String table(Uri uri) {
		String table = uri.getPathSegments().get(0);
		if (!TABLES.contains(table)) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return table;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Queries the bare table with no joins, so a column is found only in the table the URI
		// names. The platform's contacts provider instead reads its data and contacts URIs from
		// joined views.
		return mDb.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, mDb.insert(table(uri), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return mDb.update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Removes matching rows outright. The platform's contacts provider, called outside a sync
		// adapter, only marks groups and raw contacts as deleted.
		return mDb.delete(table(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// Gives null for every URI, whereas the platform providers give a MIME type for each URI
		// they serve.
		return null;
	}
}
