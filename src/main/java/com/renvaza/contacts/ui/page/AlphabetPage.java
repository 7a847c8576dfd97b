/*
 * Shows members filtered by an alphabet entry and by an account or group, with a list of accounts
 * and their groups from which the filter is chosen. Picking a letter in the vertical gallery, or
 * an account or group, updates static filter fields and starts a GetMemberListTask, whose result
 * refills the member list's MemberAdapter. The alphabet type, group and first visible row are
 * static, so they outlive any one page instance and are restored when the page is rebuilt. Each
 * new load cancels the task held in the list's tag. sAnimationController is created in
 * onViewCreated and must exist before any group click is handled.
 */
package com.renvaza.contacts.ui.page;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvaza.contacts.R;
import com.renvaza.contacts.data.AccountData;
import com.renvaza.contacts.data.AlphabetType;
import com.renvaza.contacts.data.GroupData;
import com.renvaza.contacts.data.GroupInterface;
import com.renvaza.contacts.data.LangType;
import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.dealer.AccountDataDealer;
import com.renvaza.contacts.dealer.AlphabetDealer;
import com.renvaza.contacts.task.GetMemberListTask;
import com.renvaza.contacts.ui.Main;
import com.renvaza.contacts.ui.adapter.MemberAdapter;
import com.renvaza.contacts.ui.adapter.VgalAlphabetAdapter;
import com.renvaza.contacts.ui.controller.AlphabetPageAnimationController;
import com.renvaza.contacts.ui.controller.AlphabetPageAnimationControllerCreater;
import com.renvaza.contacts.util.PreferenceController;
import com.renvaza.contacts.view.VerticalGallery;
import com.renvaza.contacts.view.VerticalGalleryAdapterView;

import java.util.ArrayList;

public class AlphabetPage extends PageBase
	implements VerticalGalleryAdapterView.OnItemSelectedListener, AbsListView.OnScrollListener, View.OnClickListener
{
	/**
	 * Lists the given accounts; each row shows the account's icon, type label and name, then a
	 * grid of its groups. The account row and each group button send clicks to the page's onClick,
	 * with their data in the view tag.
	 */
	class AccountAdapter extends BaseAdapter {
		ArrayList<AccountData> 	mAccountDataList;
		LayoutInflater			mInflater;
		
		AccountAdapter(ArrayList<AccountData> accountDataList) {
			mAccountDataList = accountDataList;
			mInflater = LayoutInflater.from(getActivity());
		}
		
		@Override
		public int getCount() {
			return mAccountDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mAccountDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout;
			if (convertView == null) {
				layout = (LinearLayout)mInflater.inflate(R.layout.account_item, null);
				// A new row caches its child views in a RowViewHolder kept as its tag, so recycled
				// rows skip the lookups.
				layout.setTag(new RowViewHolder(layout));
			} else {
				layout = (LinearLayout)convertView;
			}
			
			RowViewHolder rowView = (RowViewHolder )layout.getTag();
			AccountData accountData = (AccountData )getItem(position);
			
			rowView.llAccount.setOnClickListener(AlphabetPage.this);
			// The account data goes in the tag so that onClick can pass it to onChangeGroup.
			rowView.llAccount.setTag(accountData);
			rowView.imgIcon.setImageDrawable(accountData.getIcon());
			rowView.txtType.setText(accountData.getTypeLabel());
			rowView.txtName.setText(accountData.getName());
			
			// A recycled row still holds the previous account's group grid, so the grid is cleared
			// before it is rebuilt.
			rowView.llGroup.removeAllViews();
			appendGroups(rowView.llGroup, accountData);

			return layout;
		}
		
		// Lays out the account's groups as a grid: three columns in landscape, two in portrait.
		private void appendGroups(ViewGroup llGroup, AccountData accountData) {
			if (0 < accountData.getGroupList().size()) {
				llGroup.setVisibility(View.VISIBLE);
				boolean		isLandscape = (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
				final int	cnum		= isLandscape ? 3 : 2;
			    
				LinearLayout	row = null;
				for (int i = 0; i < accountData.getGroupList().size(); i++) {
					// Flags place group i in the grid. With cnum 2 and five groups, the bottom row
					// starts at 5 - (5 % 2) = 4, so only group 4 is bottom; it is also left, since
					// 4 % 2 is 0, and right, being the last item. With four groups, 4 % 2 is 0, so
					// the threshold is 4 - 2 = 2 and groups 2 and 3 are bottom.
					boolean	isTop	= cnum > i ? true : false;
					boolean	isLeft	= i % cnum == 0 ? true : false;
					boolean	isRight	= ((i+1) % cnum == 0 || accountData.getGroupList().size() == i+1) ? true : false;
					boolean isBottom =  accountData.getGroupList().size()
										- ((accountData.getGroupList().size() % cnum) == 0 ? cnum : accountData.getGroupList().size() % cnum)
										<= i ? true : false;
					// Index 0 is always left, so row is set before its first use, and a new row
					// starts every cnum groups.
					if (isLeft) {
						row = new LinearLayout(getActivity());
						row.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
						llGroup.addView(row);
					}

					View groupView = mInflater.inflate(R.layout.account_item_group, null);
					// Top padding shows only on the first row, and right and bottom padding are
					// dropped on the last column or item and on the last row, so spacing sits only
					// between cells.
					groupView.findViewById(R.id.padding_top).    setVisibility(isTop  ? View.VISIBLE : View.GONE);
					groupView.findViewById(R.id.padding_right).  setVisibility(isRight ? View.GONE : View.VISIBLE);
					groupView.findViewById(R.id.padding_bottom). setVisibility(isBottom? View.GONE : View.VISIBLE);
					
					groupView.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));

					GroupData gd = accountData.getGroupList().get(i);

					Button btnTitle = (Button )groupView.findViewById(R.id.btnGroup);
					btnTitle.setText(gd.getTitleHumanReadable());
					// The tag carries the GroupData that onClick passes to onChangeGroup.
					btnTitle.setTag(gd);

					row.addView(groupView);

					btnTitle.setOnClickListener(AlphabetPage.this);
				}
			} else {
				// An account with no groups hides the grid area.
				llGroup.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Holds the child views of one account_item row, looked up once when the row is inflated.
	 */
	static class RowViewHolder
	{
		LinearLayout llAccount;
		ImageView	imgIcon;
		TextView	txtType;
		TextView	txtName;
		LinearLayout llGroup;
		
		RowViewHolder(View view) {
			llAccount	= (LinearLayout)view.findViewById(R.id.llAccount);
			imgIcon 	= (ImageView)view.findViewById(R.id.img_icon);
			txtType 	= (TextView)view.findViewById(R.id.txt_type);
			txtName 	= (TextView)view.findViewById(R.id.txt_name);
			llGroup 	= (LinearLayout)view.findViewById(R.id.llGroup);
		}
	}

	/**
	 * Created in onViewCreated from the current activity and view; onChangeGroup and the group
	 * button clicks use it to show or dismiss the group list.
	 */
	public static AlphabetPageAnimationController  sAnimationController;

	/**
	 * First visible member row, saved by onScroll while tracking is on and restored by setList;
	 * reset to 0 whenever the alphabet type or the group changes.
	 */
	private static int 				sVisibleTop;
	/**
	 * False while a member load is pending, so scroll callbacks caused by refilling the list do
	 * not overwrite sVisibleTop; set true only after setList has restored the position.
	 */
	private boolean					mVisibleTracking ;
	private static LangType			sSortmode;
	private static GroupInterface	sGroup;
	private static AlphabetType		sAlphabetType;
	
	static {
		// Runs once when the class loads. The sort mode comes from preferences, and the alphabet
		// type starts at the first entry for that mode. The saved group is used only when the
		// remember-group preference is on; otherwise it is null, which updateGroupView labels with
		// R.string.all.
		sVisibleTop	= 0;
		sSortmode = PreferenceController.getSortMode();
		sAlphabetType	= AlphabetDealer.getList(sSortmode).get(0);
		sGroup			= PreferenceController.getRememberGroup() ? PreferenceController.getSelectedGroup() : null;
	}
	
	public AlphabetPage() {
		mVisibleTracking = false; 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.page_alphabet, null);
		// getView() is still null until onCreateView returns, so each init step works on the
		// layout passed in.
		init(layout);
		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mVisibleTracking = false; 
		
		sAnimationController = AlphabetPageAnimationControllerCreater.getInstance(getActivity(), getView());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads members with clearExpanded false, then refreshes the group label and
		// sets a new account list adapter.
		updateMemberListView(false);
		updateGroupView();
		updateGroupListView();
	}

	private void init(View view) {
		initVgrlView(view);
		initMemberListView(view);
		initGroupListView(view);
		initAction(view);
	}

	private void initVgrlView(View view) {
		VgalAlphabetAdapter adp = new VgalAlphabetAdapter(sSortmode);
		
		VerticalGallery vglrName = (VerticalGallery)view.findViewById(R.id.vglr_name);
		vglrName.setAdapter(adp);
		vglrName.setOnItemSelectedListener(this);
		// The gallery opens on the first alphabet entry.
		adp.notifyDataSetChanged(); 
		vglrName.setSelection(0);
	}
	
	private void initMemberListView(View view) {
		ListView lstMember = (ListView )view.findViewById(R.id.lstMember);
		lstMember.setAdapter(new MemberAdapter((Main )getActivity()));
		lstMember.setOnScrollListener(this);
		
	}

	private void initGroupListView(View view) {
		// The header row reuses the account_item layout with the group grid and name hidden. Its
		// llAccount has the id that onClick routes to onChangeGroup, but it gets no AccountData
		// tag here, unlike the rows built by AccountAdapter.
		LinearLayout groupListHeader = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.account_item, null);
		groupListHeader.findViewById(R.id.llAccount).setOnClickListener(this);
		groupListHeader.findViewById(R.id.llGroup).setVisibility(View.GONE);
		groupListHeader.findViewById(R.id.txt_name).setVisibility(View.GONE);

		ListView groupList = (ListView )view.findViewById(R.id.lstGroupLeft);
		groupList.addHeaderView(groupListHeader);
	}
	
	private void initAction(View view) {
		view.findViewById(R.id.btnGroups).setOnClickListener(this);
		view.findViewById(R.id.txtGroup).setOnClickListener(this);
	}

	private void updateMemberListView(boolean clearExpanded) {
		// Tracking goes off first. Then any load still running is cancelled, since the list tag
		// holds the last task started. The new task queries with the current static alphabet type
		// and group, and its onFinish fills the list and turns tracking back on. clearExpanded is
		// passed through to the adapter's clearMemberList: false on resume, true when the filter
		// changes.
		mVisibleTracking = false;
		
		ListView lstMember = (ListView )getView().findViewById(R.id.lstMember);
		GetMemberListTask task = (GetMemberListTask )lstMember.getTag();
		if (null != task) {
			task.cancel();
		}

		task = new GetMemberListTask(sAlphabetType, sGroup) {
			@Override
			protected void onFinish(ArrayList<Member> result) {
				AlphabetPage.this.setList(result, clearExpanded);
				mVisibleTracking = true;
			}
		};

		lstMember.setTag(task);
		task.start();
	}

	private void setList(ArrayList<Member> memberList, boolean clearExpanded) {
		// The load finishes later and the view may be gone by then, so the update is skipped
		// without one. The saved row is restored only for a non-empty list, before onFinish turns
		// tracking on, so scroll events caused here are ignored.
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
	
	private void updateGroupListView() {
		ArrayList<AccountData> accountDataList = AccountDataDealer.getList(false, true);
		
		ListView groupList = (ListView )getView().findViewById(R.id.lstGroupLeft);
		// A fresh AccountAdapter replaces the previous one on each call.
		groupList.setAdapter(new AccountAdapter(accountDataList));
	}
	
	private void onChangeAlphabetType(AlphabetType type) {
		// Compared by reference, so reselecting the current type does nothing, while a new type
		// resets the saved row and reloads with clearExpanded true.
		if (sAlphabetType != type) {
			sAlphabetType	= type;
			sVisibleTop = 0;
			updateMemberListView(true);
		}
	}

	private void onChangeGroup(GroupInterface group) {
		// Unlike onChangeAlphabetType, there is no equality check, so choosing the current group
		// again still dismisses the list and reloads. The choice is stored through
		// PreferenceController after the reload has started.
		sGroup  		= group;
		sVisibleTop = 0;

		sAnimationController.dismissGroupList();
		validateHeaderButton();
		updateGroupView();
		updateMemberListView(true);
		PreferenceController.putSelectedGroup(sGroup);
	}
	
	private void updateGroupView() {
		// A group that is neither AccountData nor GroupData leaves the label as it was.
		TextView txt = (TextView )getView().findViewById(R.id.txtGroup);
		
		if (null == sGroup) {
			txt.setText(R.string.all);
		} else if (sGroup instanceof AccountData) {
			AccountData ad = (AccountData)sGroup;
			txt.setText(ad.getTypeLabel() + " [" + ad.getName() + "]");
		} else if (sGroup instanceof GroupData) {
			GroupData gd = (GroupData)sGroup;
			txt.setText(gd.getTitleHumanReadable());
		}
	}
	
	public void reflesh() {
		
		// Rebuilds the alphabet gallery for sSortmode and returns it to the first entry, but only
		// while the view exists.
		if (null != getView()) {
			initVgrlView(getView());
		}
	}

	@Override
	public void onItemSelected(VerticalGalleryAdapterView<?> parent, View view,
		int position, long id)
	{
		// The selected item is read from the gallery's adapter and must be an AlphabetType.
		AlphabetType type = (AlphabetType )((Adapter )parent.getAdapter()).getItem(position);
		onChangeAlphabetType(type);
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
	

	@Override
	public void handleMessage(Message msg) {

	}
	
	@Override
	public void onClick(View v) {
		// Account rows and the header row share R.id.llAccount, and group buttons use
		// R.id.btnGroup; both pass their tag to onChangeGroup. The header button and the group
		// label both toggle the header button and then flip the group list between shown and
		// dismissed, based on its current state.
		switch (v.getId())
		{
		case R.id.llAccount:
			onChangeGroup((AccountData )v.getTag());
			break;
		case R.id.btnGroup:
			onChangeGroup((GroupData )v.getTag());
			break;
		case R.id.btnGroups:
		case R.id.txtGroup:
			toggleHeaderButton();
			if (sAnimationController.isGroupListShown()) {
				sAnimationController.dismissGroupList();
			} else {
				sAnimationController.showGroupList();
			}
			break;
		}
	}
}
