/*
 * Walks the screens reached from the main screen, plus two that are started on their own:
 * accounts, group editing, settings, about, and a screen started with an intercept action that
 * returns a tapped number or address. Android's launching is done by hand here. The follow helper
 * takes the intent an activity asked to start, checks its target class and starts that class
 * through Launch. After a change made on another screen, the main controller is paused and resumed
 * and Launch.settle runs before the main list is read again, so the test sees its refreshed
 * contents.
 */
package com.renvaza.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvaza.contacts.data.LangType;
import com.renvaza.contacts.data.PageType;
import com.renvaza.contacts.stub.Launch;
import com.renvaza.contacts.ui.About;
import com.renvaza.contacts.ui.Accounts;
import com.renvaza.contacts.ui.GroupEdit;
import com.renvaza.contacts.ui.Main;
import com.renvaza.contacts.ui.Mushroom;
import com.renvaza.contacts.ui.Preference;
import com.renvaza.contacts.util.PreferenceController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OtherScreensTest extends AppTestBase {

	/** Starts the screen that the activity asked for, as Android would. */
	private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
		// Each call takes the next intent from the queue of started activities, so a later call
		// sees the one after it.
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails before anything starts if the activity asked for a different screen.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Launch.start(cls, next);
	}

	/** Main's "etc" selecter entry (2 accounts, 3 settings), then the screen it opens. */
	private static <T extends Activity> ActivityController<T> fromEtc(Main main, int entry, Class<T> cls) {
		tap(main.findViewById(R.id.ibtnHeaderEtc));
		choose(main, entry);
		return follow(main, cls);
	}

	/**
	 * Reads the text of the view with the given id from each laid-out row, after frames have run
	 * so the rows exist.
	 */
	private static List<String> texts(ListView list, int id) {
		frames();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	@Test
	public void accountsHideAndShowTheirContacts() {
		ActivityController<Main> mc = startMain();
		Main main = mc.get();
		// Entry 2 of the etc selecter opens Accounts.
		ActivityController<Accounts> ac = fromEtc(main, 2, Accounts.class);
		Accounts accounts = ac.get();
		ListView list = (ListView) accounts.findViewById(R.id.lst_account);
		// Two accounts are listed, and row 1 is the one of type Office.
		assertEquals(Arrays.asList("Google", "Office"), texts(list, R.id.txt_type));
		assertEquals(Arrays.asList("alice@example.com", "office"), texts(list, R.id.txt_name));
		// Clicking row 1 hides that account, which shows as its ll_invisible view turning visible.
		shadowOf(list).performItemClick(1);
		frames();
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ll_invisible).getVisibility());
		// Main only picks up the change after a pause and resume; hiding the account drops two
		// contacts, so five become three.
		mc.pause().resume();
		Launch.settle();
		assertEquals(Arrays.asList("Alice Able", "Bob Brown", "山田太郎"), names((ListView) page(main, 1).findViewById(R.id.lstMember)));
		// A second click shows the account again, and all five contacts return after the same
		// resume.
		shadowOf(list).performItemClick(1);
		frames();
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.ll_invisible).getVisibility());
		mc.pause().resume();
		Launch.settle();
		assertEquals(5, names((ListView) page(main, 1).findViewById(R.id.lstMember)).size());

		// The Sync settings text starts the system sync settings screen through its standard
		// action.
		tap(withText(accounts.getWindow().getDecorView(), "Sync settings"));
		assertEquals(Settings.ACTION_SYNC_SETTINGS, shadowOf(accounts).getNextStartedActivity().getAction());
	}

	@Test
	public void groupEditAddsRenamesAndRemovesGroups() {
		ActivityController<Main> mc = startMain();
		Accounts accounts = fromEtc(mc.get(), 2, Accounts.class).get();
		ListView accountList = (ListView) accounts.findViewById(R.id.lst_account);
		frames();
		// The edit icon of row 0, the Google account, asks for GroupEdit, which is then started
		// here with that same intent.
		tap(accountList.getChildAt(0).findViewById(R.id.img_edit));
		Intent edit = shadowOf(accounts).getNextStartedActivity();
		ActivityController<GroupEdit> gc = Launch.start(GroupEdit.class, edit);
		GroupEdit ge = gc.get();
		assertEquals("Google", ((TextView) ge.findViewById(R.id.txt_type)).getText().toString());
		ListView list = (ListView) ge.findViewById(R.id.lst);
		assertEquals(Arrays.asList("My contacts", "Friends"), texts(list, R.id.btn_title));
		// The first group has no delete icon.
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.img_delete).getVisibility());
		// performClick returns false when no click listener ran, so the first group's title cannot
		// be renamed.
		assertFalse(list.getChildAt(0).findViewById(R.id.btn_title).performClick());

		// Adding asks for a title; an empty one is refused while the dialog stays open, and then
		// Golf is appended at the end.
		tap(ge.findViewById(R.id.img_add));
		Dialog dlg = ShadowDialog.getLatestDialog();
		tap(dlg.findViewById(R.id.btn_ok));
		assertEquals("Enter a title.", ShadowToast.getTextOfLatestToast());
		((EditText) dlg.findViewById(R.id.etxt_title)).setText("Golf");
		tap(dlg.findViewById(R.id.btn_ok));
		assertEquals(Arrays.asList("My contacts", "Friends", "Golf"), texts(list, R.id.btn_title));

		// Tapping a title opens the dialog filled with that title, and OK renames Friends to Pals
		// in the same position.
		tap(list.getChildAt(1).findViewById(R.id.btn_title));
		dlg = ShadowDialog.getLatestDialog();
		assertEquals("Friends", ((EditText) dlg.findViewById(R.id.etxt_title)).getText().toString());
		((EditText) dlg.findViewById(R.id.etxt_title)).setText("Pals");
		tap(dlg.findViewById(R.id.btn_ok));
		assertEquals(Arrays.asList("My contacts", "Pals", "Golf"), texts(list, R.id.btn_title));

		// The delete icon asks for confirmation naming the group; OK removes Golf and shows a
		// toast.
		tap(list.getChildAt(2).findViewById(R.id.img_delete));
		dlg = ShadowDialog.getLatestDialog();
		assertEquals("Golf", ((TextView) dlg.findViewById(R.id.txt_name)).getText().toString());
		tap(dlg.findViewById(R.id.btn_ok));
		assertEquals(Arrays.asList("My contacts", "Pals"), texts(list, R.id.btn_title));
		assertEquals("Removed.", ShadowToast.getTextOfLatestToast());

		// Once GroupEdit is torn down and Main resumes, Main's left group list shows the new name
		// and not the old one.
		gc.pause().stop().destroy();
		mc.pause().resume();
		Launch.settle();
		ListView groups = (ListView) page(mc.get(), 1).findViewById(R.id.lstGroupLeft);
		frames();
		assertTrue(withText(groups, "Pals") != null && withText(groups, "Friends") == null);
	}

	@Test
	public void settingsAreShownSavedAndRestartMain() {
		ActivityController<Main> mc = startMain();
		Main main = mc.get();
		ActivityController<Preference> pc = fromEtc(main, 3, Preference.class);
		Preference pref = pc.get();
		// Each row is {layout to tap, selecter entry, text view showing the choice}; for example,
		// entry 2 of the initial page is Search and entry 1 of the sort mode is Japanese, matching
		// the string checked below.
		int[][] choices = { { R.id.llInitialPage, 2, R.id.txtInitialPage }, { R.id.llSortMode, 1, R.id.txtSortMode },
				{ R.id.llRememberGroup, 0, R.id.txtRememberGroup }, { R.id.llConfirmedDialing, 1, R.id.txtConfirmedDialing } };
		StringBuilder shown = new StringBuilder();
		for (int[] c : choices) {
			tap(pref.findViewById(c[0]));
			choose(pref, c[1]);
			shown.append(((TextView) pref.findViewById(c[2])).getText()).append(',');
		}
		assertEquals("Search,Japanese,Yes,Off,", shown.toString());
		// The choices are already stored when PreferenceController reads them back.
		assertEquals(PageType.SEARCH, PreferenceController.getInitialPage());
		assertEquals(LangType.JAPANESE, PreferenceController.getSortMode());
		assertTrue(PreferenceController.getRememberGroup());
		assertFalse(PreferenceController.getCallConfirmation());

		// Colors starts an activity with a market search URI, and About starts the About screen.
		tap(pref.findViewById(R.id.llColors));
		assertEquals("market://search?q=pub:Sample+Developer", shadowOf(pref).getNextStartedActivity().getDataString());
		tap(pref.findViewById(R.id.llAbout));
		assertEquals(About.class.getName(), shadowOf(pref).getNextStartedActivity().getComponent().getClassName());

		// Leaving settings with back sets a result code; handing that code to Main makes it finish
		// once the looper has run.
		pref.onBackPressed();
		shadowOf(main).receiveResult(pref.getIntent(), shadowOf(pref).getResultCode(), null);
		idle();
		assertTrue(main.isFinishing());
		// The restart intent is taken from the application's queue, not from Main's.
		Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Main again = Launch.start(Main.class, relaunch).get();
		// The new Main opens on page 0, the Search page chosen above.
		assertEquals(0, ((ViewPager) again.findViewById(R.id.pgr_body)).getCurrentItem());
		// Under Japanese sorting, the kanji name comes first.
		assertEquals("山田太郎", names((ListView) page(again, 1).findViewById(R.id.lstMember)).get(0));
	}

	@Test
	public void aboutShowsVersionAndOpensItsLinks() {
		About about = Launch.start(About.class, new Intent(RuntimeEnvironment.getApplication(), About.class)).get();
		assertEquals("1.0", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());
		assertEquals("Alex Sample and Jordan Placeholder", ((TextView) about.findViewById(R.id.txt_special_thanks)).getText().toString());
		// Each link starts an activity whose data is the link's URI.
		tap(about.findViewById(R.id.txt_contact));
		assertEquals("https://twitter.com/example_support", shadowOf(about).getNextStartedActivity().getDataString());
		tap(about.findViewById(R.id.btn_market));
		assertEquals("market://details?id=com.renvaza.contacts", shadowOf(about).getNextStartedActivity().getDataString());
	}

	private static Mushroom mushroom(String replaceKey) {
		// Starts the screen as another app would: with the intercept action, an explicit class,
		// and the text to replace under replace_key.
		Intent i = new Intent("com.adamrocker.android.simeji.ACTION_INTERCEPT");
		i.setClass(RuntimeEnvironment.getApplication(), Mushroom.class);
		i.putExtra("replace_key", replaceKey);
		return Launch.start(Mushroom.class, i).get();
	}

	@Test
	public void mushroomReturnsTheTappedNumberOrAddress() {
		// An empty key filters nothing, so all five contacts appear.
		assertEquals(5, names((ListView) mushroom("").findViewById(R.id.lstMember)).size());
		// The key "bob" leaves one contact.
		Mushroom m = mushroom("bob");
		ListView list = (ListView) m.findViewById(R.id.lstMember);
		assertEquals(Arrays.asList("Bob Brown"), names(list));
		View row = row(list, "Bob Brown");
		// The row is opened first, then the view holding the number is tapped.
		tap(row.findViewById(R.id.llMember));
		tap((View) withText(row, "0312345678").getParent());
		assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
		// The tapped number comes back under the same replace_key extra with RESULT_OK, and the
		// screen finishes.
		assertEquals("0312345678", shadowOf(m).getResultIntent().getStringExtra("replace_key"));
		assertTrue(m.isFinishing());

		m = mushroom("carol");
		row = row((ListView) m.findViewById(R.id.lstMember), "Carol Clark");
		tap(row.findViewById(R.id.llMember));
		tap((View) withText(row, "carol@office.example").getParent());
		assertEquals("carol@office.example", shadowOf(m).getResultIntent().getStringExtra("replace_key"));
		// Tapping an address also returns it, and no other activity is started.
		assertNull(shadowOf(m).getNextStartedActivity());
	}
}
