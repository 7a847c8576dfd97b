/*
 * Spinner adapter over the quick types given at construction, showing each type's string resource
 * in a one-line row. The varargs array is stored as is, so its order sets the spinner order and
 * its length the count; with no arguments the spinner is empty.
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
import com.renvaza.contacts.data.QuickType;

public class VgalQuickAdapter extends BaseAdapter implements SpinnerAdapter {

	private LayoutInflater	mInflater	= null;
	private QuickType[]		mQuickTypes	= null;

	public VgalQuickAdapter(QuickType... _quickTypes) {
		mInflater	= LayoutInflater.from(ConTacTs.getInstance());
		mQuickTypes	= _quickTypes;
	}

	@Override
	public int getCount() {
		return mQuickTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return mQuickTypes[position];
	}

	@Override
	public long getItemId(int position) {
		// The enum ordinal keeps the id tied to the type, not to its array slot.
		return mQuickTypes[position].ordinal();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View				view	= null;
		RowViewHolder	rowView	= null;
		
		// A fresh inflate looks up the title view once; recycled rows reuse the holder kept in the
		// tag.
		if (convertView == null) {
			view = mInflater.inflate(R.layout.row_vgal_item, null);
			rowView = new RowViewHolder(view);
			view.setTag(rowView);
		} else {
			view = convertView;
			rowView = (RowViewHolder) view.getTag();
		}
		
		QuickType quickType = (QuickType) getItem(position);
		
		rowView.txtTitle.setText(quickType.getStrResId());
		
		return view;
	}

	private static class RowViewHolder {
		TextView txtTitle = null;
		RowViewHolder(View view) {
			txtTitle	= (TextView) view.findViewById(R.id.txt_title);
		}
	}
}
