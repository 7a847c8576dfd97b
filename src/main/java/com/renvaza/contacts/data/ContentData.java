/*
 * Holds one string-valued contact detail with its own id, the id of its contact and a ContentType.
 * Ids start at -1, and the type and text start at null, until the constructor sets them.
 */
package com.renvaza.contacts.data;

public class ContentData {
	private /**ID*/long mId = -1;
	private /*Member id*/long mContactId = -1;
	private /**種類*/ContentType mContentType = null;
	private /**(電話番号)など文字列*/String mStringData = null;

	public ContentData(long _id, long _contactId, ContentType _type, String _str) {
		mId = _id;
		mContactId = _contactId;
		mContentType = _type;
		mStringData = _str;
	}

	public long getId() {
		return mId;
	}
	public void setId(long mId) {
		this.mId = mId;
	}
	public long getContactId() {
		return mContactId;
	}
	public void setContactId(long mContactId) {
		this.mContactId = mContactId;
	}
	public ContentType getContentType() {
		return mContentType;
	}
	public void setContentType(ContentType mContentType) {
		this.mContentType = mContentType;
	}
	public String getStringData() {
		return mStringData;
	}
	public void setStringData(String mStringData) {
		this.mStringData = mStringData;
	}
}
