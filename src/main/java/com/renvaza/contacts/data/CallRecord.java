/*
 * Holds one call-log entry and derives what a call list shows from it. It gives an icon for the
 * call direction, an icon for whether the call was answered, a display name and number that hide
 * anonymous calls, and a date-time string. Numeric fields start at -1 and object fields at null
 * until the constructor sets them.
 */
package com.renvaza.contacts.data;

import android.provider.CallLog;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.R;
import com.renvaza.contacts.util.Converter;

public class CallRecord {
    private long mId = -1;
    private long mDate = -1;
    private long mDuration = -1;
    private int mType = -1;
    private String mCachedName = null;
    private String mNumber = null;
    private Boolean mIsRegistered = null;
    private Member mMember = null;

    public CallRecord(long id, long date, long duration, int type,
            String cachedName, String number, Boolean isRegistered, Member member) {
        mId = id;
        mDate = date;
        mDuration = duration;
        mType = type;
        mCachedName = cachedName;
        mNumber = number;
        mIsRegistered = isRegistered;
        mMember = member;
    }

    /**
     * A number counts as anonymous only when it is a minus sign followed by exactly one digit,
     * e.g. "-2". Null or any other text is not anonymous.
     */
    public boolean isAnonymousCall() {
        return
            mNumber == null ? false :
            mNumber.matches("^-[0-9]$");
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        this.mDate = date;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public int getType() {
        return mType;
    }

    /**
     * Any type other than outgoing, incoming or missed leaves -1.
     */
    public int getTypeImageResId() {
        int ret = -1;
        switch (mType) {
        case CallLog.Calls.OUTGOING_TYPE:
            ret = R.drawable.ic_call_out;
            break;
        case CallLog.Calls.INCOMING_TYPE:
            ret = R.drawable.ic_call_in;
            break;
        case CallLog.Calls.MISSED_TYPE:
            ret = R.drawable.ic_call_miss;
            break;
        }
        return ret;
    }

    /**
     * Outgoing or incoming calls with a duration above zero get the speak icon. Zero-length calls
     * and unknown types return -1, and missed calls get the ring icon whatever their duration.
     */
    public int getDurationImageResId() {
        int ret = -1;
        switch (mType) {
        case CallLog.Calls.OUTGOING_TYPE:
        case CallLog.Calls.INCOMING_TYPE:
            if(mDuration > 0)
                ret = R.drawable.ic_speak;
            break;
        case CallLog.Calls.MISSED_TYPE:
            ret = R.drawable.ic_ring;
            break;
        }
        return ret;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Anonymous calls show a localized label. Otherwise a null or empty cached name falls back to
     * the raw number, which may itself be null.
     */
    public String getCachedName() {
        return
            isAnonymousCall() ? ConTacTs.getInstance().getString(R.string.anonymous_call) :
            mCachedName == null || mCachedName.length() == 0 ? mNumber :
            mCachedName;
    }

    public void setCachedName(String cachedName) {
        this.mCachedName = cachedName;
    }

    public String getNumber() {
        // For anonymous calls the marker value is replaced by an empty string.
        return isAnonymousCall() ? "" : mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public Boolean isRegistered() {
        return mIsRegistered;
    }

    public void setRegistered(Boolean isRegistered) {
        mIsRegistered = isRegistered;
    }

    public Member getMember() {
        return mMember;
    }

    public void setMemberDetail(Member containMember) {
        mMember = containMember;
    }

    /**
     * Joins Converter's date and time renderings of the same timestamp with one space.
     */
    public String getDateHumanReadableDate() {
        return
            Converter.toHumanReadableDate(mDate) + " " +
            Converter.toHumanReadableTime(mDate);
    }



}
