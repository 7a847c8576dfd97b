/*
 * Robolectric tests of Main's alphabetical, quick and search pages, its header actions and the
 * back key, run over the sample contacts. Each test starts Main and drives it through taps, long
 * taps, the pivot selecter, dialogs or search intents. It then checks the lists, the started
 * intents, the clipboard, toasts or the saved preferences.
 */
package com.renvaza.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvaza.contacts.data.GroupData;
import com.renvaza.contacts.data.LangType;
import com.renvaza.contacts.stub.Launch;
import com.renvaza.contacts.ui.Accounts;
import com.renvaza.contacts.ui.Main;
import com.renvaza.contacts.ui.Preference;
import com.renvaza.contacts.util.PreferenceController;
import com.renvaza.contacts.view.VerticalGallery;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class MainJobsTest extends AppTestBase {

	/**
	 * Pages are numbered as in the base class: 0 is search, 1 alphabetical, 2 quick and 3 history.
	 */
	private static ListView list(Main main, int page) {
		return (ListView) page(main, page).findViewById(R.id.lstMember);
	}

	/**
	 * Position 0 of the letter gallery is "All"; higher positions are the letter groups of the
	 * current sort mode.
	 */
	private static void pickLetterGroup(Main main, int position) {
		VerticalGallery gallery = (VerticalGallery) page(main, 1).findViewById(R.id.vglr_name);
		tap(((android.view.ViewGroup) gallery.getChildAt(0)).getChildAt(position));
	}

	/** Expands the contact's row and returns it. */
	private static View expand(Main main, int page, String name) {
		View row = row(list(main, page), name);
		tap(row.findViewById(R.id.llMember));
		return row;
	}

	/**
	 * This returns the parent of the text view, which is the entry row whose click and long click
	 * the tests fire.
	 */
	private static View detailRow(View row, String text) {
		View v = withText(row.findViewById(R.id.ll_contents), text);
		assertNotNull(text, v);
		return (View) v.getParent();
	}

	/**
	 * Each call takes the next started intent off the queue, and it returns null when none is
	 * left.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * The clipboard must already hold a clip, or this throws.
	 */
	private static String clip() {
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void alphabeticalPageFollowsEachSortMode() throws Exception {
		// Two contacts are added to Alice's account. One has a Cyrillic name, and the other has a
		// name that the PERSIAN mode lists first.
		long ivan = Launch.addContact(host.getContext().getContentResolver(), "com.google", "alice@example.com", "Иван", null, 0, 0, 0);
		long ali = Launch.addContact(host.getContext().getContentResolver(), "com.google", "alice@example.com", "\u0639\u0644\u06cc", null, 0, 0, 0);
		// Each row holds a sort mode, the expected label of gallery item 1, and the expected first
		// name on the list.
		Object[][] modes = {
				{ LangType.ENGLISH, "ABC", "Alice Able" },
				{ LangType.JAPANESE, "\u3042", "山田太郎" },
				{ LangType.CYRILLIC, "\u0410\u0411\u0412\u0413", "Иван" },
				{ LangType.PERSIAN, "\u0622\u0627", "\u0639\u0644\u06cc" } };
		for (Object[] mode : modes) {
			PreferenceController.putSortMode((LangType) mode[0]);
			ActivityController<Main> c = startMain();
			VerticalGallery gallery = (VerticalGallery) page(c.get(), 1).findViewById(R.id.vglr_name);
			assertEquals("All", ((TextView) ((android.view.ViewGroup) gallery.getChildAt(0)).getChildAt(0)).getText().toString());
			assertEquals(mode[1], ((TextView) ((android.view.ViewGroup) gallery.getChildAt(0)).getChildAt(1)).getText().toString());
			assertEquals(mode[2], names(list(c.get(), 1)).get(0));
			// The activity is destroyed before the next mode, so each start reads the mode that
			// was just saved.
			c.pause().stop().destroy();
		}
		PreferenceController.putSortMode(LangType.ENGLISH);
		Main main = startMain().get();
		pickLetterGroup(main, 1);
		assertEquals(Arrays.asList("Alice Able", "Bob Brown", "Carol Clark"), names(list(main, 1)));
		pickLetterGroup(main, 0);
		// "All" shows the five sample contacts plus the two added above, giving 7.
		assertEquals(7, names(list(main, 1)).size());
		// Positive ids confirm that both inserts succeeded.
		assertTrue(ivan > 0 && ali > 0);
	}

	@Test
	public void groupFilterNarrowsTheListAndIsSaved() {
		Main main = startMain().get();
		View page = page(main, 1);
		tap(page.findViewById(R.id.btnGroups));
		// While the group list is open, the header actions are hidden; choosing a group brings
		// them back.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.llHeaderActions).getVisibility());
		ListView groups = (ListView) page.findViewById(R.id.lstGroupLeft);
		frames();
		tap(withText(groups, "Friends"));
		assertEquals(Arrays.asList("Alice Able", "Bob Brown"), names(list(main, 1)));
		assertEquals("Friends", ((TextView) page.findViewById(R.id.txtGroup)).getText().toString());
		// The chosen group is saved as a GroupData, which lets it be restored later.
		assertTrue(PreferenceController.getSelectedGroup() instanceof GroupData);
		assertEquals(View.VISIBLE, main.findViewById(R.id.llHeaderActions).getVisibility());

		tap(page.findViewById(R.id.txtGroup));
		// The tap goes to the row holding the Office title, not to the text view itself.
		tap((View) withText(groups, "Office").getParent());
		assertEquals(Arrays.asList("Carol Clark", "Dave Dunn"), names(list(main, 1)));
		assertEquals("Office [office]", ((TextView) page.findViewById(R.id.txtGroup)).getText().toString());

		tap(page.findViewById(R.id.btnGroups));
		// Back closes the open group list without changing the filter, so the two Office members
		// remain.
		main.onBackPressed();
		assertEquals(View.VISIBLE, main.findViewById(R.id.llHeaderActions).getVisibility());
		assertEquals(2, names(list(main, 1)).size());

		tap(page.findViewById(R.id.btnGroups));
		// The first row's account area selects the whole account, which shows "All" and all five
		// sample contacts.
		tap(groups.getChildAt(0).findViewById(R.id.llAccount));
		assertEquals("All", ((TextView) page.findViewById(R.id.txtGroup)).getText().toString());
		assertEquals(5, names(list(main, 1)).size());
	}

	@Test
	public void contactDetailShowsAccountsNumbersAndAddresses() {
		Main main = startMain().get();
		View row = expand(main, 1, "Alice Able");
		assertEquals(View.VISIBLE, row.findViewById(R.id.llDetail).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_account1).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.img_account2).getVisibility());
		assertNotNull(detailRow(row, "03-1111-2222"));
		assertNotNull(detailRow(row, "090-1234-5678"));
		assertNotNull(detailRow(row, "alice@example.com"));
		// The QR button shows for a saved contact, unlike an unknown number on the history page.
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_qr).getVisibility());
		// Binding the open row again, as a scroll or a reload does, lists each entry once.
		ListView list = list(main, 1);
		list.getAdapter().getView(names(list).indexOf("Alice Able"), row, list);
		assertEquals(3, ((android.view.ViewGroup) row.findViewById(R.id.ll_contents)).getChildCount());
		tap(row.findViewById(R.id.llMember));
		assertEquals(View.GONE, row.findViewById(R.id.llDetail).getVisibility());

		// A row recycled for another contact while the detail loads stays closed.
		View bob = row(list, "Bob Brown");
		// performClick without settling starts the detail load. Rebinding the row to Carol before
		// the load ends must leave it closed.
		bob.findViewById(R.id.llMember).performClick();
		list.getAdapter().getView(names(list).indexOf("Carol Clark"), bob, list);
		Launch.settle();
		assertEquals(View.GONE, bob.findViewById(R.id.llDetail).getVisibility());
	}

	@Test
	public void callAsksFirstWhenConfirmationIsOn() {
		Main main = startMain().get();
		View row = expand(main, 1, "Alice Able");
		tap(detailRow(row, "090-1234-5678"));
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertEquals("Alice Able", ((TextView) dlg.findViewById(R.id.txt_name)).getText().toString());
		// With confirmation on, no call is started until the dialog's OK button is pressed.
		assertNull(next(main));
		tap(dlg.findViewById(R.id.btn_ok));
		Intent call = next(main);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call URI carries the number exactly as displayed, hyphens included.
		assertEquals("tel:090-1234-5678", call.getData().toString());

		PreferenceController.putCallConfirmation(false);
		tap(detailRow(row, "03-1111-2222"));
		// With confirmation off, a tap calls straight away without a dialog.
		assertEquals("tel:03-1111-2222", next(main).getData().toString());
	}

	@Test
	public void smsAndMailOpenTheirApps() {
		Main main = startMain().get();
		View row = expand(main, 1, "Alice Able");
		// The SMS icon sits on the entry's enclosing row, one level above the row that detailRow
		// returns.
		tap(((View) detailRow(row, "090-1234-5678").getParent()).findViewById(R.id.img_sms));
		assertEquals("smsto:090-1234-5678", next(main).getData().toString());
		tap(detailRow(row, "alice@example.com"));
		Intent mail = next(main);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:alice@example.com", mail.getData().toString());
	}

	@Test
	public void longPressOnNumberDialsWithPrefixOrCopies() {
		Main main = startMain().get();
		View row = expand(main, 1, "Alice Able");
		longTap(detailRow(row, "090-1234-5678"));
		// A long press on a number opens the selecter with two entries rather than acting at once.
		assertEquals(Arrays.asList("Dial with prefix", "Copy"), selecterTexts(main));
		choose(main, 0);
		Dialog dlg = ShadowDialog.getLatestDialog();
		((EditText) dlg.findViewById(R.id.etxtPrefix)).setText("+81");
		((CheckBox) dlg.findViewById(R.id.chkHideZero)).setChecked(true);
		// With hide-zero checked, the leading 0 is dropped: "090-1234-5678" with "+81" becomes
		// "+8190-1234-5678".
		assertEquals("+8190-1234-5678", ((TextView) dlg.findViewById(R.id.txt_number)).getText().toString());
		tap(dlg.findViewById(R.id.btnCall));
		// In the call URI, the plus sign appears percent-encoded as %2B.
		assertEquals("tel:%2B8190-1234-5678", next(main).getData().toString());
		// Dialling saves both the prefix and the hide-zero choice for next time.
		assertEquals("+81", PreferenceController.getPrefix());
		assertTrue(PreferenceController.getPrefixHideZero());

		longTap(detailRow(row, "03-1111-2222"));
		choose(main, 1);
		// The copy entry puts the number on the clipboard exactly as it is shown.
		assertEquals("03-1111-2222", clip());
	}

	@Test
	public void longPressOnAddressAndCopyFillTheClipboard() {
		Main main = startMain().get();
		View row = expand(main, 1, "Alice Able");
		longTap(detailRow(row, "alice@example.com"));
		// A long press on an address copies it directly, with no selecter in between.
		assertEquals("alice@example.com", clip());
		tap(row.findViewById(R.id.img_copy));
		// Copying the card writes the name, then each number and then the address, each on its own
		// line ending in a newline.
		assertEquals("Name: Alice Able\nPhone: 03-1111-2222\nPhone: 090-1234-5678\nE-mail: alice@example.com\n", clip());
		assertEquals("Copied Alice Able", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qrCodeGoesToTheEncoderOrOffersTheScanner() {
		Main main = startMain().get();
		View row = expand(main, 1, "Alice Able");
		tap(row.findViewById(R.id.img_qr));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
		// With no encoder installed, the QR button asks first, and OK opens the scanner's store
		// page.
		assertEquals("market://details?id=com.google.zxing.client.android", next(main).getData().toString());

		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.google.zxing.client.android";
		info.activityInfo.name = "EncodeActivity";
		// Registering a resolver for the ENCODE action makes the encoder appear installed, so the
		// next tap sends the contact there.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent("com.google.zxing.client.android.ENCODE"), info);
		tap(row.findViewById(R.id.img_qr));
		Intent qr = next(main);
		assertEquals("com.google.zxing.client.android.ENCODE", qr.getAction());
		Bundle data = qr.getBundleExtra("ENCODE_DATA");
		assertEquals("Alice Able", data.getString(ContactsContract.Intents.Insert.NAME));
		// Only one phone is sent, the first of Alice's two numbers.
		assertEquals("03-1111-2222", data.getString(ContactsContract.Intents.Insert.PHONE));
		assertEquals("alice@example.com", data.getString(ContactsContract.Intents.Insert.EMAIL));
	}

	@Test
	public void moreOpensTheContact() {
		Main main = startMain().get();
		View row = expand(main, 1, "Bob Brown");
		tap(row.findViewById(R.id.ll_more));
		Intent view = next(main);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("content://com.android.contacts/contacts/" + Launch.CONTACTS.get("Bob Brown"), view.getData().toString());
	}

	@Test
	public void quickPageListsStarredFrequentAndRecent() {
		Main main = startMain().get();
		((ViewPager) main.findViewById(R.id.pgr_body)).setCurrentItem(2);
		Launch.settle();
		// The quick page first shows only Alice. Gallery items 1 and 2 each list all five sample
		// contacts, in different orders.
		assertEquals(Arrays.asList("Alice Able"), names(list(main, 2)));
		VerticalGallery gallery = (VerticalGallery) page(main, 2).findViewById(R.id.vglr_name);
		tap(((android.view.ViewGroup) gallery.getChildAt(0)).getChildAt(1));
		assertEquals(Arrays.asList("Alice Able", "Carol Clark", "Bob Brown", "山田太郎", "Dave Dunn"), names(list(main, 2)));
		tap(((android.view.ViewGroup) gallery.getChildAt(0)).getChildAt(2));
		assertEquals(Arrays.asList("Dave Dunn", "Carol Clark", "Alice Able", "Bob Brown", "山田太郎"), names(list(main, 2)));
		// The chosen list stays when the page is left and built again.
		((ViewPager) main.findViewById(R.id.pgr_body)).setCurrentItem(0, false);
		Launch.settle();
		((ViewPager) main.findViewById(R.id.pgr_body)).setCurrentItem(2, false);
		Launch.settle();
		assertEquals("Dave Dunn", names(list(main, 2)).get(0));
		gallery = (VerticalGallery) page(main, 2).findViewById(R.id.vglr_name);
		// This resets the quick page to its first list.
		tap(((android.view.ViewGroup) gallery.getChildAt(0)).getChildAt(0));
	}

	@Test
	public void searchFindsByFieldKanaAndNumberAndRemembersTheQuery() throws Exception {
		ActivityController<Main> c = startMain();
		Main main = c.get();
		// Each pair is a query and the only contact it must find: an address fragment, a katakana
		// reading of a kanji name, and part of a hyphenated number.
		for (String[] q : new String[][] { { "carol@", "Carol Clark" }, { "ヤマダ", "山田太郎" }, { "090-1234", "Alice Able" } }) {
			Intent search = new Intent(Intent.ACTION_SEARCH);
			search.putExtra(SearchManager.QUERY, q[0]);
			// Pausing, delivering the intent and resuming reproduces how a search reaches an
			// activity that is already running.
			c.pause().newIntent(search).resume();
			Launch.settle();
			frames();
			// A search switches to page 0 and shows the query in its search field.
			assertEquals(0, ((ViewPager) main.findViewById(R.id.pgr_body)).getCurrentItem());
			assertEquals(q[0], ((TextView) page(main, 0).findViewById(R.id.txt_search)).getText().toString());
			assertEquals(Arrays.asList(q[1]), names(list(main, 0)));
		}
		Uri suggest = Uri.parse("content://com.renvaza.contacts/" + SearchManager.SUGGEST_URI_PATH_QUERY);
		// SearchRecentSuggestions saves on a thread of its own.
		Cursor s = null;
		// This polls up to 50 times at 100 ms intervals, closing each empty cursor before trying
		// again.
		for (int i = 0; i < 50 && (s == null || !s.moveToFirst()); i++) {
			if (s != null) {
				s.close();
			}
			Thread.sleep(100);
			// The suggestions provider takes the typed text from the first selection argument, so
			// "caro" matches the saved "carol@".
			s = main.getContentResolver().query(suggest, null, " ?", new String[] { "caro" }, null);
		}
		assertTrue(s.moveToFirst());
		assertEquals("carol@", s.getString(s.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
		s.close();
	}

	@Test
	public void headerOpensDialerAndEtcActions() {
		ActivityController<Main> c = startMain();
		Main main = c.get();
		tap(main.findViewById(R.id.ibtnHeaderLogo));
		// The header logo opens the dialer.
		assertEquals(Intent.ACTION_DIAL, next(main).getAction());

		tap(main.findViewById(R.id.ibtnHeaderEtc));
		assertEquals(Arrays.asList("Search", "Add", "Accounts and groups", "Settings", "Call"), selecterTexts(main));
		choose(main, 0);
		assertEquals(0, ((ViewPager) main.findViewById(R.id.pgr_body)).getCurrentItem());

		// The menu key opens the same selecter as the etc button.
		main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// Add opens a second selecter, and its Input entry starts an insert of a new contact.
		choose(main, 1);
		assertEquals(Arrays.asList("Input", "QR code"), selecterTexts(main));
		choose(main, 0);
		Intent insert = next(main);
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_TYPE, insert.getType());

		tap(main.findViewById(R.id.ibtnHeaderEtc));
		choose(main, 1);
		choose(main, 1);
		// With no scanner installed, the QR code entry asks first, and OK opens the store page.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
		Intent market = next(main);
		assertEquals("market://details?id=com.google.zxing.client.android", market.getData().toString());
		shadowOf(main).receiveResult(market, Activity.RESULT_CANCELED, null);
		frames();
		// After the store activity returns cancelled, the Add selecter with its two entries is
		// showing.
		assertEquals(Arrays.asList("Input", "QR code"), selecterTexts(main));
		main.onBackPressed();
		// Back closes the selecter, and afterFade lets its fade-out end.
		afterFade();

		tap(main.findViewById(R.id.ibtnHeaderEtc));
		choose(main, 2);
		assertEquals(Accounts.class.getName(), next(main).getComponent().getClassName());
		tap(main.findViewById(R.id.ibtnHeaderEtc));
		choose(main, 3);
		assertEquals(Preference.class.getName(), next(main).getComponent().getClassName());
		tap(main.findViewById(R.id.ibtnHeaderEtc));
		choose(main, 4);
		assertEquals(Intent.ACTION_DIAL, next(main).getAction());
	}

	@Test
	public void backUnwindsSelecterGroupListPageThenExits() {
		// Page 1 is where back finally returns, before the app exits.
		PreferenceController.putInitialPage(com.renvaza.contacts.data.PageType.ALPHABETICAL);
		Main main = startMain().get();
		tap(main.findViewById(R.id.ibtnHeaderEtc));
		main.onBackPressed();
		afterFade();
		// Back closes an open selecter first, and once the fade ends it has no entries left.
		assertEquals(0, ((android.view.ViewGroup) main.findViewById(R.id.frPivot)).getChildCount());
		tap(page(main, 1).findViewById(R.id.btnGroups));
		main.onBackPressed();
		// Back then closes the group list, which brings the header actions back.
		assertEquals(View.VISIBLE, main.findViewById(R.id.llHeaderActions).getVisibility());
		((ViewPager) main.findViewById(R.id.pgr_body)).setCurrentItem(3);
		main.onBackPressed();
		// On any other page, back returns to the initial page rather than exiting.
		assertEquals(1, ((ViewPager) main.findViewById(R.id.pgr_body)).getCurrentItem());
		tap(main.findViewById(R.id.ibtnHeaderMult));
		choose(main, 0);
		choose(main, 0);
		tap(main.findViewById(R.id.ibtnHeaderMult));
		choose(main, 2);
		frames();
		// After these picks from the mult menu, the regular layout is slid to the left.
		assertTrue(main.findViewById(R.id.main_regular).getTranslationX() < 0);
		main.onBackPressed();
		afterFade();
		// The first back slides the layout home but keeps the email list's adapter. The next back
		// clears the adapter, and only the back after that finishes the activity.
		assertEquals(0f, main.findViewById(R.id.main_regular).getTranslationX(), 0f);
		assertNotNull(((ListView) main.findViewById(R.id.main_mult_email_list)).getAdapter());
		main.onBackPressed();
		assertNull(((ListView) main.findViewById(R.id.main_mult_email_list)).getAdapter());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

}
