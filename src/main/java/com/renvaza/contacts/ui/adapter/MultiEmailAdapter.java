/*
 * Backs a list of email recipients in which each row shows photo, name and address plus a type
 * label that cycles TO, CC, BCC when tapped. The adapter owns its list, changed through
 * setItemList, addItemToList and removeItem, none of which calls notifyDataSetChanged. getView
 * binds rows through cached holders, and one shared click listener finds the row's item in the
 * label's tag and rewrites its type in place.
 */
package com.renvaza.contacts.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.R;
import com.renvaza.contacts.data.EmailGroupItem;
import com.renvaza.contacts.data.SendType;
import com.renvaza.contacts.util.PhotoLoader;

import java.util.ArrayList;

public class MultiEmailAdapter extends BaseAdapter {

	private LayoutInflater			mInflater			= null;
	private ArrayList<EmailGroupItem>	mMultiEmailArrayList	= null;

	private OnClickTypeListener	mOnClickTypeListener	= null;

	public MultiEmailAdapter() {
		mInflater			= LayoutInflater.from( ConTacTs.getInstance() );
		mMultiEmailArrayList	= new ArrayList<EmailGroupItem>();
		mOnClickTypeListener	= new OnClickTypeListener();
	}

	@Override
	public int getCount() {
		return mMultiEmailArrayList.size();
	}

	@Override
	public EmailGroupItem getItem(int position) {
		return mMultiEmailArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so after a removal the same item reports a different id.
		return position;
	}

	@Override
	public View getView(int _position, View _view, ViewGroup _parent) {

		View				view	= _view;
		RowViewHolder		rowView	= null;

		if( view == null ) {
			view	= mInflater.inflate( R.layout.row_multi_email_item, null );
			rowView	= new RowViewHolder( view );
			view.setTag(rowView);
		} else {
			rowView = (RowViewHolder) view.getTag();
		}

		EmailGroupItem emailItem = getItem(_position);
		PhotoLoader.getInstance().loadPhoto( rowView.imgPhoto, emailItem.getPhotoId() );
		
		rowView.txtName.setText(emailItem.getName());
		rowView.txtEmail.setText(emailItem.getEmail());
		rowView.txtType.setText(emailItem.getType().getmText());
		// Recycled rows arrive with the previous item in this tag, so it is reset on every bind to
		// point the shared listener at this position's item.
		rowView.txtType.setTag(emailItem);
		rowView.txtType.setOnClickListener(mOnClickTypeListener);

		return view;
	}
	
	/**
	 * Copies the elements into the adapter's own list; passing the list from
	 * getMultiEmailArrayList empties it, because clear runs before addAll reads it.
	 */
	public void setItemList(ArrayList<EmailGroupItem> _itemList) {
		mMultiEmailArrayList.clear();
		mMultiEmailArrayList.addAll(_itemList);
	}

	public void addItemToList(EmailGroupItem _emailItem) {
		mMultiEmailArrayList.add(_emailItem);
	}

	/**
	 * Returns false instead of throwing: with three items, position 3 fails because 3 > 2, and on
	 * an empty list every position fails.
	 */
	public boolean removeItem(int position) {
		
		boolean result = false;
		
		if(position < 0 || position > mMultiEmailArrayList.size() - 1) {
			result = false;
		}else{
			mMultiEmailArrayList.remove(position);
			result = true;
		}
		
		return result;
	}

	/**
	 * Returns the live backing list, so changes made through it reach the adapter directly.
	 */
	public ArrayList<EmailGroupItem> getMultiEmailArrayList() {
		return mMultiEmailArrayList;
	}

	private class OnClickTypeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			EmailGroupItem item = (EmailGroupItem) v.getTag();
			
			SendType type = item.getType();
			SendType newType = null;
			
			// Any value outside the three-step cycle falls back to TO.
			switch(type){
			case TO :
				newType = SendType.CC;
				break;
			case CC :
				newType = SendType.BCC;
				break;
			case BCC :
				newType = SendType.TO;
				break;
			default :
				newType = SendType.TO;
				break;
			}
			// Both the item and the tapped label change at once, so the new type shows without a
			// rebind.
			item.setType(newType);
			((TextView) v).setText(newType.getmText());
		}
	}

	private static class RowViewHolder {

		public ImageView	imgPhoto;
		public TextView	txtName;
		public TextView	txtEmail;
		public TextView	txtType;
		
		RowViewHolder(View layout) {
			imgPhoto	= null;
			txtName = null;
			txtEmail = null;
			txtType = null;
			imgPhoto = (ImageView) layout.findViewById( R.id.img_usr_icon );
			txtName = (TextView) layout.findViewById(R.id.txt_usr_name);
			txtEmail = (TextView) layout.findViewById(R.id.txt_email);
			txtType = (TextView) layout.findViewById(R.id.btn_type);
		}
	}
}
