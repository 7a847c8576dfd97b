package com.renvaza.contacts.data;

import com.renvaza.contacts.util.Converter;

/**
 * A contact group of an account, as read from the Groups table.
 */
public class GroupData implements GroupInterface {
	/**
	 * -1 and null are only defaults; the constructor always sets all three fields.
	 */
	private long mId = -1;
	private String mTitle = null;
	private boolean mIsSystemGroup = false;

	public GroupData(long id, String title, boolean isSystemGroup) {
		mId = id;
		mTitle = title;
		mIsSystemGroup = isSystemGroup;
	}

	public long getId() {
		return mId;
	}

	public boolean isSystemGroup() {
		return mIsSystemGroup;
	}

	/**
	 * The stored title goes through Converter for display; getId and isSystemGroup return values
	 * as given.
	 */
	public String getTitleHumanReadable() {
		return Converter.toHumanReadableGroup(mTitle);
	}
}
