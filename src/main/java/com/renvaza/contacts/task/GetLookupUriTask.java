/*
 * Builds a lookup URI for a contact id on a worker thread by querying that contact's lookup key.
 */
package com.renvaza.contacts.task;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import com.renvaza.contacts.ConTacTs;

public abstract class GetLookupUriTask extends BaseTask<Uri> {
	
	private long mId = -1;
	
	public GetLookupUriTask(long _id) {
		mId = _id;
	}
	
	@Override
	protected Uri execute() {
		Uri uri = null;
			Cursor csr = ConTacTs.getInstance().getContentResolver().query(
					Contacts.CONTENT_URI,
					new String[] {
							Contacts.LOOKUP_KEY
					},
					Contacts._ID+"=?",
					new String[] {
							String.valueOf(mId)
					},
					null);
			try {
				// Returns null if no contact has this id.
				if (csr.moveToFirst()) {
					uri = Contacts.getLookupUri(mId, csr.getString(0));
				}
			} finally {
				// The cursor is closed even if reading the key throws.
				csr.close();
			}

		return uri;
	}
	
}
