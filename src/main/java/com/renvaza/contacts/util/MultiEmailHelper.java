/*
 * Fills in display names and email addresses on email group items that hold contact ids and email
 * data row ids. Each of two passes collects the distinct ids from the items and asks the contacts
 * provider for the matching rows in one query with an IN list. It then maps row id to value and
 * writes the value back onto every item. Names come from the contacts table, and addresses come
 * from the data table filtered to the email mime type. Each cursor is closed in a finally block,
 * including on the early returns.
 */
package com.renvaza.contacts.util;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.data.EmailGroupItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MultiEmailHelper {

    /**
     * The two passes read different ids and write different fields, so neither depends on the
     * other's result.
     */
    public static void fillMultiEmailItemList(ArrayList<EmailGroupItem> multiEmailItemList) {
        fillMultiEmailItemListName(multiEmailItemList);
        fillMultiEmailItemListEmail(multiEmailItemList);
    }

    private static void fillMultiEmailItemListName(ArrayList<EmailGroupItem> multiEmailItemList) {
        // A set drops repeated ids, so items for contacts 5, 5 and 9 put just 5 and 9 into the IN
        // list.
        Set<String> idSet = new HashSet<String>();
        for (EmailGroupItem e : multiEmailItemList) {
            idSet.add(String.valueOf(e.getContactId()));
        }

        // The ids come from longs, so they are digits only and can be joined straight into the
        // selection text.
        String idString = TextUtils.join(",", idSet);

        Cursor cursor = ConTacTs.getInstance().getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI, null,
                        ContactsContract.Contacts._ID + " IN(" + idString + ")", null, null);
        try {
            if (cursor == null)
                return;
            // With no matching rows the method returns before the write-back, leaving every item's
            // name untouched.
            if (!cursor.moveToFirst())
                return;

            int columnIndexId = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            int columnIndexName = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

            Map<Long, String> dataMap = new HashMap<Long, String>();
            do {
                long id = cursor.getLong(columnIndexId);
                String name = cursor.getString(columnIndexName);
                dataMap.put(id, name);
            } while (cursor.moveToNext());

            for (EmailGroupItem emailGroupItem : multiEmailItemList) {
                // An item whose contact id had no row gets null from the map, so its name is set
                // to null.
                emailGroupItem.setName(dataMap.get(emailGroupItem.getContactId()));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void fillMultiEmailItemListEmail(ArrayList<EmailGroupItem> multiEmailItemList) {
        Set<String> idSet = new HashSet<String>();
        for (EmailGroupItem e : multiEmailItemList) {
            idSet.add(String.valueOf(e.getEmailId()));
        }

        String idString = TextUtils.join(",", idSet);

        // The mime type is passed as a bound argument while the ids are inlined; the type filter
        // keeps data rows of other kinds out even if their id is listed.
        Cursor cursor = ConTacTs.getInstance().getContentResolver()
                .query(ContactsContract.Data.CONTENT_URI, null,
                        Data.MIMETYPE + "=? AND " + Data._ID + " IN(" + idString + ")",
                        new String[] {
                            CommonDataKinds.Email.CONTENT_ITEM_TYPE
                        }, null);
        try {
            if (cursor == null)
                return;
            if (!cursor.moveToFirst())
                return;

            int columnIndexId = cursor.getColumnIndex(CommonDataKinds.Email._ID);
            // For email rows the DATA column holds the address itself.
            int columnIndexName = cursor.getColumnIndex(CommonDataKinds.Email.DATA);

            Map<Long, String> dataMap = new HashMap<Long, String>();
            do {
                long id = cursor.getLong(columnIndexId);
                String email = cursor.getString(columnIndexName);
                dataMap.put(id, email);
            } while (cursor.moveToNext());

            for (EmailGroupItem emailGroupItem : multiEmailItemList) {
                // As with names, an email id with no matching row sets the item's email to null.
                emailGroupItem.setEmail(dataMap.get(emailGroupItem.getEmailId()));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
