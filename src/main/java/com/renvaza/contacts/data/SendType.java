/*
 * Recipient kinds with their label text, identified by ordinal so that detectById(getId()) returns
 * the same constant.
 */
package com.renvaza.contacts.data;

/**
 * 送信先のタイプ。
 */
public enum SendType {
	TO("TO"),
	CC("CC"),
	BCC("BCC");
	
	private String mText;
	
	private SendType(String text){
		mText = text;
	}
	
	public String getmText() {
		return mText;
	}

	public void setmText(String mText) {
		this.mText = mText;
	}

	public int getId() {
		return ordinal();
	}
	
	public static SendType detectById(int id) {		
		SendType[] vals = values();
		// Out-of-range ids such as -1 or 3 return null instead of throwing.
		if (0 > id || vals.length <= id){
			return null;
		}
		return values()[id];
	}
}
