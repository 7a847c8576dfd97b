/*
 * Binds contacts to list rows that show a photo badge and a name, and each row can open a detail
 * panel with account icons, phone numbers, email addresses and QR, copy and more actions. getView
 * rebinds the summary and reapplies the open or closed panel state from mExpandedPosition, since
 * rows are recycled. A member whose detail is not loaded opens in two steps: GetMemberDetailTask
 * fetches the detail by contact id, then expandDetail runs again if the row still shows that
 * position. Taps and long taps are resolved through view tags to the member or a ContentData and
 * passed to the MemberItemClickListener.
 */
package com.renvaza.contacts.ui.adapter;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.R;
import com.renvaza.contacts.data.AccountData;
import com.renvaza.contacts.data.ContentData;
import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.data.MemberDetail;
import com.renvaza.contacts.task.GetMemberDetailTask;
import com.renvaza.contacts.util.PhotoLoader;

import java.util.ArrayList;
import java.util.TreeSet;

public class MemberAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
	private MemberItemClickListener mMemberItemClick;

	private LayoutInflater mInflater;
	private ArrayList<Member> mMemberList = new ArrayList<Member>();
	/**
	 * Positions with an open panel; this set outlives the list contents when clearMemberList is
	 * called with false.
	 */
	private TreeSet<Integer> mExpandedPosition = new TreeSet<Integer>();

	public MemberAdapter(MemberItemClickListener _listener) {
		mMemberItemClick = _listener;
		mInflater = LayoutInflater.from(ConTacTs.getInstance());
	}

	/**
	 * Passing false keeps open panels open by index across a reload, which lines up only if the
	 * same members come back in the same order.
	 */
	public void clearMemberList(boolean clearExpanded) {
		mMemberList.clear();
		if (clearExpanded)
			mExpandedPosition.clear();
	}

	public void addMemberList(ArrayList<Member> memberList) {
		mMemberList.addAll(memberList);
	}


	@Override
	public int getCount() {
		return mMemberList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMemberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mMemberList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = null;
		RowViewHolder rowView;
		if (convertView == null) {
			layout = (LinearLayout)mInflater.inflate(R.layout.row_member, null);
			rowView = new RowViewHolder(layout);
			layout.setTag(rowView);
			rowView.llMember.setOnClickListener(this);
			rowView.llMember.setOnLongClickListener(this);
		} else {
			layout = (LinearLayout)convertView;
			rowView = (RowViewHolder)layout.getTag();
		}

		Member member = (Member)getItem(position);
		// Loads the photo by photo id through the shared PhotoLoader. The badge gets a URI built
		// from the contact id, so id 42 yields the Contacts content URI ending in /42.
		PhotoLoader.getInstance().loadPhoto(rowView.contactBadge, member.getPhotoId());
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, member.getId());
		rowView.contactBadge.assignContactUri(uri);
		rowView.nameView.setText(member.getName());
		// Read back by click handling and by the async detail load to know which member this
		// recycled row shows.
		rowView.llMember.setTag(position);

		// Manage detail
		if (mExpandedPosition.contains(position)) {
			expandDetail(layout, position, member);
		} else {
			collapseDetail(layout, position);
		}

		return layout;
	}

	private static class RowViewHolder {
		public LinearLayout llMember;
		public QuickContactBadge contactBadge;
		public TextView nameView;

		RowViewHolder(View layout) {
			llMember = (LinearLayout)layout.findViewById(R.id.llMember);
			contactBadge = (QuickContactBadge)layout.findViewById(R.id.img_icon);
			nameView = (TextView)layout.findViewById(R.id.txt_name);
		}
	}

	/**
	 * Decides by the panel's visibility on screen, not by the expanded set.
	 */
	private void toggleDetail(View layout, int position) {
		if (layout.findViewById(R.id.llDetail).getVisibility() == View.GONE) {
			final Member member = (Member)getItem(position);
			expandDetail(layout, position, member);
		} else {
			collapseDetail(layout, position);
		}
	}

	/**
	 * Loaded detail builds the panel at once; the contents are cleared first so repeated binds of
	 * an open row do not duplicate number and email rows.
	 */
	protected void expandDetail(View layout, int position, Member member) {
		if (member.getDetail() != null) {
			LinearLayout llContents = (LinearLayout)layout.findViewById(R.id.ll_contents);
			llContents.removeAllViews();
			setAccountIcons(layout, member);
			setDetailFooter(layout, position);
			for (ContentData number : member.getDetail().getPhoneNumberList())
				setDetailNumber(llContents, number);

			for (ContentData email : member.getDetail().getEmailAddressList())
				setDetailEmail(llContents, email);

			// The position is marked open only once the panel is actually shown.
			mExpandedPosition.add(position);
			layout.findViewById(R.id.llDetail).setVisibility(View.VISIBLE);
		} else {
			expandDetailAsync(layout, position, member);
		}
	}
	/**
	 * Skips the request while the panel is visible. The result is stored on the member, so its
	 * next expansion builds without another load.
	 */
	private void expandDetailAsync(final View v, final int position, final Member member) {
		if (v.findViewById(R.id.llDetail).getVisibility() != View.VISIBLE) {
			new GetMemberDetailTask(member.getId()) {
				@Override
				protected void onFinish(MemberDetail result) {
					member.setDetail(result);
					// The row may have been recycled for another position while the detail loaded.
					if (position == (Integer)v.findViewById(R.id.llMember).getTag())
						expandDetail(v, position, member);
				}
			}.start();
		}
	}
	/**
	 * Does nothing if the panel is already gone; otherwise it removes the position so the next
	 * bind keeps the row closed.
	 */
	protected void collapseDetail(View layout, int position) {
		if (layout.findViewById(R.id.llDetail).getVisibility() != View.GONE) {
			((LinearLayout)layout.findViewById(R.id.ll_contents)).removeAllViews();
			layout.findViewById(R.id.llDetail).setVisibility(View.GONE);
			mExpandedPosition.remove(position);
		}
	}

	// Setter
	private void setAccountIcons(View v, Member member) {
		// Fills up to twelve slots in account order. For example, 2 accounts show in slots 1 and
		// 2, and slots 3 to 12 become INVISIBLE so the row keeps its width.
		int[] imgAccounts = {
				R.id.img_account1,
				R.id.img_account2,
				R.id.img_account3,
				R.id.img_account4,
				R.id.img_account5,
				R.id.img_account6,
				R.id.img_account7,
				R.id.img_account8,
				R.id.img_account9,
				R.id.img_account10,
				R.id.img_account11,
				R.id.img_account12
		};

		ArrayList<AccountData> accountList = member.getDetail().getAccountList();

		for (int i = 0; i < imgAccounts.length; i++) {
			ImageView imgView = (ImageView)v.findViewById(imgAccounts[i]);
			if (i < accountList.size()) {
				imgView.setImageDrawable(accountList.get(i).getIconSmall());
				imgView.setVisibility(View.VISIBLE);
			} else {
				imgView.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Inflates one row per number and tags it with the ContentData, so tapping the row calls the
	 * number and tapping the SMS icon texts it. The type icon changes only when a content type is
	 * set.
	 */
	private void setDetailNumber(ViewGroup v, ContentData number) {
		LinearLayout phoneView = (LinearLayout)mInflater.inflate(R.layout.row_member_detail_phone, null);
		TextView txt_number = (TextView)phoneView.findViewById(R.id.txt_number);
		txt_number.setText(number.getStringData());
		LinearLayout llNumber = (LinearLayout)phoneView.findViewById(R.id.llNumber);
		llNumber.setTag(number);
		llNumber.setOnClickListener(this);
		llNumber.setOnLongClickListener(this);
		View imgPhone = phoneView.findViewById(R.id.img_phone);
		if (number.getContentType() != null) {
			((ImageView)imgPhone).setImageResource(number.getContentType().iconResId);
		}
		imgPhone.setVisibility(View.VISIBLE);
		View imgSms = phoneView.findViewById(R.id.img_sms);
		imgSms.setVisibility(View.VISIBLE);
		imgSms.setTag(number);
		imgSms.setOnClickListener(this);
		v.addView(phoneView);
	}
	/**
	 * Follows the same pattern for email: the tag on the row lets onClick and onLongClick pass the
	 * address on.
	 */
	private void setDetailEmail(ViewGroup llContents, ContentData email) {
		LinearLayout emailView = (LinearLayout)mInflater.inflate(R.layout.row_member_detail_email, null);
		TextView txt_email = (TextView)emailView.findViewById(R.id.txt_email);
		txt_email.setText(email.getStringData());
		LinearLayout llEmail = (LinearLayout)emailView.findViewById(R.id.llEmail);
		llEmail.setTag(email);
		llEmail.setOnClickListener(this);
		llEmail.setOnLongClickListener(this);
		View imgMail = emailView.findViewById(R.id.img_mail);
		if (email.getContentType() != null) {
			((ImageView)imgMail).setImageResource(email.getContentType().iconResId);
		}
		imgMail.setVisibility(View.VISIBLE);
		llContents.addView(emailView);
	}

	/**
	 * Every member in this list is a contact, so all three actions are shown, each tagged with the
	 * list position.
	 */
	private void setDetailFooter(View v, int position) {
		View imgQr = v.findViewById(R.id.img_qr);
		imgQr.setVisibility(View.VISIBLE);
		imgQr.setTag(position);
		imgQr.setOnClickListener(this);
		View imgCopy = v.findViewById(R.id.img_copy);
		imgCopy.setVisibility(View.VISIBLE);
		imgCopy.setTag(position);
		imgCopy.setOnClickListener(this);
		View imgMore = v.findViewById(R.id.ll_more);
		imgMore.setVisibility(View.VISIBLE);
		imgMore.setTag(position);
		imgMore.findViewById(R.id.ll_more).setOnClickListener(this);
	}

	/**
	 * Position-tagged views (row, QR, copy, more) are mapped to a member through getItem; number,
	 * email and SMS views carry their ContentData directly.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llMember:
				// The row's parent is searched for llDetail, so the panel must sit inside it.
				toggleDetail((ViewGroup)v.getParent(), (Integer)v.getTag());
				break;
			case R.id.img_qr:
				mMemberItemClick.onClickQr(((Member)getItem((Integer)v.getTag())));
				break;
			case R.id.img_copy:
				mMemberItemClick.onClickCopy(((Member)getItem((Integer)v.getTag())));
				break;
			case R.id.ll_more:
				Long contactId = ((Member)getItem((Integer)v.getTag())).getId();
				mMemberItemClick.onClickMore(contactId);
				break;
			case R.id.llEmail:
				ContentData email = (ContentData)v.getTag();
				mMemberItemClick.onClickEmail(email);
				break;
			case R.id.llNumber:
				ContentData number = (ContentData)v.getTag();
				mMemberItemClick.onClickCall(number);
				break;
			case R.id.img_sms:
				number = (ContentData)v.getTag();
				mMemberItemClick.onClickSms(number);
				break;
		}
	}
	/**
	 * Returns true to consume long taps on the row, number and email views; other ids return
	 * false.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
			case R.id.llMember: {
				Member member = (Member)getItem((Integer)v.getTag());
				mMemberItemClick.onLongClickMember(member);
			}
			return true;
			case R.id.llEmail: {
				ContentData email = (ContentData)v.getTag();
				mMemberItemClick.onLongClickEmail(email);
			}
			return true;
			case R.id.llNumber: {
				ContentData number = (ContentData)v.getTag();
				mMemberItemClick.onLongClickNumber(number);
			}
			return true;
		}
		return false;
	}
}
