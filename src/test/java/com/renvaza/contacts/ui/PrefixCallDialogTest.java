/*
 * Checks how PrefixCallDialog builds the number to dial from the stored prefix and hide-zero
 * preference, and that the opened dialog shows both settings.
 */
package com.renvaza.contacts.ui;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.EditText;

import com.renvaza.contacts.R;
import com.renvaza.contacts.ui.dialog.PrefixCallDialog;
import com.renvaza.contacts.util.PreferenceController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefixCallDialogTest {

	/**
	 * Stores the preferences before the dialog is built so that it shows them when opened. The
	 * call and cancel callbacks are left empty because only getNumber is checked.
	 */
	private static String number(String prefix, boolean hideZero, String number) {
		PreferenceController.putPrefix(prefix);
		PreferenceController.putPrefixHideZero(hideZero);
		PrefixCallDialog dlg = new PrefixCallDialog(Robolectric.setupActivity(android.app.Activity.class), null, number) {
			@Override
			public void onClickCancel() {
			}

			@Override
			public void onClickCall(String number) {
			}
		};
		dlg.show();
		assertEquals(prefix, ((EditText) dlg.findViewById(R.id.etxtPrefix)).getText().toString());
		assertEquals(hideZero, ((CheckBox) dlg.findViewById(R.id.chkHideZero)).isChecked());
		return dlg.getNumber();
	}

	@Test
	public void leadingZeroIsDroppedOnlyWhenAskedAndPresent() {
		// With hide-zero on, 0901234 loses its leading 0 after +81. 123 has no zero to drop, and
		// an empty number leaves just the prefix.
		assertEquals("+81901234", number("+81", true, "0901234"));
		assertEquals("+810901234", number("+81", false, "0901234"));
		assertEquals("184123", number("184", true, "123"));
		assertEquals("+81", number("+81", true, ""));
	}
}
