/*
 * Serializable contact record holding ids, a display name and a phonetic name. It also keeps a
 * flag for whether a phonetic name exists and an optional attached MemberDetail.
 */
package com.renvaza.contacts.data;

import java.io.Serializable;

public class Member implements Serializable {
	private static final long serialVersionUID = 2586787994400693319L;

	private /**rawContactId*/long mId = -1;
	private /**this photoId*/long mPhotoId = -1;
	private /**nickname*/String mName = null;
    /**
     * The flag is kept apart from the phonetic name, so the two can disagree unless callers set
     * them together.
     */
    private /**phoneticName存在フラグ*/boolean mPhoneticed = false;
	private /**phoneticName*/String mPhoneticName = null;
	/**
	 * As a non-transient field, this detail must itself be serializable for a Member that holds
	 * one to serialize.
	 */
	private /**filtering前のmemberDetal詳細内容*/MemberDetail mDetail = null;

	/**
	 * The detail is not set here and stays null until setDetail is called.
	 */
	public Member(long _id, long _photoId, String _name, boolean _phoneticed, String _phoneticName) {
		mId = _id;
		mPhotoId = _photoId;
		mName = _name;
        mPhoneticed = _phoneticed;
		mPhoneticName = _phoneticName;
	}

	public long getId() {
		return mId;
	}
	public void setId(long mId) {
		this.mId = mId;
	}

	public long getPhotoId() {
		return mPhotoId;
	}

	public void setPhotoId(long mPhotoId) {
		this.mPhotoId = mPhotoId;
	}

	public String getName() {
		return mName;
	}
	public void setName(String mName) {
		this.mName = mName;
	}

    public boolean ismPhoneticed() {
        return mPhoneticed;
    }

    public void setPhoneticed(boolean mPhoneticed) {
        this.mPhoneticed = mPhoneticed;
    }

    public String getPhoneticName() {
		return mPhoneticName;
	}
	public void setPhoneticName(String mPhoneticName) {
		this.mPhoneticName = mPhoneticName;
	}
	public MemberDetail getDetail() {
		return mDetail;
	}

	public void setDetail(MemberDetail mDetail) {
		this.mDetail = mDetail;
	}
}
