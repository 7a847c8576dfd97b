/*
 * Binds a list of call records to list rows, and each row can open a detail panel with the
 * caller's account icons, phone numbers, email addresses and footer actions. getView fills the
 * summary fields, then opens or closes the panel from mExpandedPosition, because row views are
 * recycled across positions. When a record's registration status is still unknown, opening it
 * first looks up the contact by number on a GetMemberTask and calls expandDetail again when that
 * finishes. Clicks and long clicks on rows and panel items carry a list position or a ContentData
 * in their tags, which are resolved and passed to the MemberItemClickListener.
 */
package com.renvaza.contacts.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.R;
import com.renvaza.contacts.data.AccountData;
import com.renvaza.contacts.data.CallRecord;
import com.renvaza.contacts.data.ContentData;
import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.task.GetMemberTask;
import com.renvaza.contacts.util.Converter;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The adapter is itself the click and long-click listener for every row and panel item, and it
 * tells them apart by view id in onClick and onLongClick.
 */
public class CallRecordAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
	private MemberItemClickListener mMemberItemClick;

	private LayoutInflater mInflater;
	private ArrayList<CallRecord> mCallRecordList = new ArrayList<CallRecord>();
	/**
	 * Holds the list positions whose detail panel is open. It is kept apart from the views so the
	 * state survives row recycling, and it is cleared with the list because positions then point
	 * at other records.
	 */
	private TreeSet<Integer> mExpandedPosition = new TreeSet<Integer>();

	public CallRecordAdapter(MemberItemClickListener _listener) {
		mMemberItemClick = _listener;
		mInflater = LayoutInflater.from(ConTacTs.getInstance());
	}

	/**
	 * Neither this nor addMemberList calls notifyDataSetChanged, so redrawing the list is left to
	 * the caller.
	 */
	public void clearMemberList() {
		mCallRecordList.clear();
		mExpandedPosition.clear();
	}

	/**
	 * Appends, so new records land after the existing ones and the positions already in
	 * mExpandedPosition still refer to the same records.
	 */
	public void addMemberList(ArrayList<CallRecord> callRecordList) {
		mCallRecordList.addAll(callRecordList);
	}


	@Override
	public int getCount() {
		return mCallRecordList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCallRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mCallRecordList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = null;
		RowViewHolder rowView;
		// A new row gets its holder and listeners once; a recycled row reuses both, so only the
		// data below is rebound.
		if (convertView == null) {
			layout = (LinearLayout)mInflater.inflate(R.layout.row_call_record, null);
			rowView = new RowViewHolder(layout);
			layout.setTag(rowView);
			rowView.llMember.setOnClickListener(this);
			rowView.llMember.setOnLongClickListener(this);
		} else {
			layout = (LinearLayout)convertView;
			rowView = (RowViewHolder)layout.getTag();
		}

		CallRecord cr = (CallRecord)getItem(position);
		rowView.imgIcon.setImageResource(cr.getTypeImageResId());
		rowView.txtDate.setText(cr.getDateHumanReadableDate());
		rowView.txtName.setText(cr.getCachedName());
		rowView.txtNumber.setText(cr.getNumber());
		// A negative duration hides both the duration icon and its text; zero and above show them,
		// so a 0-second call still displays a duration.
		if (cr.getDuration() >= 0) {
			rowView.imgDuration.setVisibility(View.VISIBLE);
			rowView.imgDuration.setImageResource(cr.getDurationImageResId());
			rowView.txtDuration.setVisibility(View.VISIBLE);
			rowView.txtDuration.setText(Converter.toHumanReadableIntervalFromSec(cr.getDuration()));
		} else {
			rowView.imgDuration.setVisibility(View.GONE);
			rowView.txtDuration.setVisibility(View.GONE);
		}

		// This position tag is read back by onClick, onLongClick and the async lookup to know
		// which record the recycled row shows right now.
		rowView.llMember.setTag(position);

		// Manage detail
		if (mExpandedPosition.contains(position)) {
			expandDetail(layout, position, cr);
		} else {
			collapseDetail(layout, position);
		}

		return layout;
	}

	private static class RowViewHolder {
		LinearLayout llMember;
		ImageView imgIcon;
		TextView txtDate;
		TextView txtName;
		TextView txtNumber;
		ImageView imgDuration;
		TextView txtDuration;

		RowViewHolder(View layout) {
			llMember = (LinearLayout)layout.findViewById(R.id.llMember);
			imgIcon = (ImageView)layout.findViewById(R.id.imgIcon);
			txtDate = (TextView)layout.findViewById(R.id.txtDate);
			txtName = (TextView)layout.findViewById(R.id.txtName);
			txtNumber = (TextView)layout.findViewById(R.id.txtNumber);

			imgDuration = (ImageView)layout.findViewById(R.id.imgDuration);
			txtDuration = (TextView)layout.findViewById(R.id.txtDuration);
		}
	}

	/**
	 * Decides by the panel's current visibility rather than by mExpandedPosition, so what is on
	 * screen decides whether a tap opens or closes it.
	 */
	private void toggleDetail(View layout, int position) {
		if (layout.findViewById(R.id.llDetail).getVisibility() == View.GONE) {
			final CallRecord callRecord = (CallRecord)getItem(position);
			expandDetail(layout, position, callRecord);
		} else {
			collapseDetail(layout, position);
		}
	}

	/**
	 * isRegistered is a three-state Boolean: null means the lookup has not run yet, so expansion
	 * waits for it; otherwise the panel is rebuilt from scratch.
	 */
	protected void expandDetail(View layout, int position, CallRecord callRecord) {
		if (callRecord.isRegistered() == null) {
			expandDetailAsync(layout, position, callRecord);
		} else {
			LinearLayout llContents = (LinearLayout)layout.findViewById(R.id.ll_contents);
			// Clearing first matters because getView re-expands an open row on every bind; without
			// it, number and email rows would pile up as duplicates.
			llContents.removeAllViews();
			// TODO: ランダムアクセスできるようにする
			setDetailFooter(layout, position, callRecord.isAnonymousCall(), callRecord.isRegistered());
			// Anonymous or unregistered callers have no member detail, so only the footer is shown
			// for them.
			if (!callRecord.isAnonymousCall() && callRecord.isRegistered()) {
				setAccountIcons(layout, callRecord);

				for (ContentData number : callRecord.getMember().getDetail().getPhoneNumberList())
					setDetailNumber(llContents, number);

				for (ContentData email : callRecord.getMember().getDetail().getEmailAddressList())
					setDetailEmail(llContents, email);
			}

			// The position is marked open only after the panel is filled, so a lookup that is
			// still pending does not count as open.
			mExpandedPosition.add(position);
			layout.findViewById(R.id.llDetail).setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Starts a GetMemberTask by phone number only while the panel is not visible. The result is
	 * stored on the record, so later expansions of it skip the lookup.
	 */
	private void expandDetailAsync(final View layout, final int position, final CallRecord callRecord) {
		if (layout.findViewById(R.id.llDetail).getVisibility() != View.VISIBLE) {
			new GetMemberTask(callRecord.getNumber(), true) {
				@Override
				protected void onFinish(Member result) {
					// A null result means no contact matched the number. It is stored as false, so
					// the record takes the synchronous path next time.
					if (result == null) {
						callRecord.setRegistered(false);
					} else {
						callRecord.setRegistered(true);
						callRecord.setMemberDetail(result);
					}
					// The layout captured at request time may by now be recycled for a different
					// position; it is then left as it is.
					if (position == (Integer)layout.findViewById(R.id.llMember).getTag())
						expandDetail(layout, position, callRecord);
				}
			}.start();
		}
	}
	/**
	 * Does nothing when the panel is already gone, so getView can call it on every bind of a
	 * closed row; otherwise it also drops the position from the open set.
	 */
	protected void collapseDetail(View layout, int position) {
		if (layout.findViewById(R.id.llDetail).getVisibility() != View.GONE) {
			((LinearLayout)layout.findViewById(R.id.ll_contents)).removeAllViews();
			// TODO: ランダムアクセスできるようにする
			layout.findViewById(R.id.llDetail).setVisibility(View.GONE);
			mExpandedPosition.remove(position);
		}
	}

	// Setter
	private void setAccountIcons(View v, CallRecord callRecord) {
		// There are twelve fixed icon slots. With 3 accounts, slots 1 to 3 show their icons and
		// slots 4 to 12 become INVISIBLE but keep their space; accounts past the twelfth are not
		// shown.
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

		ArrayList<AccountData> accountList = callRecord.getMember().getDetail().getAccountList();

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
	 * Inflates a fresh row for each number and tags both the row and the SMS icon with the
	 * ContentData, so a tap calls and the icon texts that number. The phone icon keeps its layout
	 * default when no content type is set.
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
	 * Works like setDetailNumber for an address: the tagged row lets onClick and onLongClick pass
	 * the ContentData on.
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
	 * Sets one of three footer states, checking anonymous first. Anonymous hides QR and copy and
	 * shows a label with no click listener. Registered shows all three, each tagged with the
	 * position. Otherwise only the more button shows, labelled for registration.
	 */
	private void setDetailFooter(View v, int position, boolean isAnonymousCall, boolean isRegistered) {
		View imgQr = v.findViewById(R.id.img_qr);
		View imgCopy = v.findViewById(R.id.img_copy);
		View imgMore = v.findViewById(R.id.ll_more);
		TextView txtMore = (TextView) v.findViewById(R.id.txt_more);
		if (isAnonymousCall) {
			imgQr.setVisibility(View.GONE);
			imgCopy.setVisibility(View.GONE);
			imgMore.setVisibility(View.VISIBLE);
			imgMore.findViewById(R.id.ll_more).setOnClickListener(null);
			txtMore.setText(R.string.anonymous_call);
		} else if (isRegistered) {
			imgQr.setVisibility(View.VISIBLE);
			imgQr.setTag(position);
			imgQr.setOnClickListener(this);
			imgCopy.setVisibility(View.VISIBLE);
			imgCopy.setTag(position);
			imgCopy.setOnClickListener(this);
			imgMore.setVisibility(View.VISIBLE);
			imgMore.setTag(position);
			imgMore.findViewById(R.id.ll_more).setOnClickListener(this);
			txtMore.setText(R.string.more);
		} else {
			imgQr.setVisibility(View.GONE);
			imgCopy.setVisibility(View.GONE);
			imgMore.setVisibility(View.VISIBLE);
			imgMore.setTag(position);
			imgMore.findViewById(R.id.ll_more).setOnClickListener(this);
			txtMore.setText(R.string.register);
		}
	}

	/**
	 * Row-level ids carry a list-position tag and panel item ids carry a ContentData tag, so each
	 * case casts its tag to match.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llMember:
				int position = (Integer)v.getTag();
				// toggleDetail searches llMember's parent for llDetail, so the panel must sit
				// under that parent in the row layout.
				toggleDetail((ViewGroup)v.getParent(), position);
				break;
			case R.id.img_qr:
				mMemberItemClick.onClickQr(((CallRecord)getItem((Integer)v.getTag())).getMember());
				break;
			case R.id.img_copy:
				mMemberItemClick.onClickCopy(((CallRecord)getItem((Integer)v.getTag())).getMember());
				break;
			case R.id.ll_more:
				CallRecord callRecord = (CallRecord)getItem((Integer)v.getTag());
				// No member means the caller is not a contact, so the more button starts
				// registration with the number instead of opening a contact.
				if (callRecord.getMember() == null) {
					mMemberItemClick.onClickRegister(callRecord.getNumber());
				} else {
					Long contactId = callRecord.getMember().getId();
					mMemberItemClick.onClickMore(contactId);
				}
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
	 * Returns true to consume long taps on the row, number and email views; any other id returns
	 * false, leaving the event unconsumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
			case R.id.llMember: {
				CallRecord callRecord = (CallRecord)getItem((Integer)v.getTag());
				mMemberItemClick.onLongClickCallRecord(callRecord);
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
