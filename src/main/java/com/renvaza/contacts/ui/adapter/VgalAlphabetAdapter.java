/*
 * Spinner adapter listing, one text row each, the alphabet groups that AlphabetDealer returns for
 * a language type. The groups are copied into the adapter's own list at construction, so the count
 * is fixed from then on, and each entry's enum ordinal serves as its id.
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
import com.renvaza.contacts.data.AlphabetType;
import com.renvaza.contacts.data.LangType;
import com.renvaza.contacts.dealer.AlphabetDealer;

import java.util.ArrayList;
import java.util.List;

/**
 * getDropDownView isn't overridden, so BaseAdapter's version calls getView and dropdown rows use
 * the same row layout.
 */
public class VgalAlphabetAdapter extends BaseAdapter implements SpinnerAdapter{

	private LayoutInflater mInflater = null;
	private List<AlphabetType>	mTypeList	= null;

	public VgalAlphabetAdapter(LangType _type) {
		
		mInflater = LayoutInflater.from(ConTacTs.getInstance());
		mTypeList	= new ArrayList<AlphabetType>();
		mTypeList.addAll(AlphabetDealer.getList(_type));
	}

	@Override
	public int getCount() {
		return mTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ordinal ties the id to the group constant rather than to its position in the list.
		return mTypeList.get(position).ordinal();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View					layout		= null;
		RowViewHolder		rowView		= null;

		// A recycled row carries its holder in the tag, so findViewById runs only when a row is
		// first inflated.
		if( convertView == null ) {
			layout	= mInflater.inflate( R.layout.row_vgal_item, null );
			rowView	= new RowViewHolder( layout );
			layout.setTag( rowView );
		} else {
			layout	= convertView;
			rowView	= (RowViewHolder) layout.getTag();
		}

		// resIdx is the group's label text itself.
		rowView.txtTitle.setText( mTypeList.get(position).resIdx );
		
		return layout;
	}

	private static class RowViewHolder {

		TextView	txtTitle;

		RowViewHolder(View _view) {

			txtTitle	= null;

			txtTitle	= (TextView) _view.findViewById( R.id.txt_title );

		}
	}
}
