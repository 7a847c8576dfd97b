/*
 * Shows call records filtered by type, chosen in a vertical gallery of ALL, INCOMING, OUTGOING and
 * MISSED. Each load runs a GetCallRecordListTask, after cancelling the one kept in the list's tag,
 * and its result refills the CallRecordAdapter. The chosen type and the first visible row are
 * static, so they survive the page being rebuilt. A long press hands the record to Main's
 * onClickDeleteCallHistory.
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
import android.widget.ListView;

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

public class CallRecordPage extends PageBase
	implements VerticalGalleryAdapterView.OnItemSelectedListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener
{
	/**
	 * Starts at ALL when the class loads and is kept across page instances; its ordinal also
	 * selects the gallery entry.
	 */
	private static CallRecordType	sCallRecordType;
	private static int				sVisibleTop;
	/**
	 * Off while a load is pending, so scroll events caused by refilling the list leave sVisibleTop
	 * alone.
	 */
	private boolean					mVisibleTracking;
	
	static {
		sCallRecordType = CallRecordType.ALL;
		sVisibleTop   	= 0;
	}
	
	public CallRecordPage() {
		mVisibleTracking = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Tracking starts off for each new view and turns on only after a load has filled the
		// list.
		mVisibleTracking = false; 
		View layout = inflater.inflate(R.layout.page_call_history, null);
		initVgrlView(layout);
		initMemberListView(layout);
		return layout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume with the current type.
		updateMemberListView();
	}

	private void initVgrlView(View view) {
		VerticalGallery vgrl = (VerticalGallery)view.findViewById(R.id.vglr_name);
		vgrl.setAdapter(new VgalCallHistoryAdapter(
			CallRecordType.ALL, CallRecordType.INCOMING, CallRecordType.OUTGOING, CallRecordType.MISSED));
		vgrl.setOnItemSelectedListener(this);
		// The gallery lists the types in their declared order; it opens on the saved one.
		vgrl.setSelection(sCallRecordType.ordinal());
	}

	private void initMemberListView(View view) {
		ListView lstMember = (ListView )view.findViewById(R.id.lstMember);
		lstMember.setAdapter(new CallRecordAdapter((Main )getActivity()));
		lstMember.setOnItemLongClickListener(this);
		lstMember.setOnScrollListener(this);
	}

	private void updateMemberListView()
	{
		// The task kept in the list tag is cancelled before a new one is started and stored, so
		// the tag names the latest load.
		mVisibleTracking = false;
		ListView listView = (ListView )getView().findViewById(R.id.lstMember);
		GetCallRecordListTask task = (GetCallRecordListTask )listView.getTag();
		if (null != task) {
			task.cancel();
		}

		task = new GetCallRecordListTask(sCallRecordType) {
			@Override
			protected void onFinish(ArrayList<CallRecord> result) {
				CallRecordPage.this.setList(result);
				mVisibleTracking = true;
			}
		};
		listView.setTag(task);
		task.start();
	}

	private void setList(ArrayList<CallRecord> recordList) {
		// Skips the update if the view is gone before the task finishes; the saved row is restored
		// only for a non-empty result, before tracking turns back on.
		View view = getView();
		if (null != view) {
			ListView lstMember = (ListView )view.findViewById(R.id.lstMember);
			CallRecordAdapter adp = (CallRecordAdapter )lstMember.getAdapter();
			adp.clearMemberList();
			adp.addMemberList(recordList);
			adp.notifyDataSetChanged();
			if (!recordList.isEmpty()) {
				lstMember.setSelection(sVisibleTop);
			}
		}
	}
	
	protected void onChangeType(CallRecordType type) {
		// Reselecting the same type does nothing; a new type resets the saved row to 0 and
		// reloads.
		if (sCallRecordType != type) {
			sCallRecordType = type;
			sVisibleTop = 0;
			updateMemberListView();
		}
	}
	
	/**
	 * Main sends a message after a record is deleted; the list is reloaded.
	 */
	@Override
	public void handleMessage(Message msg) {
		reflesh();
	}

	public void reflesh() {
		// Reloads only while the view exists, since updateMemberListView calls getView() without a
		// check.
		if (null != getView()) {
			updateMemberListView();
		}
	}

	@Override
	public void onItemSelected(VerticalGalleryAdapterView<?> parent, View view, int position, long id) {
		CallRecordType type = (CallRecordType )((Adapter )parent.getAdapter()).getItem(position);
		onChangeType(type);
	}

	@Override
	public void onNothingSelected(VerticalGalleryAdapterView<?> parent) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
		int visibleItemCount, int totalItemCount)
	{
		if (mVisibleTracking) {
			sVisibleTop = firstVisibleItem;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Takes the record at this position from the list's own adapter as the record to delete.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
		CallRecord callRecord = (CallRecord )adapter.getAdapter().getItem(position);
		((Main )getActivity()).onClickDeleteCallHistory(callRecord);
		// Returns false, so the long press is not reported as consumed.
		return false;
	}
}
