package com.renvaza.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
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

/** Shared set-up: the host's stand-ins filled from the sample, and settings a test relies on. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected HostContactsProvider host;

	@Before
	public void setUpHost() throws Exception {
		host = Launch.installHost();
		PreferenceController.putSortMode(LangType.ENGLISH);
		PreferenceController.putInitialPage(PageType.ALPHABETICAL);
		PreferenceController.putRememberGroup(false);
		PreferenceController.putSelectedGroup(null);
		PreferenceController.putCallConfirmation(true);
		PreferenceController.putInvisibleAccountList(new ArrayList<android.accounts.Account>());
	}

	protected static ActivityController<Main> startMain() {
		return Launch.start(Main.class, new Intent(RuntimeEnvironment.getApplication(), Main.class));
	}

	/** The view of Main's page at the pager position (0 search, 1 alphabetical, 2 quick, 3 history). */
	protected static View page(Main main, int position) {
		Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pgr_body + ":" + position);
		return f.getView();
	}

	/** The names in a member list, in list order. */
	protected static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.txt_name)).getText().toString());
		}
		return names;
	}

	/** Lets a selecter's fade-out end, which reports the choice. */
	protected static void afterFade() {
		ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
		Launch.settle();
	}

	protected static void tap(View v) {
		v.performClick();
		Launch.settle();
	}


	protected static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
