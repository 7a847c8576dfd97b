/*
 * Loads the call records of one type on a worker thread; subclasses receive the list in onFinish.
 */
package com.renvaza.contacts.task;

import com.renvaza.contacts.data.CallRecord;
import com.renvaza.contacts.data.CallRecordType;
import com.renvaza.contacts.dealer.CallRecordDealer;

import java.util.ArrayList;

public abstract class GetCallRecordListTask extends BaseTask<ArrayList<CallRecord>> {
	
	private CallRecordType mType = null;
	
	public GetCallRecordListTask(CallRecordType _type) {
		mType = _type;
	}
	
	@Override
	protected ArrayList<CallRecord> execute() {
		// The type may be null if the caller passed null; it is forwarded as is.
		return CallRecordDealer.getList(mType);
	}
	
}
