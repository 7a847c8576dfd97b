/*
 * Puts a contact photo or a placeholder into an ImageView through a single shared instance. The
 * Data row with the given id is queried for its photo blob through the application's content
 * resolver, on the calling thread. The blob is then turned into a bitmap by Converter.
 */
package com.renvaza.contacts.util;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;
import android.widget.ImageView;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.R;

/**
 * Shows a contact's photo, read from the Data row that holds it, or a placeholder.
 */
public class PhotoLoader {
	private static PhotoLoader instance = new PhotoLoader();

	public static PhotoLoader getInstance() {
		return instance;
	}

	public void loadPhoto(ImageView view, long photoId) {
		Bitmap bmp = null;
		// An id of zero or below skips the query and leads straight to the placeholder.
		if (photoId > 0) {
			Cursor csr = ConTacTs.getInstance().getContentResolver().query(Data.CONTENT_URI,
					new String[] { Photo.PHOTO }, Data._ID + "=?",
					new String[] { String.valueOf(photoId) }, null);
			if (csr != null) {
				try {
					if (csr.moveToFirst()) {
						bmp = Converter.toBmp(csr.getBlob(0));
					}
				} finally {
					// The cursor is closed in finally, so it is released even if reading or
					// converting the blob throws.
					csr.close();
				}
			}
		}
		// The bitmap stays null when the id is not positive, when the query returns no cursor or
		// no row, or when the conversion yields null.
		if (bmp == null) {
			view.setImageResource(R.drawable.ic_account);
		} else {
			view.setImageBitmap(bmp);
		}
	}
}
