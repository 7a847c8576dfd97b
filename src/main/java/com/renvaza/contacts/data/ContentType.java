/*
 * Kinds of contact detail, each with an icon. The lookups map Android's phone and email type codes
 * onto these four kinds.
 */
package com.renvaza.contacts.data;

import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.renvaza.contacts.R;

public enum ContentType {
	HOME(R.drawable.ic_home),
	MOBILE(R.drawable.ic_mobile),
	FAX(R.drawable.ic_fax),
	WORK(R.drawable.ic_work),
	;

	public int iconResId = -1;

	private ContentType(int _iconResId) {
		iconResId = _iconResId;
	}

	/**
	 * Treats id as an ordinal, 0 for HOME through 3 for WORK; a value outside 0..3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static ContentType detectType(int id) {
		return values()[id];
	}

	/**
	 * Three work codes collapse into WORK and both fax codes into FAX. Any other code, such as a
	 * custom type, returns null.
	 */
	public static ContentType detectTypeByPhoneType(int androidId){
		ContentType type = null;
		switch (androidId) {
		case Phone.TYPE_HOME:
			type = ContentType.HOME;
			break;
		case Phone.TYPE_MOBILE:
			type = ContentType.MOBILE;
			break;
		case Phone.TYPE_WORK:
		case Phone.TYPE_COMPANY_MAIN:
		case Phone.TYPE_WORK_MOBILE:
			type = ContentType.WORK;
			break;
		case Phone.TYPE_FAX_HOME:
		case Phone.TYPE_FAX_WORK:
			type = ContentType.FAX;
			break;
		}
		return type;
	}

	/**
	 * Only the home, mobile and work email codes map; others return null.
	 */
	public static ContentType detectTypeByEmailType(int androidId){
		ContentType type = null;
		switch (androidId) {
		case Email.TYPE_HOME:
			type = ContentType.HOME;
			break;
		case Email.TYPE_MOBILE:
			type = ContentType.MOBILE;
			break;
		case Email.TYPE_WORK:
			type = ContentType.WORK;
			break;
		}
		return type;
	}
}
