/*
 * Runs the main contacts screen: a ViewPager of search, alphabetical, quick and call-history pages
 * under a title indicator, plus header buttons and popup selecters that start dial, call, SMS,
 * mail, QR, copy and contact-editing intents. Page fragments register FragmentCallbacks through
 * setFragmentCallback, and the activity sends them Messages when a page is selected, when search
 * is requested and after a call record is deleted. Multi-email mode is on while mMultiEmailHashMap
 * is non-null. In that mode, email taps collect addresses into the map and the list adapter, and
 * the set can be saved, restored or sent; after sending it goes into history. The back and menu
 * keys close open overlays in a fixed order before they change page, leave the mode or exit.
 */
package com.renvaza.contacts.ui;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.SearchRecentSuggestions;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.ClipboardManager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.renvaza.contacts.R;
import com.renvaza.contacts.data.AccountData;
import com.renvaza.contacts.data.CallRecord;
import com.renvaza.contacts.data.Const;
import com.renvaza.contacts.data.ContentData;
import com.renvaza.contacts.data.EmailGroup;
import com.renvaza.contacts.data.EmailGroupItem;
import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.data.MemberDetail;
import com.renvaza.contacts.data.PageType;
import com.renvaza.contacts.data.SendType;
import com.renvaza.contacts.dealer.CallRecordDealer;
import com.renvaza.contacts.provider.SuggestionProvider;
import com.renvaza.contacts.task.GetMemberDetailTask;
import com.renvaza.contacts.task.GetMemberTask;
import com.renvaza.contacts.ui.adapter.MainViewPagerAdapter;
import com.renvaza.contacts.ui.adapter.MemberItemClickListener;
import com.renvaza.contacts.ui.adapter.MultiEmailAdapter;
import com.renvaza.contacts.ui.controller.MainAnimationController;
import com.renvaza.contacts.ui.controller.MainAnimationControllerCreater;
import com.renvaza.contacts.ui.dialog.CallConfirmationDialog;
import com.renvaza.contacts.ui.dialog.CallRecordRemoveConfirmationDialog;
import com.renvaza.contacts.ui.dialog.EmailGroupListDialog;
import com.renvaza.contacts.ui.dialog.EmailGroupNameInputDialog;
import com.renvaza.contacts.ui.dialog.PrefixCallDialog;
import com.renvaza.contacts.ui.dialog.QrcodeScannerDialog;
import com.renvaza.contacts.ui.page.AlphabetPage;
import com.renvaza.contacts.ui.page.PageBase;
import com.renvaza.contacts.ui.page.PageBase.FragmentCallback;
import com.renvaza.contacts.ui.page.SearchPage;
import com.renvaza.contacts.util.Converter;
import com.renvaza.contacts.util.IntentGenerator;
import com.renvaza.contacts.util.MultiEmailHelper;
import com.renvaza.contacts.util.PreferenceController;
import com.renvaza.contacts.view.Selecter;
import com.renvaza.contacts.view.SelecterCallBack;
import com.renvaza.contacts.view.SelecterCreater;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Main extends BaseActivity implements OnClickListener,
		OnPageChangeListener, MemberItemClickListener {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, so each
	 * value must differ from the others.
	 */
	private final int CONST_REQUEST_EDIT_GROUP = 0;
	private final int CONST_REQUEST_BARCODE_READER = 1;
	private final int CONST_REQUEST_PREFERENCE = 2;
	private final int CONST_REQUEST_MULTI_EMAIL = 3;

	/**
	 * Holds the most recently shown popup selecter. Each show method replaces it, and onKeyUp and
	 * onBackPressed try dismiss() on it before doing anything else.
	 */
	private Selecter mSelecter;

	/**
	 * Null in regular mode and non-null in multi-email mode, and the class tests it for null to
	 * choose the mode. Keys are address strings, so an address can be selected only once.
	 */
	private HashMap<String, EmailGroupItem> mMultiEmailHashMap;

	/**
	 * Maps ViewPager positions 0 to 3 to page types. The adapter, setCurrentPage and getPage all
	 * read it, so its keys must match pager positions.
	 */
	private SparseArray<PageType> mPageTypeMap = new SparseArray<PageType>();

	/**
	 * Filled by the page fragments through setFragmentCallback. A page that has not registered yet
	 * has no entry here.
	 */
	private HashMap<PageType, FragmentCallback> mFragmentCallbackMap = new HashMap<PageType, PageBase.FragmentCallback>();

	/**
	 * Assigned in onWindowFocusChanged, so it is null until the window first gains focus.
	 * onBackPressed checks it for null before use.
	 */
	private MainAnimationController mAnimationController;

	// ==============================================================================
	// View
	// ==============================================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// initPage runs before searchIfNeed, so a search intent's page switch overrides the start
		// page chosen from preferences.
		initPage();
		initAction();

		searchIfNeed(getIntent());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Fetched again on every focus change, whether focus is gained or lost.
		mAnimationController = MainAnimationControllerCreater.getInstance(Main.this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A search delivered to the existing instance goes through the same check as the launch
		// intent in onCreate.
		searchIfNeed(intent);
	}

	private void initPage() {

		// The pager reads page types back through these keys, so reordering them changes which
		// page each index shows.
		mPageTypeMap.put(0, PageType.SEARCH);
		mPageTypeMap.put(1, PageType.ALPHABETICAL);
		mPageTypeMap.put(2, PageType.QUICK);
		mPageTypeMap.put(3, PageType.CALL_HISTORY);

		PagerAdapter pageAdpter = new MainViewPagerAdapter(
				getSupportFragmentManager(), mPageTypeMap);

		ViewPager pgrBody = (ViewPager) findViewById(R.id.pgr_body);
		pgrBody.setAdapter(pageAdpter);

		((TitlePageIndicator) findViewById(R.id.ind_title))
				.setViewPager(pgrBody);
		((TitlePageIndicator) findViewById(R.id.ind_title))
				.setOnPageChangeListener(this);

		// If the preferred type is missing from mPageTypeMap, setCurrentPage changes nothing and
		// the pager keeps its first position.
		setCurrentPage(PreferenceController.getInitialPage());

	}

	private void initAction() {
		// The three header buttons share this activity as their listener, and onClick tells them
		// apart by view id.
		for (Integer id : new Integer[] { R.id.ibtnHeaderLogo,
				R.id.ibtnHeaderMult, R.id.ibtnHeaderEtc })
			findViewById(id).setOnClickListener(this);
	}

	private void searchIfNeed(Intent intent) {
		String query = getQuery(intent);
		if (query != null) {
			// Saves the query to the recent-suggestions database so that later searches can
			// suggest it. The authority must be the one the suggestion provider is registered
			// under.
			new SearchRecentSuggestions(this, "com.renvaza.contacts",
					SuggestionProvider.DATABASE_MODE_QUERIES).saveRecentQuery(query, null);
			// SearchPage takes the query and a top position reset to 0 through these static
			// fields, which are set before the page switch.
			SearchPage.sQueryString = query;
			SearchPage.sVisibleTop = 0;
			setCurrentPage(PageType.SEARCH);
		}
	}

	// ==============================================================================
	// Utility(GUI)
	// ==============================================================================

	protected void reflesh() {
		// The relaunch intent has no action, so getQuery returns null for it and the new instance
		// opens on the preferred page instead of searching.
		Intent li = new Intent(this, Main.class);
		li.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		reflesh(li);
	}

	/**
	 * Relaunches by broadcasting the given activity intent to this process's own receivers, then
	 * finishing. The new screen is started by whoever handles ACTION_RELAUNCH, not by this method.
	 */
	protected void reflesh(Intent activityIntent) {
		Intent i = new Intent(Const.ACTION_RELAUNCH);
		i.putExtra("activity_intent", activityIntent);
		LocalBroadcastManager.getInstance(this).sendBroadcast(i);
		finish();
	}

	private String getQuery(Intent i) {
		String s = null;
		if (i != null) {
			String action = i.getAction();
			// A VIEW intent counts as a search only when its flags equal FLAG_ACTIVITY_NEW_TASK
			// exactly. NEW_TASK combined with CLEAR_TOP, for example, fails the test and no query
			// is returned.
			boolean is_search = Intent.ACTION_SEARCH.equals(action)
					|| (Intent.ACTION_VIEW.equals(action) && i.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK);
			if (is_search)
				s = i.getStringExtra(SearchManager.QUERY);
		}
		return s;
	}

	private void sendEmailFromMultiEmailList() {

		// The mail is built from the adapter's list, not from the map. The add, remove and restore
		// paths keep the two in step.
		ListView multiEmailListView = (ListView) findViewById(R.id.main_mult_email_list);
		MultiEmailAdapter adp = (MultiEmailAdapter) multiEmailListView
				.getAdapter();
		ArrayList<EmailGroupItem> list = adp.getMultiEmailArrayList();

		Intent intent = IntentGenerator.generateEmailIntent(list);
		// Started for a result so that onActivityResult can record the sent group in history and
		// leave multi-email mode.
		startActivityForResult(intent, CONST_REQUEST_MULTI_EMAIL);
	}

	// ==============================================================================
	// Callback(Clicked)
	// ==============================================================================

	private void onClickSearch() {
		// When already on the search page, MSG_REQUEST_SEARCH_BOX goes to that page's callback instead
		// of switching pages. This assumes the search fragment has already registered its callback
		// through setFragmentCallback.
		if (getCurrentPage() == PageType.SEARCH) {
			Message msg = new Message();
			msg.what = SearchPage.MSG_REQUEST_SEARCH_BOX;
			mFragmentCallbackMap.get(PageType.SEARCH).handleMessage(msg);
		} else {
			setCurrentPage(PageType.SEARCH);
		}
	}

	private void onClickAccount() {
		startActivity(new Intent(this, Accounts.class));
	}

	public void dial() {
		Intent i = new Intent(Intent.ACTION_DIAL);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	private void doCall(String number) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:" + Uri.encode(number)));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void prefixCall(final ContentData number) {
		// Looks up the member by the number string itself. onFinish builds the dialog from the
		// lookup result and dials whatever number the dialog hands back.
		new GetMemberTask(number.getStringData(), false) {

			@Override
			protected void onFinish(Member result) {
				new PrefixCallDialog(Main.this, result, number.getStringData()) {

					@Override
					public void onClickCall(String number) {
						doCall(number);
						dismiss();
					}

					@Override
					public void onClickCancel() {
						dismiss();
					}
				}.show();
			}
		}.start();
	}

	public boolean isQrEnable() {
		PackageManager mgr = getPackageManager();
		// True when at least one activity handles the zxing ENCODE action with the default
		// category. The add-member selecter and onClickQr use this to choose between launching
		// that app and offering the scanner app page.
		List<ResolveInfo> list = mgr.queryIntentActivities(
				new Intent("com.google.zxing.client.android.ENCODE"), PackageManager.MATCH_DEFAULT_ONLY);

		return (list.size() > 0);
	}

	public void onClickCopy(long contactId) {
		// Loads the member with the second flag set to true, then passes the result to
		// onClickCopy(Member), which also handles a null member.
		new GetMemberTask(contactId, true) {

			@Override
			protected void onFinish(Member result) {
				onClickCopy(result);
			}
		}.start();
	}

	// ==============================================================================
	// Callback(Selecter)
	// ==============================================================================

	private void showMemberAddFromSelecter() {

		// The icon and text arrays are parallel, and the selecter reports the chosen index: 0 is
		// manual input and 1 is QR.
		int[] resIds = new int[] { R.drawable.ic_input, R.drawable.ic_qr };
		int[] textIds = new int[] { R.string.input, R.string.qr_code };

		mSelecter = SelecterCreater.getInstance(this, resIds, textIds, new SelecterCallBack() {

			@Override
			public void onSelected(int id) {

				switch (id) {
				case 0:
					createNewContact();
					break;

				case 1:
					// When a handler for the QR action exists, the scanner launches directly.
					// Otherwise a dialog offers to open the scanner app page.
					if (isQrEnable()){
						startActivity(IntentGenerator.generateLaunchScannerAppIntent());
					}
					else{
						onClickAddMemberShowQrAndBack();
					}
					break;

				default:
					break;
				}

			}
		});
		mSelecter.show();
	}

	private void onClickAddMemberShowQrAndBack() {

		new QrcodeScannerDialog(this) {

			@Override
			public void onClickOk() {
				// Started under BARCODE_READER so that, on return, onActivityResult reopens the
				// add-member selecter.
				startActivityForResult(IntentGenerator.generateScannerAppPageIntent(),
						  CONST_REQUEST_BARCODE_READER);
				dismiss();
			}

			@Override
			public void onClickCancel() {
				// Cancel brings back the add-member choices instead of closing everything.
				showMemberAddFromSelecter();
				dismiss();
			}
		}.show();
	}

	private void createNewContact() {
		// Opens the contacts editor on a blank new contact.
		Intent intent = new Intent(Intent.ACTION_INSERT);
		intent.setType(Contacts.CONTENT_TYPE);
		startActivity(intent);
	}

	private void createNewContact(String number) {
		// INSERT_OR_EDIT with the phone extra lets the user put the number into either a new
		// contact or an existing one.
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setType(Contacts.CONTENT_ITEM_TYPE);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
		startActivity(intent);
	}

	private void onClickGroupEdit(AccountData ad) {
		// Passes the account to the group editor by its type and name. The result returns under
		// CONST_REQUEST_EDIT_GROUP.
		Intent i = new Intent(this, GroupEdit.class);
		i.putExtra("account_type", ad.getType());
		i.putExtra("account_name", ad.getName());
		startActivityForResult(i, CONST_REQUEST_EDIT_GROUP);
	}

	// マルチメールモードに切り替え、送信リスト用のアダプタを生成する

	private void switchModeToMultiEmail() {

		// A new map is created on each call, so entering the mode drops any earlier selection. The
		// restore paths depend on the map and the adapter existing once this returns.
		mMultiEmailHashMap = new HashMap<String, EmailGroupItem>();

		// Shows the count toast, which reads 0 right after the mode is entered.
		updateStatusLine();

		((ImageView) findViewById(R.id.img_header_mult))
				.setImageResource(R.drawable.ic_mail);

		final ListView lstView = (ListView) findViewById(R.id.main_mult_email_list);

		// A new empty adapter replaces any earlier one, so the list and the map start empty
		// together.
		final MultiEmailAdapter adp = new MultiEmailAdapter();

		lstView.setAdapter(adp);

		lstView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The item is read before removeItem runs. After removal the same position
						// points at the next entry, and the wrong address would then be dropped
						// from the map.
						EmailGroupItem item = (EmailGroupItem) parent
								.getAdapter().getItem(position);

						boolean rc = adp.removeItem(position);

						if (rc) {

							tinyVibrate();

							adp.notifyDataSetChanged();
							Toast
									.makeText(Main.this,
											R.string.msg_remove_success,
											Toast.LENGTH_LONG).show();
							// Removes the entry by address, so the same address can be added again
							// later.
							mMultiEmailHashMap.remove(item.getEmail());
							updateStatusLine();

						}
						return true;
					}

				});

		// The send button has a listener only while the mode is on; switchModeToRegular clears it.
		findViewById(R.id.btnSend).setOnClickListener(this);
	}

	private void switchModeToRegular() {

		ListView multiEmailListView = (ListView) findViewById(R.id.main_mult_email_list);
		// Clearing the adapter and nulling the map together make the mode checks elsewhere see
		// regular mode.
		multiEmailListView.setAdapter(null);
		mMultiEmailHashMap = null;

		((ImageView) findViewById(R.id.img_header_mult))
				.setImageResource(R.drawable.ic_mult);

		findViewById(R.id.btnSend).setOnClickListener(null);
	}

	private void updateStatusLine() {

		// Does nothing outside multi-email mode. Inside it, toasts the number of selected
		// addresses, for example 3 after three adds.
		if (mMultiEmailHashMap != null) {

			String msg = String.format(
					getString(R.string.msg_email_group_selected_num),
					mMultiEmailHashMap.size());
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Vibrates for 50 milliseconds as feedback when an address is added or removed and on long
	 * presses.
	 */
	private void tinyVibrate() {
		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
	}

	// 着信履歴から一件ずつ削除する
	public void onClickDeleteCallHistory(final CallRecord cr) {
		// The confirmation dialog is built only while the activity is not finishing, because a
		// dialog needs a live window.
		if (!isFinishing()) {
			new CallRecordRemoveConfirmationDialog(this, cr) {

				@Override
				public void onClickOk() {
					// The result toast reports CallRecordDealer's return value. After a delete the
					// call history page is told to reload its list.
					if (CallRecordDealer.delete(cr.getId())) {
						Toast.makeText(Main.this, R.string.msg_remove_success,
								Toast.LENGTH_LONG).show();
						mFragmentCallbackMap.get(PageType.CALL_HISTORY).handleMessage(new Message());
					} else {
						Toast.makeText(Main.this, R.string.msg_remove_fail,
								Toast.LENGTH_LONG).show();
					}
					dismiss();
				}

				@Override
				public void onClickCancel() {
					dismiss();
				}
			}.show();
		}
	}

	private void onClickPreference() {
		startActivityForResult(new Intent(this, Preference.class), CONST_REQUEST_PREFERENCE);
	}

	private void onClickSaveMultiEmail() {
		// Reached from the selecter that is shown only in multi-email mode, so the map exists
		// here. An empty selection gets a message instead of the name dialog.
		if (mMultiEmailHashMap.isEmpty()) {
			Toast.makeText(this, R.string.msg_email_group_empty,
					Toast.LENGTH_LONG).show();
		} else {

			new EmailGroupNameInputDialog(this) {

				@Override
				public void onClickOk(String input) {
					dismiss();
					// The group stores the entered name, the current time and the item count.
					// restoreMultiEmailItemList later fetches a group's items by that time value.
					EmailGroup m = new EmailGroup(input, System
							.currentTimeMillis(), mMultiEmailHashMap.size());
					// The success or failure toast follows the boolean that PreferenceController
					// returns.
					if (PreferenceController.addEmailGroup(m,
							mMultiEmailHashMap.values())) {
						Toast.makeText(Main.this, R.string.msg_save_success,
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(Main.this, R.string.msg_save_fail,
								Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onClickCancel() {
					dismiss();
				}
			}.show();

		}

	}

	private void showSavedEmailList() {
		ArrayList<EmailGroup> hisList = PreferenceController
				.getEmailGroupList();
		// Null and empty lists both mean there is nothing to restore, and both show the same
		// message.
		if (hisList == null || hisList.isEmpty()) {
			Toast.makeText(this, R.string.msg_email_group_no_saved,
					Toast.LENGTH_LONG).show();
		} else {
			showSelectDialog(R.string.restore_list, hisList);
		}
	}

	private void showEmailListFromHistory() {
		ArrayList<EmailGroup> hisList = PreferenceController
				.getEmailGroupHistoryList();
		if (hisList == null || hisList.isEmpty()) {
			Toast.makeText(this, R.string.msg_email_group_no_history,
					Toast.LENGTH_LONG).show();
		} else {
			showSelectDialog(R.string.restore_from_history, hisList);
		}
	}

	private void showSelectDialog(int resId, ArrayList<EmailGroup> multiEmailList) {
		EmailGroupListDialog dlg = new EmailGroupListDialog(Main.this, resId,
				multiEmailList) {
			@Override
			protected void onSelected(EmailGroup multiEmail) {
				// Dismisses the dialog first, then loads the chosen group into the multi-email
				// mode that is already active.
				dismiss();
				restoreMultiEmailItemList(multiEmail);
				Toast.makeText(Main.this, R.string.msg_restore_success,
						Toast.LENGTH_LONG).show();
			}
		};
		dlg.show();
	}

	public void restoreMultiEmailItemList(EmailGroup multiEmail) {
		ArrayList<EmailGroupItem> multiEmailItemList;
		// A null name marks a history entry, because history groups are created unnamed after a
		// send; named groups come from explicit saves. Both kinds are looked up by their date.
		if (multiEmail.getName() == null) {
			multiEmailItemList = PreferenceController
					.getEmailGroupHistoryItemList(multiEmail.getDate());
		} else {
			multiEmailItemList = PreferenceController
					.getEmailGroupItemList(multiEmail.getDate());
		}

		// Passes the loaded list through MultiEmailHelper before it is filtered into the map.
		MultiEmailHelper.fillMultiEmailItemList(multiEmailItemList);
		// Restoring replaces the current selection rather than merging with it.
		mMultiEmailHashMap.clear();
		for (EmailGroupItem i : multiEmailItemList) {
			// Items with a null or empty address are skipped. Items that share an address collapse
			// into one entry, and the last one read wins.
			if (i.getEmail() != null
					&& i.getEmail().length() != 0) {
				mMultiEmailHashMap.put(i.getEmail(), i);
			}
		}
		ListView multiEmailListView = (ListView) findViewById(R.id.main_mult_email_list);
		MultiEmailAdapter adp = (MultiEmailAdapter) multiEmailListView
				.getAdapter();
		// The adapter gets a copy of the map's values, so its order follows the HashMap and not
		// the stored list.
		adp.setItemList(new ArrayList<EmailGroupItem>(mMultiEmailHashMap
				.values()));
		adp.notifyDataSetChanged();
		updateStatusLine();
		// Opens the selected-list panel through the controller assigned in onWindowFocusChanged.
		mAnimationController.showEmailList();
	}

	// ==============================================================================
	// Callback(Clicked)
	// ==============================================================================

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnHeaderLogo:
			dial();
			break;
		case R.id.ibtnHeaderMult:

			// When the map is null, the button offers entry into the mode; otherwise it offers
			// save, finish and show.
			if (mMultiEmailHashMap == null) {
				showMultiSelectSelecter();
			} else {
				showMultiSelectEmailSelecter();
			}

			break;
		case R.id.ibtnHeaderEtc:
			showEtcSelecter();
			break;
		case R.id.btnSend:
			// btnSend reaches this case only while multi-email mode is on, because only
			// switchModeToMultiEmail sets its listener.
			sendEmailFromMultiEmailList();
			break;
		default:
			break;
		}
	}

	private void showEmailMultSelect() {

		int[] resIds = new int[] { R.drawable.ic_mult, R.drawable.ic_history,
				R.drawable.ic_file_restore };
		int[] textIds = new int[] { R.string.manual_select,
				R.string.restore_from_history, R.string.restore_list };

		mSelecter = SelecterCreater.getInstance(this, resIds, textIds, new SelecterCallBack() {

			@Override
			public void onSelected(int id) {
				//何より先にモード変更
				switchModeToMultiEmail();
				// Index 0, manual select, needs nothing beyond the mode switch. Indices 1 and 2
				// restore into the map and adapter just created.
				switch (id) {
				case 1:
					showEmailListFromHistory();
					break;

				case 2:
					showSavedEmailList();
					break;

				default:
					break;
				}
			}
		});
		mSelecter.show();
	}

	private void showMultiSelectSelecter() {

		int[] resIds = new int[] { R.drawable.ic_mail };
		int[] textIds = new int[] { R.string.email_multi_select };

		mSelecter = SelecterCreater.getInstance(this, resIds, textIds, new SelecterCallBack() {

			@Override
			public void onSelected(int id) {
				// The single entry opens the second selecter, which picks how to fill the list.
				showEmailMultSelect();
			}
		});
		mSelecter.show();
	}

	private void showMultiSelectEmailSelecter() {

		int[] resIds = new int[] { R.drawable.ic_file_save, R.drawable.ic_delete,
				R.drawable.ic_mail };
		int[] textIds = new int[] { R.string.save_selected,
				R.string.finish, R.string.show_selected };

		mSelecter = SelecterCreater.getInstance(this, resIds, textIds, new SelecterCallBack() {

			@Override
			public void onSelected(int id) {
				switch (id) {
				
				case 0:
					// リストを保存
					onClickSaveMultiEmail();
					break;
				case 1:
					// マルチモード解除
					switchModeToRegular();
					break;
				case 2:
					// 選択中メンバー表示
					mAnimationController.showEmailList();
					break;
				default:
					break;
				}
			}
		});
		mSelecter.show();
	}

	private void showEtcSelecter() {

		int[] resIds = new int[] { R.drawable.ic_search, R.drawable.ic_add,
				R.drawable.ic_account, R.drawable.ic_edit, R.drawable.ic_phone };
		int[] textIds = new int[] { R.string.search, R.string.add,
				R.string.accounts_and_groups, R.string.settings, R.string.call };

		mSelecter = SelecterCreater.getInstance(this, resIds, textIds,
				new SelecterCallBack() {

					@Override
					public void onSelected(int id) {
						// The indices follow the order of resIds and textIds above: search, add,
						// accounts, settings, call.
						switch (id) {
						case 0:
							onClickSearch();
							break;
						case 1:
							showMemberAddFromSelecter();
							break;
						case 2:
							onClickAccount();
							break;
						case 3:
							onClickPreference();
							break;
						case 4:
							dial();
							break;
						default:
							break;
						}
					}
				});
		mSelecter.show();

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean b;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// Menu works as a toggle. It first tries to close the open selecter, and shows the etc
			// selecter only when none exists or dismiss() returns false.
			if (mSelecter == null || !mSelecter.dismiss()) {
				showEtcSelecter();
			}
			b = true;
			break;

		case KeyEvent.KEYCODE_SEARCH:
			// The hardware search key behaves the same as the search entry in the etc selecter.
			onClickSearch();
			b = true;
			break;

		default:
			b = super.onKeyUp(keyCode, event);
			break;
		}
		return b;
	}

	@Override
	public void onBackPressed() {

		PageType currentPage = getCurrentPage();
		// A current position with no entry in the map goes straight to the default back behavior.
		if (currentPage == null) {
			super.onBackPressed();
		} else {
			// selecterのdismissを最優先に
			if (mSelecter == null || !mSelecter.dismiss()) {

				// The multi-email list panel comes next. When the controller reports that it
				// closed the panel, the key press is consumed.
				if (mAnimationController != null
						&& mAnimationController.dismissEmailList()) {
					return;
				}

				switch (currentPage) {
				
				case ALPHABETICAL:
					// On the alphabetical page, an open group list is closed first and the header
					// buttons are shown again.
					if (AlphabetPage.sAnimationController != null
							&& AlphabetPage.sAnimationController
									.dismissGroupList()) {
						validateHeaderButton();
						return;
					}
					break;

				default:
					break;
				}

				// The last steps return to the preferred page, then leave multi-email mode, and
				// only then finish. For example, with SEARCH preferred and CALL_HISTORY showing in
				// multi-email mode, the first back goes to SEARCH, the second leaves the mode and
				// the third exits.
				PageType initPage = PreferenceController.getInitialPage();
				if (currentPage != initPage) {
					setCurrentPage(initPage);
				} else if (mMultiEmailHashMap != null) {
					switchModeToRegular();
				} else {
					super.onBackPressed();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CONST_REQUEST_BARCODE_READER:
			// Runs for any result code, so the add-member choices reappear whether or not the
			// scanner returned data.
			showMemberAddFromSelecter();
			break;
		case CONST_REQUEST_PREFERENCE:
			// 設定画面でOKが返されたら画面を再起動
			if (resultCode == Activity.RESULT_OK) {
				reflesh();
			}
			break;
		case CONST_REQUEST_MULTI_EMAIL:
			// メール送信後マルチメールリストを履歴に登録
			// A screen recreated while the mail app was open has no selection to record.
			if (mMultiEmailHashMap != null && !mMultiEmailHashMap.isEmpty()) {
				EmailGroup m = new EmailGroup(null, System
						.currentTimeMillis(), mMultiEmailHashMap.size());
				PreferenceController.updateEmailGroupHistory(m,
						mMultiEmailHashMap.values());
			}
			// Leaves the mode and hides the list even when nothing was recorded.
			switchModeToRegular();
			mAnimationController.dismissEmailList();
			break;
		default:
			break;
		}
	}

	// ==============================================================================
	// PageNagigator
	// ==============================================================================

	private void setCurrentPage(PageType page) {
		ViewPager pgrBody = (ViewPager) findViewById(R.id.pgr_body);
		// Scans for the position that holds the given type; ALPHABETICAL, for example, finds key 1
		// and shows that page. A type that is not in the map leaves the pager where it is.
		for (int i = 0; i < mPageTypeMap.size(); i++) {
			int key = mPageTypeMap.keyAt(i);
			PageType p = mPageTypeMap.get(key);
			if (p == page) {
				pgrBody.setCurrentItem(key);
			}
		}
	}

	private PageType getCurrentPage() {
		// Maps the pager's current index back to a type, and returns null for an index with no
		// entry.
		return getPage(((ViewPager) findViewById(R.id.pgr_body))
				.getCurrentItem());
	}

	private PageType getPage(int position) {
		return mPageTypeMap.get(position);
	}

	// ==============================================================================
	// Fragment
	// ==============================================================================

	public void setFragmentCallback(PageType pageType,
			FragmentCallback fragmentCallback) {
		// A later call for the same page type replaces the earlier callback, so a recreated
		// fragment takes over from the old one.
		mFragmentCallbackMap.put(pageType, fragmentCallback);
	}

	// ==============================================================================
	// MemberItemClickListener
	// ==============================================================================

	public void onClickCall(final ContentData number) {

		// With confirmation turned off, the number is dialed at once. Otherwise the contact is
		// loaded so the dialog can show who is being called.
		if (PreferenceController.getCallConfirmation() == false) {
			doCall(number.getStringData());
		} else {
			new GetMemberTask(number.getContactId(), false) {

				@Override
				protected void onFinish(Member result) {
					new CallConfirmationDialog(Main.this, result, number
							.getStringData()) {

						@Override
						public void onClickOk() {
							doCall(number.getStringData());
							dismiss();
						}

						@Override
						public void onClickCancel() {
							dismiss();
						}
					}.show();
				}
			}.start();
		}

	}

	public void onClickEmail(final ContentData email) {

		// In regular mode the address opens a mail composer; in multi-email mode it is added to
		// the selection.
		if (mMultiEmailHashMap == null) {

			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
					.parse("mailto:" + email.getStringData()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} else {
			// An address already in the map gets a message and no lookup.
			if (mMultiEmailHashMap.containsKey(email.getStringData())) {
				Toast.makeText(this, R.string.msg_email_group_already,
						Toast.LENGTH_LONG).show();
			} else {
				final ListView multiEmailListView = (ListView) findViewById(R.id.main_mult_email_list);
				final MultiEmailAdapter adp = (MultiEmailAdapter) multiEmailListView
						.getAdapter();
				// The member lookup runs asynchronously. The address is put in the map only in
				// onFinish, so a second tap before the lookup finishes is dropped there.
				new GetMemberTask(email.getContactId(), false) {
					protected void onFinish(Member member) {
						if (mMultiEmailHashMap.containsKey(email.getStringData())) return;
						tinyVibrate();
						Toast.makeText(Main.this, R.string.msg_add_success,
								Toast.LENGTH_LONG).show();

						// When the lookup returns no member, the item keeps id -1, photo id -1 and
						// a null name, and the address is still added.
						long id = -1;
						long photoId = -1;
						long emailId = email.getId();
						String name = null;
						String emailAddress = email.getStringData();
						// New entries start as TO recipients.
						SendType type = SendType.TO;

						if (member != null) {
							id = member.getId();
							photoId = member.getPhotoId();
							name = member.getName();
						}
						EmailGroupItem newItem = new EmailGroupItem(id, photoId,
								emailId, name, emailAddress, type);

						// The map and the adapter are updated together so that later duplicate
						// checks and the send list agree.
						mMultiEmailHashMap
								.put(email.getStringData(), newItem);
						adp.addItemToList(newItem);
						adp.notifyDataSetChanged();
						updateStatusLine();
					}
				}.start();
			}
		}

	}

	public void onClickSms(ContentData number) {
		// smsto: followed by the raw number opens a messaging composer addressed to that number.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
				+ number.getStringData()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void onClickQr(final Member member) {

		// When no app handles the QR action, offers the scanner app page. This path is not started
		// for a result, so nothing reopens afterward.
		if (!isQrEnable()) {
			new QrcodeScannerDialog(Main.this) {

				@Override
				public void onClickOk() {
					startActivity(IntentGenerator.generateScannerAppPageIntent());
					dismiss();
				}

				@Override
				public void onClickCancel() {
					dismiss();
				}
			}.show();
		} else {
			// The detail lookup runs first, and onFinish builds the QR intent from both the member
			// and its detail.
			new GetMemberDetailTask(member.getId()) {

				@Override
				protected void onFinish(MemberDetail detail) {
					startActivity(IntentGenerator.generateQrCodeIntent(member, detail));
				}
			}.start();
		}
	}

	@Override
	public void onClickCopy(Member member) {

		// Both copy overloads end here, and a null member from the lookup gets a failure toast.
		if (!isFinishing()) {
			if (member == null) {
				Toast.makeText(Main.this, R.string.msg_get_member_fail,
						Toast.LENGTH_LONG).show();
			} else {
				((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
						.setText(Converter.toClipboardText(member));
				// A member without a name shows as ? in the confirmation text.
				String msg = String
						.format(
								getString(R.string.msg_clipboard_all),
								member.getName() == null ? "?" : member
										.getName());
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			}
		}
	}

	// ==============================================================================
	// Search callback
	// ==============================================================================

	@Override
	public void onLongClickMember(Member member) {
	}

	@Override
	public void onLongClickCallRecord(CallRecord callRecord) {
		// A long press on a call record opens the delete confirmation.
		onClickDeleteCallHistory(callRecord);
	}

	@Override
	public void onLongClickNumber(final ContentData number) {

		tinyVibrate();

		// A long press on a number offers dialing with a prefix (index 0) or copying (index 1).
		int[] resIds = new int[] { R.drawable.ic_call, R.drawable.ic_copy };
		int[] textIds = new int[] { R.string.dial_with_prefix, R.string.copy };

		mSelecter = SelecterCreater.getInstance(this, resIds, textIds, new SelecterCallBack() {

			@Override
			public void onSelected(int id) {
				switch (id) {
				case 0:
					prefixCall(number);
					break;
				case 1:
					copyToClicpBoard(number.getStringData());
					break;
				default:
					break;
				}
			}
		});
		mSelecter.show();
	}

	@Override
	public void onLongClickEmail(ContentData email) {
		tinyVibrate();
		// A long press on an email copies it directly, with no selecter.
		copyToClicpBoard(email.getStringData());
	}

	public void copyToClicpBoard(String st) {
		((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(st);
		// The toast repeats the copied text through the msg_clipboard format.
		Toast.makeText(Main.this,
				String.format(getString(R.string.msg_clipboard), st),
				Toast.LENGTH_LONG).show();
	}

	// ==============================================================================
	// Search callback
	// ==============================================================================

	@Override
	public void onClickMore(long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("content://com.android.contacts/contacts/" + id));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onClickRegister(String number) {
		// Adds an unknown number through the insert-or-edit screen.
		createNewContact(number);
	}

	// ==============================================================================
	// ViewPager.OnPageChangeListener
	// ==============================================================================

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {

		// Only the search page reacts to selection, by receiving MSG_REQUEST_SEARCH_BOX. A page
		// that has no callback registered yet is skipped.
		PageType page = getPage(position);
		FragmentCallback callback = mFragmentCallbackMap.get(page);
		if (callback != null) {
			switch (page) {
			case SEARCH:
				Message msg = new Message();
				msg.what = SearchPage.MSG_REQUEST_SEARCH_BOX;
				callback.handleMessage(msg);
				break;
			default:
				break;
			}
		}

	}

	// ==============================================================================
	// header
	// ==============================================================================

	public void toggleHeaderButton() {
		// Toggles the header action row. INVISIBLE keeps the row's layout space, unlike GONE.
		if (findViewById(R.id.llHeaderActions).getVisibility() == View.VISIBLE) {
			invalidateHeaderButton();
		} else {
			validateHeaderButton();
		}

	}

	public void invalidateHeaderButton() {
		findViewById(R.id.llHeaderActions).setVisibility(View.INVISIBLE);
	}

	public void validateHeaderButton() {
		findViewById(R.id.llHeaderActions).setVisibility(View.VISIBLE);
	}

}
