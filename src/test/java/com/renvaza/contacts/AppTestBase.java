package com.renvaza.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvaza.contacts.data.LangType;
import com.renvaza.contacts.data.PageType;
import com.renvaza.contacts.stub.HostContactsProvider;
import com.renvaza.contacts.stub.Launch;
import com.renvaza.contacts.ui.Main;
import com.renvaza.contacts.util.PreferenceController;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Shared set-up: the host's stand-ins filled from the sample, and settings a test relies on. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected HostContactsProvider host;

	@Before
	public void setUpHost() throws Exception {
		host = Launch.installHost();
		// The store outlives each test's application; start every test from an empty one.
		store().clear().commit();
		// Every test starts with English sorting, the alphabetical page, no remembered group and
		// call confirmation on; a test that needs otherwise sets it itself.
		PreferenceController.putSortMode(LangType.ENGLISH);
		PreferenceController.putInitialPage(PageType.ALPHABETICAL);
		PreferenceController.putRememberGroup(false);
		PreferenceController.putSelectedGroup(null);
		PreferenceController.putCallConfirmation(true);
		// The list getInvisibleAccountList returns is emptied in place, then the stored value is
		// reset.
		PreferenceController.getInvisibleAccountList().clear();
		PreferenceController.putInvisibleAccountList(null);
	}

	/** PreferenceController's editor of its store. */
	protected static android.content.SharedPreferences.Editor store() throws Exception {
		// Reads a private static field by reflection, so renaming prefEditor in
		// PreferenceController breaks every test.
		java.lang.reflect.Field editor = PreferenceController.class.getDeclaredField("prefEditor");
		editor.setAccessible(true);
		return (android.content.SharedPreferences.Editor) editor.get(null);
	}

	protected static ActivityController<Main> startMain() {
		return Launch.start(Main.class, new Intent(RuntimeEnvironment.getApplication(), Main.class));
	}

	/** The view of Main's page at the pager position (0 search, 1 alphabetical, 2 quick, 3 history). */
	protected static View page(Main main, int position) {
		// This is the tag FragmentPagerAdapter gives its pages; a page the pager has not yet
		// created makes f null, and then getView throws.
		Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pgr_body + ":" + position);
		return f.getView();
	}

	/** The names in a member list, in list order. */
	protected static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Binds every adapter row, not only the visible ones, so names that are off screen
			// count too.
			View row = list.getAdapter().getView(i, null, list);
			TextView name = (TextView) row.findViewById(R.id.txt_name);
			// A row may name its text view either txt_name or txtName; whichever is present is
			// read.
			names.add((name != null ? name : (TextView) row.findViewById(R.id.txtName)).getText().toString());
		}
		return names;
	}

	/** Lets a selecter's fade-out end, which reports the choice. */
	protected static void afterFade() {
		// 400 ms of main-looper time lets the fade-out finish and post its report.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		Launch.settle();
	}

	protected static void tap(View v) {
		v.performClick();
		Launch.settle();
		frames();
	}

	protected static void longTap(View v) {
		v.performLongClick();
		Launch.settle();
		frames();
	}

	/** Runs a few frames, so that lists lay out their rows. */
	protected static void frames() {
		// Advancing the main looper 100 ms runs pending layout and posted selection work.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** The row of a list whose name view (txt_name or txtName) reads the name, scrolled into view. */
	protected static View row(ListView list, String name) {
		int position = names(list).indexOf(name);
		if (position < 0) {
			throw new AssertionError("no row " + name);
		}
		// Scrolls only when the row is off screen, because getChildAt indexes visible children
		// only.
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
		}
		frames();
		// The child index is relative to the first visible row, e.g. position 12 with 10 first
		// visible is child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The view under parent whose text reads text. */
	protected static View withText(View parent, String text) {
		// contentEquals accepts any CharSequence, so styled text matches as well.
		if (parent instanceof TextView && text.contentEquals(((TextView) parent).getText())) {
			return parent;
		}
		if (parent instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
				// The search is depth-first, and the first match in child order wins.
				View v = withText(((ViewGroup) parent).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Picks the selecter's entry at the index and lets the fade-out report it. */
	protected static void choose(Activity activity, int index) {
		ViewGroup pivot = (ViewGroup) activity.findViewById(R.id.frPivot);
		// The click goes to btnSelectImage inside the entry, not to the entry view itself.
		pivot.getChildAt(index).findViewById(R.id.btnSelectImage).performClick();
		afterFade();
	}

	/** The texts of the selecter's entries. */
	protected static List<String> selecterTexts(Activity activity) {
		ViewGroup pivot = (ViewGroup) activity.findViewById(R.id.frPivot);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < pivot.getChildCount(); i++) {
			texts.add(((TextView) pivot.getChildAt(i).findViewById(R.id.txtSelect)).getText().toString());
		}
		return texts;
	}

	protected static void idle() {
		// Runs only the tasks already due; unlike frames and afterFade, it does not advance the
		// clock.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
