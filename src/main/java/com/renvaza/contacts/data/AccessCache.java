/*
 * A serializable record tying a raw contact id to the date it was referenced, with a public score
 * that callers change directly.
 */
package com.renvaza.contacts.data;

import java.io.Serializable;

public class AccessCache implements Serializable{
	private static final long serialVersionUID = 8408123345413986158L;
	public  /**全体の得点**/long score = 0;
	private /**rawId**/Long mRawId = null;
	private /**参照された日付(起動時間)**/Long mDate = null;

	public AccessCache(Long rawId, Long date) {
		this.mRawId = rawId;
		this.mDate = date;
	}
	public Long getRawId() {
		return mRawId;
	}
	public void setRawId(Long mRawId) {
		this.mRawId = mRawId;
	}
	public Long getDate() {
		return mDate;
	}
	public void setDate(Long mDate) {
		this.mDate = mDate;
	}
}
