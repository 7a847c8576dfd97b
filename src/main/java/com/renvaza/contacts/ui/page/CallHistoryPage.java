/*
 * Shows the call log filtered by one call type, which the user picks from a vertical gallery. A
 * pick or a resume starts a background task for the list, and its result refills the expandable
 * list. The static fields keep the type and the top visible row across page instances, and the
 * saved row is restored after each load. A long press passes the pressed row's record to the
 * hosting Main activity for deletion.
 */
package com.renvaza.contacts.ui.page;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.renvaza.contacts.R;
import com.renvaza.contacts.data.CallRecord;
import com.renvaza.contacts.data.CallRecordType;
import com.renvaza.contacts.task.GetCallRecordListTask;
import com.renvaza.contacts.ui.Main;
import com.renvaza.contacts.ui.adapter.CallRecordAdapter;
import com.renvaza.contacts.ui.adapter.VgalCallHistoryAdapter;
import com.renvaza.contacts.view.VerticalGallery;
import com.renvaza.contacts.view.VerticalGalleryAdapterView;

import java.util.ArrayList;

public class CallHistoryPage extends PageBase implements
		VerticalGalleryAdapterView.OnItemSelectedListener, AbsListView.OnScrollListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Static, so the chosen type and scroll row outlive this page and are reapplied when its view
	 * is rebuilt.
	 */
	private static CallRecordType sCallRecordType = CallRecordType.ALL;
	private static int sVisibleTop = 0;
	/**
	 * False from the start of a load until its result is in the list, so scroll callbacks in that
	 * window cannot overwrite the saved row in sVisibleTop.
	 */
	private boolean mVisibleTracking = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Tracking stays off until onResume's load has filled the new list.
		mVisibleTracking = false;
		View layout = inflater.inflate(R.layout.page_call_history, null);
		initVgrlView(layout);
		initMemberListView(layout);
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on each resume, so the list is refetched when the page comes back.
		updateMemberListView();
	}

	@Override
	public void handleMessage(Message msg) {

	}

	private void initVgrlView(View view) {

		VerticalGallery vglr = (VerticalGallery) view
				.findViewById(R.id.vglr_name);
		vglr.setAdapter(new VgalCallHistoryAdapter(CallRecordType.ALL,
				CallRecordType.INCOMING, CallRecordType.OUTGOING,
				CallRecordType.MISSED));
		vglr.setOnItemSelectedListener(this);
		// The gallery lists the types in their declared order; it opens on the saved one.
		vglr.setSelection(sCallRecordType.ordinal());
	}

	private void initMemberListView(View view) {
		ExpandableListView lstMember = (ExpandableListView) view
				.findViewById(R.id.lst_member);
		lstMember.setAdapter(new CallRecordAdapter((Main) getActivity()));
		lstMember.setOnItemLongClickListener(this);
		lstMember.setOnScrollListener(this);
	}

	private void updateMemberListView() {
		mVisibleTracking = false;
		ExpandableListView listView = (ExpandableListView) getView()
				.findViewById(R.id.lst_member);
		// The tag holds the last task started for this list, which is cancelled before a new one
		// replaces it.
		GetCallRecordListTask task = (GetCallRecordListTask) listView.getTag();
		if (task != null) {
			task.cancel();
		}
		task = new GetCallRecordListTask(sCallRecordType) {

			@Override
			protected void onFinish(ArrayList<CallRecord> result) {
				setList(result);
				mVisibleTracking = true;
			}
		};
		listView.setTag(task);
		task.start();
	}

	private void setList(ArrayList<CallRecord> recordList) {
		View view = getView();
		if (view != null) {
			ExpandableListView lstMember = (ExpandableListView) view
					.findViewById(R.id.lst_member);
			CallRecordAdapter adp = (CallRecordAdapter) lstMember
					.getExpandableListAdapter();
			// Clearing first makes each load replace the rows instead of appending to them.
			adp.clearMemberList();
			adp.addMemberList(recordList);
			adp.notifyDataSetChanged();
			// Restores the saved top row only when there are rows to select.
			if (!recordList.isEmpty()) {
				lstMember.setSelection(sVisibleTop);
			}
		}
	}

	protected void onChangeType(CallRecordType type) {
		// Picking the current type again keeps the scroll row, but a new type starts at the top:
		// switching from ALL to MISSED sets sVisibleTop to 0 before reloading.
		if (sCallRecordType != type) {
			sCallRecordType = type;
			sVisibleTop = 0;
			updateMemberListView();
		}
	}

	public void reflesh() {
		// getView() is null when the page has no view, and updateMemberListView dereferences it.
		if (getView() != null) {
			updateMemberListView();
		}
	}

	@Override
	public void onItemSelected(VerticalGalleryAdapterView<?> parent,
			View view, int position, long id) {
		// The gallery items are the CallRecordType values passed at setup, so position 3 yields
		// MISSED.
		onChangeType((CallRecordType) ((Adapter) parent.getAdapter())
				.getItem(position));
	}

	@Override
	public void onNothingSelected(VerticalGalleryAdapterView<?> parent) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mVisibleTracking) {
			// firstVisibleItem is a flat row index that counts expanded children, matching what
			// setSelection takes in setList.
			sVisibleTop = firstVisibleItem;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		ExpandableListAdapter adp = ((ExpandableListView) parent)
				.getExpandableListAdapter();
		// The position counts expanded children too; the record is the row's group.
		CallRecord callRecord = (CallRecord) adp.getGroup(ExpandableListView.getPackedPositionGroup(
				((ExpandableListView) parent).getExpandableListPosition(position)));
		((Main) getActivity()).onClickDeleteCallHistory(callRecord);

		// Returning false leaves the long click unconsumed.
		return false;
	}

}
