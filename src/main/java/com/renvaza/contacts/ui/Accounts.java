/*
 * Lists the accounts and lets the user hide or show each one by tapping its row, storing the
 * choice through AccountDataDealer. Any change sets RESULT_OK so the caller can refresh. Each
 * row's edit icon hides the screen with stashBody and opens GroupEdit for that account's type and
 * name; on return the screen is shown again with bringBody and, if GroupEdit reported a change,
 * the list is rebuilt.
 */
package com.renvaza.contacts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.R;
import com.renvaza.contacts.data.AccountData;
import com.renvaza.contacts.dealer.AccountDataDealer;

import java.util.ArrayList;

public class Accounts extends BaseActivity {
	
	/** Request code for the group edit dialog. */
	private final int CONST_REQUEST_EDIT_GROUP = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.accounts);
		
		init();
		
	}
	
	/**
	 * init.
	 */
	private void init() {
		// Called again after a group edit, so it rebuilds a fresh adapter from the dealer each
		// time.
		ListView listView = (ListView) findViewById(R.id.lst_account);
		AccountAdapter adp = new AccountAdapter(
				AccountDataDealer.getList(true, false)
				);
		listView.setAdapter(adp);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter returns AccountData items, so the cast holds.
				AccountData account = (AccountData) ((Adapter) parent.getAdapter()).getItem(position);
				toggleVisiblity(account);
			}
		});
	}
	
	/**
	 * toggle account visibility.
	 * @param account
	 */
	private void toggleVisiblity(AccountData account) {
		// Set before the change so that any toggle tells the caller to refresh.
		setResult(RESULT_OK);
		
		// update db
		if (account.isVisible()) {
			AccountDataDealer.addInvisibleAccount(account.getType(), account.getName());
			account.setVisible(false);
		} else {
			AccountDataDealer.rmInvisibleAccount(account.getType(), account.getName());
			account.setVisible(true);
		}
		
		// update member data of adapter
		ListView lstGroup = (ListView) findViewById(R.id.lst_account);
		AccountAdapter adp = (AccountAdapter) lstGroup.getAdapter();
		// Swaps the updated object into the list so the next redraw reads the new visibility.
		adp.updateAccountList(account);
		adp.notifyDataSetChanged();
	}
	
	/**
	 * Show group edit dialog.
	 * @param ad AccountData.
	 */
	public void onClickGroupEdit(AccountData ad) {
		Intent i = new Intent(this, GroupEdit.class);
		i.putExtra("account_type", ad.getType());
		i.putExtra("account_name", ad.getName());
		// The result comes back through onActivityResult with this request code.
		startActivityForResult(
				i,
				CONST_REQUEST_EDIT_GROUP);
	}
	
	/**
	 * Button click event listener.
	 * @param v
	 */
	public void onClick(View v) {
		// Opens the system sync settings for any view that routes here.
		startActivity(new Intent(Settings.ACTION_SYNC_SETTINGS));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case CONST_REQUEST_EDIT_GROUP:
				// Runs whatever the result, to undo the stashBody done when the edit icon was
				// tapped.
				bringBody();
				if (resultCode == RESULT_OK) {
					// Passes a group change on to this activity's caller.
					setResult(RESULT_OK);
					init();
				}
				break;
			default: break;
		}
	}
	
	/**
	 * Caches a row's child views so a recycled row skips repeated findViewById.
	 */
	private static class RowViewHolder {
		public ImageView imgIcon = null;
		public TextView txtType = null;
		public TextView txtName = null;
		public ImageView imgEdit = null;
		public LinearLayout llInvisible = null;
		
		RowViewHolder(View layout) {
			imgIcon = (ImageView) layout.findViewById(R.id.img_icon);
			txtType = (TextView) layout.findViewById(R.id.txt_type);
			txtName = (TextView) layout.findViewById(R.id.txt_name);
			imgEdit = (ImageView) layout.findViewById(R.id.img_edit);
			llInvisible = (LinearLayout) layout.findViewById(R.id.ll_invisible);
		}
	}
	
	
	/**
	 * Holds the rows and one shared edit-icon listener; the row data travels in each icon's tag.
	 */
	public class AccountAdapter extends BaseAdapter {

		// The account list
		private ArrayList<AccountData> mAccountDataList = null;
		
		private LayoutInflater mInflater = null;
		private OnClickEditListener mOnClickEditListener = null;
		
		public AccountAdapter(ArrayList<AccountData> _accountDataList) {
			mAccountDataList = _accountDataList;
			
			// Uses the application instance rather than the activity to get the inflater.
			mInflater = LayoutInflater.from(ConTacTs.getInstance());
			
			// One listener serves every row, because it reads the row from the clicked view's tag.
			mOnClickEditListener = new OnClickEditListener();
		}
		
		/**
		 * Replace the entry with the same type and name as the given account.
		 * @param account The updated account.
		 */
		public void updateAccountList(AccountData account) {
			// Matches on type and name, stops at the first match, and leaves the list unchanged
			// when none matches.
			for (int i=0; i<mAccountDataList.size(); i++) {
				AccountData a = mAccountDataList.get(i);
				if (a.getType().equals(account.getType())
						&& a.getName().equals(account.getName())) {
					mAccountDataList.set(i, account);
					break;
				}
			}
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
			// Positions serve as ids, since the items have no stable id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Only a newly inflated row gets a holder, and a recycled row already carries one in
			// its tag.
			if (convertView == null) {
				view = mInflater.inflate(R.layout.row_account, null);
				view.setTag(new RowViewHolder(view));
			} else {
				view = convertView;
			}
			
			RowViewHolder holder = (RowViewHolder) view.getTag();
			
			AccountData ad = (AccountData) getItem(position);
			
			holder.imgIcon.setImageDrawable(ad.getIconSmall());
			holder.txtType.setText(ad.getTypeLabel());
			holder.txtName.setText(ad.getName());
			// Rebound on every call, so a recycled icon always points to the account of its
			// current row.
			holder.imgEdit.setTag(ad);
			holder.imgEdit.setOnClickListener(mOnClickEditListener);
			// The overlay shows when the account is hidden, so a hidden row appears covered.
			holder.llInvisible.setVisibility(ad.isVisible() ? View.INVISIBLE : View.VISIBLE);
			
			return view;
		}
		
		class OnClickEditListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				// The screen is hidden before GroupEdit starts, and onActivityResult shows it
				// again.
				stashBody();
				AccountData ad = (AccountData) v.getTag();
				onClickGroupEdit(ad);
			}
		}
		
	}
	
	
}
