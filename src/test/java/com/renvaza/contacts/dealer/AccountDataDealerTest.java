/*
 * Checks how AccountDataDealer builds its account list from the accounts in AccountManager, the
 * groups in the contacts provider and the accounts marked invisible in PreferenceController, and
 * how it looks up one account by type and name. A helper flattens each list into one string, so
 * order, labels, visibility and groups are all compared in a single assertion.
 */
package com.renvaza.contacts.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;

import com.renvaza.contacts.AppTestBase;
import com.renvaza.contacts.data.AccountData;
import com.renvaza.contacts.data.GroupData;
import com.renvaza.contacts.stub.Launch;
import com.renvaza.contacts.util.PreferenceController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class AccountDataDealerTest extends AppTestBase {

	private static String describe(List<AccountData> list) {
		List<String> out = new ArrayList<String>();
		for (AccountData a : list) {
			StringBuilder groups = new StringBuilder();
			for (GroupData g : a.getGroupList()) {
				groups.append('/').append(g.getTitleHumanReadable());
			}
			out.add(a.getTypeLabel() + ":" + a.getName() + (a.isVisible() ? "" : "(hidden)") + groups);
		}
		return out.toString();
	}

	@Test
	public void accountsSortByLabelThenNameWithGroupsOfTheirOwn() {
		AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
		shadowOf(am).addAccount(new Account("zed@example.com", "com.google"));
		shadowOf(am).addAccount(new Account("amy@example.com", "com.google"));
		shadowOf(am).addAccount(new Account("local", "com.example.noauth"));
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		Launch.addGroup(cr, "com.google", "zed@example.com", "Golf", null);
		Launch.addGroup(cr, "com.google", "zed@example.com", "Starred in Android", "Starred");
		Launch.addGroup(cr, "com.example.noauth", "local", "Local", null);
		PreferenceController.addInvisibleAccount("com.example.office", "office");

		assertEquals("[Google:alice@example.com/My contacts/Friends, Google:amy@example.com, Google:zed@example.com/Golf,"
				+ " Office:office(hidden), null:local/Local]", describe(AccountDataDealer.getList(true, true)));
		// With both flags false, the hidden account and every group are gone.
		assertEquals("[Google:alice@example.com, Google:amy@example.com, Google:zed@example.com, null:local]",
				describe(AccountDataDealer.getList(false, false)));

		assertEquals("[Office:office(hidden)]", describe(java.util.Arrays.asList(
				AccountDataDealer.getAccoutByTypeAndName("com.example.office", "office", false))));
		// The noauth account exists but still gives null here, as does an unknown name under a
		// known type.
		assertNull(AccountDataDealer.getAccoutByTypeAndName("com.example.noauth", "local", true));
		assertNull(AccountDataDealer.getAccoutByTypeAndName("com.google", "nobody", true));
	}
}
