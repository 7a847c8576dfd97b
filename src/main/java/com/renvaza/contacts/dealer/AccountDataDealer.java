/*
 * Reads device accounts from AccountManager and contact groups from the ContactsContract Groups
 * provider, and combines them into AccountData objects that each carry their groups. Account
 * visibility comes from the hidden-account list kept by PreferenceController, which the add and
 * remove methods here edit. getList and the public getAccoutByTypeAndName first build the account
 * objects, then optionally attach groups by matching each group row's account type and name. The
 * remaining methods insert, rename and delete single group rows by id through the content
 * resolver.
 */
package com.renvaza.contacts.dealer;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Groups;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.data.AccountData;
import com.renvaza.contacts.data.GroupData;
import com.renvaza.contacts.util.PreferenceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 *	アカウント（コンタクトリストの分類クラス）操作に関わるクラス。
*/
public class AccountDataDealer {

	/**
	 *	リスト取得
	 *	<p>
	 *	グループ別コンタクトリストに表示するアカウント情報を取得する。
	 *	</p>
	 *  <p>
	 *  非表示アカウントの含有は引数で指定する。
	 *  </p>
	 *	@param includeInvisible 非表示アカウントの含有
	 *	@param appendGroupList グループリストを追加するかどうかのフラグ
	 *	@return アカウントリスト
	 */
	public static ArrayList<AccountData> getList(boolean includeInvisible, boolean appendGroupList){
		// Groups are attached only after the account list is built, because appendGroupList adds
		// them to accounts already in the list.
		ArrayList<AccountData> accountList = getAccountList(includeInvisible);
		
		if ( appendGroupList){
			appendGroupList(accountList);
		}
		
		return accountList;
	}
		
	/**
	 *	非表示リスト取得
	 *		
	 *	非表示に設定されたアカウントのリストを取得する。
	 *
	 *	@return 非表示アカウント情報
	 */
	public static ArrayList<Account> getInvisibleList(){
		return PreferenceController.getInvisibleAccountList();
	}

	/**
	 *	アカウントリスト取得
	 *		
	 *	ログインアカウント一覧からアカウントリストを取得する。
	 *	@param includeInvisible 非表示アカウントの含有
	 *	@return アカウントリスト
	 */
	private static ArrayList<AccountData> getAccountList(boolean includeInvisible) {
		PackageManager pm = ConTacTs.getInstance().getPackageManager();
		AccountManager am = AccountManager.get(ConTacTs.getInstance());
		ArrayList<AccountData> accountDataList = new ArrayList<AccountData>();
		
		// Loaded once before the loop and compared against each account by both type and name.
		ArrayList<Account> invisibleAccountList = PreferenceController.getInvisibleAccountList();		

		// getAccounts＋getAuthenticatorTypesで取得する
		Account[] accounts = am.getAccounts();
		

		// Used to look up the label and icons for each account's type; an account whose type has
		// no match is still listed, just without label and icons.
		AuthenticatorDescription[] authenticatorDescriptions = am.getAuthenticatorTypes();
		
		for (Account account : accounts) {
			// アカウント種別に対応する認証情報を探す
			AuthenticatorDescription ad = null;
			for ( AuthenticatorDescription d : authenticatorDescriptions){
				if ( account.type.equals(d.type)){
					ad = d;
					break;
				}
			}
			
			// 非表示リストに該当していたら非表示
			boolean isVisible = true;
			// An account is hidden only when type and name both match an entry, so an account
			// sharing only its name with a hidden one stays visible.
			for (Account inv : invisibleAccountList){
				if (account.type.equals(inv.type) && account.name.equals(inv.name)){
					isVisible = false;
				}
			}
			
			// With includeInvisible true, hidden accounts stay in the list with isVisible false so
			// the caller can show them as hidden.
			if (!includeInvisible && !isVisible){
				continue;
			}
			
			if ( ad == null ){
				AccountData acc = new AccountData(account.name,
												  account.type,
												  null,
												  null,
												  null,
												  isVisible,
												  new ArrayList<GroupData>()
												);
				accountDataList.add(acc);
			}else{
				// The label and icons are loaded from the authenticator's own package by resource
				// id.
				CharSequence typeLabel = pm.getText(ad.packageName, ad.labelId, null);
				
				AccountData acc = new AccountData(account.name,
												  account.type,
												  (null != typeLabel ? (String)typeLabel : null),
												  pm.getDrawable(ad.packageName, ad.iconId, null),
												  pm.getDrawable(ad.packageName, ad.smallIconId, null),
												  isVisible,
												  new ArrayList<GroupData>()
												);
				accountDataList.add(acc);
			}
		}
		
		// Sorts by type label, then by name; null labels or names go after non-null ones, so
		// accounts without an authenticator end up last.
		Collections.sort(accountDataList, new Comparator<AccountData>() {
			@Override
			public int compare(AccountData g1, AccountData g2) {
				// typeを優先しつつnameでソート
				if(g1.getTypeLabel() == null && g2.getTypeLabel() == null){
					// both null
				}else if(g1.getTypeLabel() == null){
					return 1;
				}else if(g2.getTypeLabel() == null){
					return -1;
				}else{
					if (g1.getTypeLabel().compareTo(g2.getTypeLabel()) != 0 ) {
						return g1.getTypeLabel().compareTo(g2.getTypeLabel());
					}
				}
				// Reached only when both labels are null or the labels compare equal.
				if(g1.getName() == null && g2.getName() == null){
					return 0;
				}else if(g1.getName() == null){
					return 1;
				}else if(g2.getName() == null){
					return -1;
				}else{
					return g1.getName().compareTo(g2.getName());
				}
			}
		});

		return accountDataList;
	}

	/**
	 *	グループリスト設定
	 *	<p>
	 *	アカウントのグループを取得・追加する。
	 *	</p>
	 *	@param accountList	アカウントリスト
	 */
	private static void appendGroupList(ArrayList<AccountData> accountList){
		// Non-deleted groups sorted by _ID, so each account receives its groups in id order.
		Cursor csr = ConTacTs.getInstance().getContentResolver().query(
			Groups.CONTENT_URI, null, Groups.DELETED + "=0", null, Groups._ID
		);
		try {
			if (null != csr && csr.moveToFirst())
			{
				final int idxId = csr.getColumnIndex(Groups._ID);
				final int idxTitle = csr.getColumnIndex(Groups.TITLE);
				final int idxAccountType = csr.getColumnIndex(Groups.ACCOUNT_TYPE);
				final int idxAccountName = csr.getColumnIndex(Groups.ACCOUNT_NAME);
				final int idxSystemGroup = csr.getColumnIndex(Groups.SYSTEM_ID);
				
				do {
					long id = csr.getLong(idxId);
					String title = csr.getString(idxTitle);
					String accType = csr.getString(idxAccountType);
					String accName = csr.getString(idxAccountName);
					// A group counts as a system group whenever its SYSTEM_ID column is non-null.
					boolean isSystemGroup = csr.getString(idxSystemGroup) != null;
					
					// Rows skipped here never reach any account's group list.
					if ( accType != null && title != null && accType.equals("com.google") && title.equals("Starred in Android")){
						//「Starred in Android」は除外する。
					}else {
						GroupData g = new GroupData(id, title, isSystemGroup);
					
						// アカウントリストに追加
						for (AccountData a : accountList){
							// A group is added to every account with the same name and type; a
							// group whose account is not in the list is dropped.
							if (a.getName().equals(accName) && a.getType().equals(accType)){
								a.getGroupList().add(g);
							}
						}
					}
					
				} while (csr.moveToNext());
			}
		} finally {
			if (null != csr) csr.close();
		}
	}
	
	
	/**
	 * IDからグループを取得する。
	 * @param groupId グループのID
	 * @return 指定されたIDのグループ
	 */
	public static GroupData getGroupById(long groupId){
		GroupData data = null;
		
		// Returns null when no row has this id or the group is marked deleted; only the first
		// matching row is read.
		Cursor csr = ConTacTs.getInstance().getContentResolver().query(
			Groups.CONTENT_URI, null,
			Groups._ID + "=? AND " + Groups.DELETED + "=0", new String[]{String.valueOf(groupId)},
			Groups._ID);
		try {
			if (null != csr && csr.moveToFirst())
			{
				final int idxId = csr.getColumnIndex(Groups._ID);
				final int idxTitle = csr.getColumnIndex(Groups.TITLE);
				final int idxSystemGroup = csr.getColumnIndex(Groups.SYSTEM_ID);

				long id = csr.getLong(idxId);
				String title = csr.getString(idxTitle);
				boolean isSystemGroup = csr.getString(idxSystemGroup) != null;

				data = new GroupData(id, title, isSystemGroup);
			}
		} finally {
			if (null != csr){
				csr.close();
			}
		}
		return data;
	}
	
	/**
	 * タイプと名前から、アカウントを取得する。
	 * @param accountType アカウントタイプ名
	 * @param accountName アカウント名
	 * @param appendGroupList グループリストを追加するかどうかのフラグ
	 * @return 指定した条件のアカウント
	 */
	public static AccountData getAccoutByTypeAndName(String accountType, String accountName, boolean appendGroupList){
		// Builds a one-element list so the same appendGroupList used by getList can fill in the
		// groups.
		AccountData acc = getAccoutByTypeAndName(accountType, accountName);
		if ( acc == null ){
			return null;
		}
		final ArrayList<AccountData> accountList = new ArrayList<AccountData>();
		accountList.add(acc);
		
		if ( appendGroupList){
			appendGroupList(accountList);
		}
		return accountList.get(0);
	}
	
	/**
	 * タイプと名前から、アカウントを取得する。
	 * @param accountType アカウントタイプ名
	 * @param accountName アカウント名
	 * @return 指定した条件のアカウント
	 */
	private static AccountData getAccoutByTypeAndName(String accountType, String accountName) {
		PackageManager pm = ConTacTs.getInstance().getPackageManager();
		AccountManager am = AccountManager.get(ConTacTs.getInstance());

		Account account = null;
		// Only accounts of the requested type are fetched, then the name is matched as well.
		for ( Account acc : am.getAccountsByType(accountType) ){
			if (acc.type.equals(accountType) && acc.name.equals(accountName)){
				account = acc;
				break;
			}
		}
		
		// アカウント種別に対応する認証情報を探す
		if (account != null) {
			AuthenticatorDescription ad = null;
			for ( AuthenticatorDescription d : am.getAuthenticatorTypes()){
				if ( account.type.equals(d.type)){
					ad = d;
					break;
				}
			}
			// Unlike getAccountList, an account with no matching authenticator is not returned
			// here; the caller gets null.
			if ( ad == null ){
				return null;
			}else{
				String name = account.name;
				String type = account.type;
				String typeLabel = (String)pm.getText(ad.packageName, ad.labelId, null);
				Drawable icon = pm.getDrawable(ad.packageName, ad.iconId, null);
				Drawable iconSmall = pm.getDrawable(ad.packageName, ad.smallIconId, null);
				
				// 非表示リストに該当していたら非表示
				boolean isVisible = true;
				// Same type-and-name rule as getAccountList, checked against the current hidden
				// list.
				for (Account inv : PreferenceController.getInvisibleAccountList()){
					if (account.type.equals(inv.type) && account.name.equals(inv.name)){
						isVisible = false;
					}
				}
				
				return new AccountData(name, 
									   type,
									   typeLabel,
									   icon,
									   iconSmall,
									   isVisible,
									   new ArrayList<GroupData>()
									   );
			}
		} else {
			return null;
		}
	}

	
	/**
	 *	非表示アカウント追加
	 *	<p>
	 *	アカウントを非表示リストに追加する。
	 *	</p>
	 *	@param type 追加するアカウントのアカウント種別
	 *	@param name 追加するアカウントのアカウント名
	 */
	public static void addInvisibleAccount(String type, String name) {
		PreferenceController.addInvisibleAccount(type, name);
	}

	/**
	 *	非表示アカウント削除
	 *	<p>
	 *	アカウントを非表示リストから削除する。
	 *	</p>
	 *	@param type 削除するアカウントの種別
	 *	@param name 削除するアカウントのアカウント名
	 */
	public static void rmInvisibleAccount(String type, String name){
		PreferenceController.rmInvisibleAccount(type, name);
	}

	/**
	 * グループを新規登録する。
	 * @param accountType 追加するグループが属するアカウントのタイプ名
	 * @param accountName 追加するグループが属するアカウントのアカウント名
	 * @param groupName 追加するグループの名前
	 * @return 追加したグループのID
	 */
	public static long addGroup(final String accountType, final String accountName, final String groupName){
		// Only type, name and title are set; the provider assigns the id, which is parsed from the
		// returned content URI.
		ContentValues values = new ContentValues();
		values.put(Groups.ACCOUNT_TYPE, accountType);
		values.put(Groups.ACCOUNT_NAME, accountName);
		values.put(Groups.TITLE, groupName);

		// 実際のグループ追加処理
		Uri uri = ConTacTs.getInstance().getContentResolver().insert(Groups.CONTENT_URI, values);
		// 挿入したグループのIDを取得する
		return ContentUris.parseId(uri);
	}

	/**
	 * グループ情報を更新する。
	 * @param groupId グループのID
	 * @param groupName 新しいグループ名
	 * @return 更新された行数
	 */
	public static int updateGroup(long groupId, final String groupName){
		ContentValues values = new ContentValues();
		values.put(Groups.TITLE, groupName);

		ContentResolver cr = ConTacTs.getInstance().getContentResolver();
		// Changes only the title and returns the number of rows updated, 0 when no group has this
		// id.
		return cr.update(
			ContactsContract.Groups.CONTENT_URI, 
            values, 
            ContactsContract.Groups._ID + "=?", new String[] { String.valueOf(groupId) }
        );
	}

	/**
	 * グループを削除する。
	 * @param groupId グループのID
	 * @return 削除に成功したと判断した場合はtrue
	 */
	public static boolean rmGroup(long groupId){
		// delete reports the number of rows removed, so true means at least one row matched the
		// id.
		ContentResolver resolver = ConTacTs.getInstance().getContentResolver();
		// 該当する行が0行だったらグループの削除に失敗したとみなす
		return 0 < resolver.delete(Groups.CONTENT_URI, Groups._ID + "=?", new String[]{String.valueOf(groupId)});
	}


}
