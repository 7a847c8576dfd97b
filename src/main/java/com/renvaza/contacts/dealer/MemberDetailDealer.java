/*
 * Builds a MemberDetail for one contact from the contacts provider. It reads the contact's phone
 * numbers and email addresses from the Data table, plus the accounts its raw contacts belong to.
 * getMemberDetailByPhoneNumber resolves a number to a contact id through MemberListDealer and
 * reuses getMemberDetailById, which in turn calls getAccountListByContactId.
 */
package com.renvaza.contacts.dealer;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.data.AccountData;
import com.renvaza.contacts.data.ContentData;
import com.renvaza.contacts.data.ContentType;
import com.renvaza.contacts.data.MemberDetail;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeMap;

public class MemberDetailDealer {

	public static MemberDetail getMemberDetailById(long contactId)
	{
		Cursor csr = ConTacTs.getInstance().getContentResolver().query(
				Data.CONTENT_URI,
				null,
				Data.CONTACT_ID + "=?",
				new String[]{String.valueOf(contactId)},
				null);

		try {
			// A contact with no data rows still gets its account list, with empty phone and email
			// lists.
			if (null == csr || !csr.moveToFirst()) {
				return new MemberDetail(contactId,
						getAccountListByContactId(contactId),
						new ArrayList<ContentData>(),
						new ArrayList<ContentData>());
			}
			else {

				int idxId,
					idxMimeType,
					idxPhoneNumber,
					idxPhoneNumberType,
					idxEmailAddress,
					idxEmailAddressType;

				idxId = csr.getColumnIndex(Data._ID);
				idxMimeType = csr.getColumnIndex(Data.MIMETYPE);
				// Phone.DATA1 and Email.DATA1 both name the generic DATA1 column, and likewise
				// DATA2. The MIME type checked below decides how each row's value and type code
				// are read.
				idxPhoneNumber = csr.getColumnIndex(Phone.DATA1);
				idxPhoneNumberType = csr.getColumnIndex(Phone.DATA2);
				idxEmailAddress = csr.getColumnIndex(Email.DATA1);
				idxEmailAddressType = csr.getColumnIndex(Email.DATA2);

				// Both maps are keyed by the value itself. A number or address appearing on
				// several rows is kept once, with the last row read winning, and the output lists
				// come out in string order.
				TreeMap<String, ContentData> phoneNumberList = new TreeMap<String, ContentData>();
				TreeMap<String, ContentData> emailAddressList = new TreeMap<String, ContentData>();
				do {
					long id;
					String mimeType;

					id = csr.getLong(idxId);
					mimeType = csr.getString(idxMimeType);
					// Rows of any other MIME type, such as names, are ignored.
					if (mimeType.equals(Phone.CONTENT_ITEM_TYPE))
					{
						String phoneNumber;

						phoneNumber = csr.getString(idxPhoneNumber);
						if (null != phoneNumber && phoneNumber.length() > 0)
						{
							ContentType type;

							type = ContentType.detectTypeByPhoneType(csr.getInt(idxPhoneNumberType));
							phoneNumberList.put(phoneNumber,
												new ContentData(id, 
																contactId, 
																type, 
																phoneNumber));
						}
					}
					else if (mimeType.equals(Email.CONTENT_ITEM_TYPE))
					{
						String emailAddress;

						emailAddress = csr.getString(idxEmailAddress);
						if (null != emailAddress && emailAddress.length() > 0)
						{
							ContentType type;

							type = ContentType.detectTypeByEmailType(csr.getInt(idxEmailAddressType));
							emailAddressList.put(emailAddress,
												 new ContentData(id, 
																 contactId, 
																 type, 
																 emailAddress));
						}
					}
				} while (csr.moveToNext());

				return new MemberDetail(contactId,
						getAccountListByContactId(contactId),
						new ArrayList<ContentData>(phoneNumberList.values()),
						new ArrayList<ContentData>(emailAddressList.values()));
			}
		} finally {
			if (null != csr)
				csr.close();
		}
	}
	
	public static MemberDetail getMemberDetailByPhoneNumber(String phoneNumber)
	{
		// Only the first id from the set's iterator is used. Returns null when no contact matches.
		HashSet<Long> idList = MemberListDealer.getContactIdsByNumber(phoneNumber, true);
		if (null != idList && !idList.isEmpty())
		{
			Long id = idList.iterator().next();
			return MemberDetailDealer.getMemberDetailById(id);			
		}
		
		return null;
	}
	
	/**
	 * Maps each raw contact's account type to the first AccountData of that type in
	 * AccountDataDealer's list. Types with no match are dropped, and two raw contacts of the same
	 * type add that entry twice.
	 */
	public static ArrayList<AccountData> getAccountListByContactId(Long contactId)
	{
		Cursor csr = ConTacTs.getInstance().getContentResolver().query(
				RawContacts.CONTENT_URI,
				new String[]{RawContacts.ACCOUNT_TYPE},
				RawContacts.CONTACT_ID + "=?",
				new String[]{String.valueOf(contactId)},
				null);
		try {
			if (null != csr && csr.moveToFirst()) {
				
				// Loaded only when at least one raw contact exists, and once for all rows.
				ArrayList<AccountData> adList = AccountDataDealer.getList(true, false);
				ArrayList<AccountData> ret = new ArrayList<AccountData>();
				do {
					String accType = csr.getString(0);
					for (AccountData accountData : adList) {
						if (accountData.getType().equals(accType)) {
							ret.add(accountData);
							break;
						}
					}
				} while (csr.moveToNext());
				
				return ret;
			}
			else {
				return new ArrayList<AccountData>();
			}
		} finally {
			if (null != csr)
				csr.close();
		}
	}
	
}
