/*
 * Holds one group member's contact id together with that contact's accounts, phone numbers and
 * email addresses as a serializable value. The constructor and setters keep the given lists by
 * reference without copying or null checks, so any list may be null, and changes made through a
 * list returned by a getter are seen by every holder of this object.
 */
package com.renvaza.contacts.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * グループに所属するメンバーの詳細データ。
 */
public class MemberDetail implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = 4510531290643691440L;

	private long mContactId = -1;
	private ArrayList<AccountData> mAccountList = null;
	private ArrayList<ContentData> mPhoneNumberList = null;
	private ArrayList<ContentData> mEmailAddressList = null;
	
	public MemberDetail(long contactId, ArrayList<AccountData> accountList, ArrayList<ContentData> phoneNumList, ArrayList<ContentData> mailAddList){
		mContactId = contactId;
		mAccountList = accountList;
		mPhoneNumberList = phoneNumList;
		mEmailAddressList = mailAddList;
	}
	
	public long getContactId() {
		return mContactId;
	}
	public void setContactId(long mContactId) {
		this.mContactId = mContactId;
	}
	public ArrayList<AccountData> getAccountList() {
		return mAccountList;
	}
	public void setAccountList(ArrayList<AccountData> mAccountList) {
		this.mAccountList = mAccountList;
	}
	public ArrayList<ContentData> getPhoneNumberList() {
		return mPhoneNumberList;
	}
	public void setPhoneNumberList(ArrayList<ContentData> mPhoneNumberList) {
		this.mPhoneNumberList = mPhoneNumberList;
	}
	public ArrayList<ContentData> getEmailAddressList() {
		return mEmailAddressList;
	}
	public void setEmailAddressList(ArrayList<ContentData> mEmailAddressList) {
		this.mEmailAddressList = mEmailAddressList;
	}
	
	
}
