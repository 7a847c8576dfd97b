/*
 * Lists email groups in a ListView and hands the tapped group to the subclass through onSelected.
 * The constructor takes the title and the list, and onCreate attaches an inner adapter that reads
 * the stored list directly, plus a click handler that maps the row position back to its group.
 * Rows are inflated once and then reused through a view holder. Each row shows the group's name,
 * or its date when the name is null, beside its count.
 */
package com.renvaza.contacts.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvaza.contacts.R;
import com.renvaza.contacts.data.EmailGroup;

import java.util.ArrayList;

/*
 * This is a dialog to list the email groups
 * 
 * The selection of groups is done here
 * 
 */
public abstract class EmailGroupListDialog extends Dialog implements OnItemClickListener{
	
	private ArrayList<EmailGroup> mEmailGroupList = null;
	
	public EmailGroupListDialog(Context context, int resTitleId, ArrayList<EmailGroup> _multiEmailHistoryList) {
		super(context, R.style.DefaultDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_emails_list);

		((TextView)findViewById(R.id.txt_title)).setText(resTitleId);
		
		// The list is kept by reference, so the adapter shows whatever it holds when rows are
		// drawn. Null is allowed and gives an empty list.
		mEmailGroupList = _multiEmailHistoryList;
		
		
	}//EmailGroupListDialog
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		init();
	}//onCreate
	
	/*
	 * Initialize	
	 */
	private void init() {
		final ListView listView = (ListView)findViewById(R.id.lst);
		final MultiEmailAdapter adp = new MultiEmailAdapter();
		
		listView.setAdapter(adp);
		listView.setOnItemClickListener(this);
	}//init
	
	/*
	 * onSelected
	 */
	protected abstract void onSelected(EmailGroup emailGroup);

	/*
	 * ListView.onItemClick
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position comes from the same adapter that drew the row, so it indexes the stored
		// list. Tapping a row does not dismiss the dialog.
		final EmailGroup emailGroup = ((MultiEmailAdapter)parent.getAdapter()).getItem(position);
		
		onSelected(emailGroup);
	}//onItemClick
	
	/////////////////////////////////////////////////////////////////////////////////////////////
	/*
	 * ListAdapter
	 */
	private class MultiEmailAdapter extends BaseAdapter {
		private LayoutInflater mInflator = null;
		
		public MultiEmailAdapter() {
			mInflator = LayoutInflater.from(getContext());
		}//MultiEmailAdapter

		/*
		 * BaseAdapter.getCount
		 */
		public int getCount() {
			return (mEmailGroupList == null ? 0 : mEmailGroupList.size());
		}//getCount

		/*
		 * BaseAdapter.getItem
		 */
		public EmailGroup getItem(int position) {
			// This returns null only when there is no list, and getCount reports zero rows in that
			// case, so no row is requested.
			return (mEmailGroupList == null ? null : mEmailGroupList.get(position));
		}//getItem

		/*
		 * BaseAdapter.getItemId
		 */
		public long getItemId(int position) {
			return position;
		}//getItemId

		/*
		 * BaseAdapter.getView
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			// A recycled row already holds its RowViewHolder in its tag. A new row is inflated
			// without a parent and given a holder, so findViewById runs once per row view.
			if (view == null) {
				view = mInflator.inflate(R.layout.row_multi_email, null);

				view.setTag(new RowViewHolder(view));
			}
			
			final RowViewHolder holder = (RowViewHolder)view.getTag();
				
			final EmailGroup item = getItem(position);
			
			// A group with no name falls back to its readable date, so it still shows a label.
			if (item.getName() == null) {
				holder.txtName.setText(item.getHumanReadableDate());
			} else {
				holder.txtName.setText(item.getName());
			}
			
			holder.txtNum.setText(String.valueOf(item.getNum()));
						
			
			return view;
		}//getView
	}//MultiEmailAdapter
	/////////////////////////////////////////////////////////////////////////////////////////////
	
	
	/////////////////////////////////////////////////////////////////////////////////////////////
	/*
	 * View Holder of list item view
	 */
	private static class RowViewHolder {
		public TextView txtName = null;
		public TextView txtNum = null;
			
		RowViewHolder(View layout) {
			txtName = (TextView)layout.findViewById(R.id.txt_name);
			txtNum = (TextView)layout.findViewById(R.id.txt_num);
		}//RowViewHolder
	}//RowViewHolder
	/////////////////////////////////////////////////////////////////////////////////////////////
}//EmailGroupListDialog
