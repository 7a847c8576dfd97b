/*
 * Serializable summary of one email group: a title, a date and a count, which default to null and
 * -1. It also offers the date as Converter's date and time text joined by a space.
 */
package com.renvaza.contacts.data;

import com.renvaza.contacts.util.Converter;

import java.io.Serializable;

public class EmailGroup implements Serializable {
	private static final long serialVersionUID = -7271924055169815497L;
	private String /**メールタイトル*/mName = null;
	private long /**日付*/mDate = -1;
	private long /**件数*/mNum = -1;

	public EmailGroup(String name, long date, long num) {
		mName = name;
		mDate = date;
		mNum = num;
	}

	public String getName() {
		return mName;
	}
	public void setName(String name) {
		this.mName = name;
	}
	public long getDate() {
		return mDate;
	}
	public void setDate(long date) {
		this.mDate = date;
	}
	public long getNum() {
		return mNum;
	}
	public void setNum(long num) {
		this.mNum = num;
	}

	public String getHumanReadableDate() {
		return
			Converter.toHumanReadableDate(mDate) + " " +
			Converter.toHumanReadableTime(mDate);
	}

}
