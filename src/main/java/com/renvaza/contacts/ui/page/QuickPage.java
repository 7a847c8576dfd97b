/*
 * Shows members for a quick type, chosen in a vertical gallery of STAR, QUICK and RECENT.
 * Selecting a new type starts a GetMemberListByQuickTask, after cancelling the one kept in the
 * list's tag, and its result refills the MemberAdapter. The type and the first visible row are
 * static, so they outlive the page and are restored when it is rebuilt. The list reloads on each
 * resume.
 */
package com.renvaza.contacts.ui.page;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.renvaza.contacts.R;
import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.data.QuickType;
import com.renvaza.contacts.task.GetMemberListByQuickTask;
import com.renvaza.contacts.ui.Main;
import com.renvaza.contacts.ui.adapter.MemberAdapter;
import com.renvaza.contacts.ui.adapter.VgalQuickAdapter;
import com.renvaza.contacts.view.VerticalGallery;
import com.renvaza.contacts.view.VerticalGalleryAdapterView;

import java.util.ArrayList;

public class QuickPage extends PageBase
	implements AbsListView.OnScrollListener, VerticalGalleryAdapterView.OnItemSelectedListener
{
	/**
	 * Shared by all instances; it starts at STAR when the class loads, and its ordinal selects the
	 * gallery entry.
	 */
	private static QuickType 	mQuickType;
	private static int 			sVisibleTop;

	/**
	 * False while a load is pending, so scroll events caused by refilling the list do not
	 * overwrite sVisibleTop.
	 */
	private boolean				mVisibleTracking;
	
	static {
		mQuickType	= QuickType.STAR;
		sVisibleTop	= 0;
	}
	
	public QuickPage() {
		mVisibleTracking = false; 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mVisibleTracking = false; 
		View layout = inflater.inflate(R.layout.page_quick, null);
		initVgrlView(layout);
		initMemberListView(layout);
		return layout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resume reloads with clearExpanded false; a type change passes true.
		updateMemberListView(false);
	}

	private void initVgrlView(View view) {
		VerticalGallery vgrl	= (VerticalGallery)view.findViewById(R.id.vglr_name);
		vgrl.setAdapter(new VgalQuickAdapter(QuickType.STAR, QuickType.QUICK, QuickType.RECENT));
		vgrl.setOnItemSelectedListener(this);
		// The gallery lists the types in their declared order; it opens on the saved one.
		vgrl.setSelection(mQuickType.ordinal());
	}
	
	private void initMemberListView(View view) {
		MemberAdapter adp = new MemberAdapter((Main )getActivity());

		ListView lstMember = (ListView )view.findViewById(R.id.lstMember);
		lstMember.setAdapter(adp);
		lstMember.setOnScrollListener(this);
	}

	private void updateMemberListView(boolean clearExpanded)
	{
		// The task kept in the list tag is cancelled before the new one is created, stored and
		// started.
		mVisibleTracking = false;
		
		ListView lstMember = (ListView )getView().findViewById(R.id.lstMember);
		GetMemberListByQuickTask task = (GetMemberListByQuickTask )lstMember.getTag();
		if (null != task) {
			task.cancel();
		}
		task = new GetMemberListByQuickTask(mQuickType) {
			@Override
			protected void onFinish(ArrayList<Member> result) {
				QuickPage.this.setList(result, clearExpanded);
				mVisibleTracking = true;
			}
		};
		lstMember.setTag(task);
		task.start();
	}

	private void setList(ArrayList<Member> memberList, boolean clearExpanded) {
		// Skips the update if the view is gone by the time the task finishes; the saved row is
		// restored only for a non-empty list, before tracking is turned back on.
		View view = getView();
		if (null != view) {
			ListView lstMember = (ListView )view.findViewById(R.id.lstMember);
			MemberAdapter adp = (MemberAdapter )lstMember.getAdapter();
			adp.clearMemberList(clearExpanded);
			adp.addMemberList(memberList);
			adp.notifyDataSetChanged();
			if (!memberList.isEmpty()) {
				lstMember.setSelection(sVisibleTop);
			}
		}
	}
	
	protected void onChangeType(QuickType type) {
		// Compared by reference; a new type resets the saved row to 0 and reloads.
		if (mQuickType != type) {
			mQuickType= type;
			sVisibleTop = 0;
			updateMemberListView(true);
		}
	}


	public void reflesh() {
		if (null != getView()) {
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mVisibleTracking) {
			sVisibleTop = firstVisibleItem;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onItemSelected(VerticalGalleryAdapterView<?> parent, View view, int position, long id) {
		// The gallery's adapter item must be a QuickType.
		QuickType type = (QuickType )((Adapter )parent.getAdapter()).getItem(position);
		onChangeType(type);
	}

	@Override
	public void onNothingSelected(VerticalGalleryAdapterView<?> parent) {
	}
}
