/*
 * Spinner adapter over the call record types given at construction, showing each type's text in a
 * one-line row. The varargs array is kept as given, so its order is the spinner order and its
 * length the count; called with no arguments, the spinner is empty.
 */
package com.renvaza.contacts.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.R;
import com.renvaza.contacts.data.CallRecordType;

public class VgalCallHistoryAdapter extends BaseAdapter implements SpinnerAdapter {

	private LayoutInflater			mInflater			= null;
	private CallRecordType[]		mCallRecordTypes	= null;

	public VgalCallHistoryAdapter(CallRecordType... _callRecordTypes) {
		mInflater			= LayoutInflater.from(ConTacTs.getInstance());
		mCallRecordTypes	= _callRecordTypes;
	}

	@Override
	public int getCount() {
		return mCallRecordTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return mCallRecordTypes[position];
	}

	@Override
	public long getItemId(int position) {
		// Ids are the enum ordinal, independent of where the type sits in the array.
		return mCallRecordTypes[position].ordinal();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View				layout	= null;
		RowViewHolder	rowView	= null;
		
		// A recycled row already holds its holder in the tag; only a fresh inflate looks up the
		// title view.
		if (convertView == null) {
			layout = mInflater.inflate(R.layout.row_vgal_item, null);
			rowView = new RowViewHolder(layout);
			layout.setTag(rowView);
		} else {
			layout = convertView;
			rowView = (RowViewHolder) layout.getTag();
		}
		
		CallRecordType item = (CallRecordType) getItem(position);
		
		rowView.txtTitle.setText(item.textResId);
		
		return layout;
	}

	private static class RowViewHolder {
		TextView txtTitle = null;
		RowViewHolder(View layout) {
			txtTitle	= (TextView) layout.findViewById(R.id.txt_title);
		}
	}
}
