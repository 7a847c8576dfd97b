/*
 * The launcher that the README's start command runs (mvn -q test -Dtest=Launch): it puts the
 * sample data of stubs/sample-data.txt in the stand-ins for the host's contacts, call log and
 * accounts, starts the activity named by -Dactivity (Main by default; -Dreplace_key goes to
 * Mushroom), gives it window focus, waits for its background loads, prints the texts on screen and
 * writes the screen to target/<activity>.png. Its static methods set up the tests the same way.
 */
package com.renvaza.contacts.stub;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvaza.contacts.util.TaskController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	/** Contact ids of the sample, by display name. */
	public static final Map<String, Long> CONTACTS = new HashMap<>();

	@Test
	public void launch() throws Exception {
		installHost();
		String name = System.getProperty("activity", "Main");
		Class<? extends Activity> cls = Class.forName("com.renvaza.contacts.ui." + name).asSubclass(Activity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (System.getProperty("replace_key") != null) {
			intent.putExtra("replace_key", System.getProperty("replace_key"));
		}
		Activity activity = start(cls, intent).get();
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println(texts);
		Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File out = new File("target", name + ".png");
		try (FileOutputStream os = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("Screen written to " + out);
	}

	private static void collectTexts(View v, StringBuilder out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectTexts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Starts the activity as Android does, gives its window focus and waits for its loads. */
	public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		controller.windowFocusChanged(true);
		settle();
		return controller;
	}

	/** Lets the app's background tasks finish and their results reach the main thread. */
	public static void settle() {
		for (int i = 0; i < 4; i++) {
			try {
				TaskController.getInstance().assignTask(() -> { }).get();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Installs the stand-in provider and fills it and the accounts from stubs/sample-data.txt. */
	public static HostContactsProvider installHost() throws Exception {
		HostContactsProvider provider = HostContactsProvider.install();
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
		CONTACTS.clear();
		long now = System.currentTimeMillis();
		List<String> lines = Files.readAllLines(Paths.get("stubs", "sample-data.txt"), StandardCharsets.UTF_8);
		for (String line : lines) {
			if (line.startsWith("#") || line.isEmpty()) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "account":
				shadowOf(am).addAccount(new Account(f[2], f[1]));
				// The host's authenticator: its label and icon resources, in a package of its own.
				String pkg = "host." + f[1];
				Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
				icon.eraseColor((int) Long.parseLong(f[4], 16));
				shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addStringResource(pkg, 1, f[3]);
				shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addDrawableResolution(pkg, 2,
						new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), icon));
				shadowOf(am).addAuthenticator(new AuthenticatorDescription(f[1], pkg, 1, 2, 2, 0));
				break;
			case "contact":
				CONTACTS.put(f[3], addContact(cr, f[1], f[2], f[3], f[4], Integer.parseInt(f[5]),
						Integer.parseInt(f[6]), now - Long.parseLong(f[7]) * 60000));
				break;
			case "phone":
				addData(cr, CONTACTS.get(f[1]), CommonDataKinds.Phone.CONTENT_ITEM_TYPE, f[2], f[3]);
				break;
			case "email":
				addData(cr, CONTACTS.get(f[1]), CommonDataKinds.Email.CONTENT_ITEM_TYPE, f[2], f[3]);
				break;
			case "photo":
				addPhoto(cr, CONTACTS.get(f[1]));
				break;
			case "group":
				addGroup(cr, f[1], f[2], f[3], f[4].isEmpty() ? null : f[4], f[5].split(","));
				break;
			case "call":
				addCall(cr, f[1], f[2], now - Long.parseLong(f[3]) * 60000, Long.parseLong(f[4]), Integer.parseInt(f[5]));
				break;
			default:
				throw new IllegalArgumentException(line);
			}
		}
		return provider;
	}

	/** Adds a contact with one raw contact in the account and its name row; returns its id. */
	public static long addContact(ContentResolver cr, String accountType, String accountName, String name,
			String phoneticFamilyName, int starred, int timesContacted, long lastContacted) {
		ContentValues v = new ContentValues();
		v.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		v.put(ContactsContract.Contacts.STARRED, starred);
		v.put(ContactsContract.Contacts.TIMES_CONTACTED, timesContacted);
		v.put(ContactsContract.Contacts.LAST_TIME_CONTACTED, lastContacted);
		long id = parseId(cr.insert(ContactsContract.Contacts.CONTENT_URI, v));
		v.clear();
		v.put(ContactsContract.Contacts.LOOKUP_KEY, "lookup" + id);
		cr.update(ContactsContract.Contacts.CONTENT_URI, v, "_id=?", new String[] { String.valueOf(id) });
		v.clear();
		v.put(ContactsContract.RawContacts.CONTACT_ID, id);
		v.put(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType);
		v.put(ContactsContract.RawContacts.ACCOUNT_NAME, accountName);
		cr.insert(ContactsContract.RawContacts.CONTENT_URI, v);
		v.clear();
		v.put(CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME, phoneticFamilyName == null || phoneticFamilyName.isEmpty() ? null : phoneticFamilyName);
		putData(v, id, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name);
		cr.insert(ContactsContract.Data.CONTENT_URI, v);
		return id;
	}

	/** Adds a data row (data1 and, if given, data2) to the contact's first raw contact. */
	public static long addData(ContentResolver cr, long contactId, String mimeType, String data1, String data2) {
		ContentValues v = new ContentValues();
		v.put(ContactsContract.Data.DATA2, data2);
		putData(v, contactId, mimeType, data1);
		return parseId(cr.insert(ContactsContract.Data.CONTENT_URI, v));
	}

	private static void putData(ContentValues v, long contactId, String mimeType, String data1) {
		v.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId(contactId));
		v.put(ContactsContract.Data.CONTACT_ID, contactId);
		v.put(ContactsContract.Data.MIMETYPE, mimeType);
		v.put(ContactsContract.Data.DATA1, data1);
	}

	private static long rawContactId(long contactId) {
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		try (android.database.Cursor c = cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" },
				"contact_id=?", new String[] { String.valueOf(contactId) }, "_id")) {
			c.moveToFirst();
			return c.getLong(0);
		}
	}

	private static void addPhoto(ContentResolver cr, long contactId) {
		Bitmap bmp = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xFFFF8F00);
		java.io.ByteArrayOutputStream os = new java.io.ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		ContentValues v = new ContentValues();
		v.put(CommonDataKinds.Photo.PHOTO, os.toByteArray());
		putData(v, contactId, CommonDataKinds.Photo.CONTENT_ITEM_TYPE, null);
		long dataId = parseId(cr.insert(ContactsContract.Data.CONTENT_URI, v));
		v.clear();
		v.put(ContactsContract.Contacts.PHOTO_ID, dataId);
		cr.update(ContactsContract.Contacts.CONTENT_URI, v, "_id=?", new String[] { String.valueOf(contactId) });
	}

	/** Adds a group of the account with the named sample contacts as members; returns its id. */
	public static long addGroup(ContentResolver cr, String accountType, String accountName, String title,
			String systemId, String... members) {
		ContentValues v = new ContentValues();
		v.put(ContactsContract.Groups.ACCOUNT_TYPE, accountType);
		v.put(ContactsContract.Groups.ACCOUNT_NAME, accountName);
		v.put(ContactsContract.Groups.TITLE, title);
		v.put(ContactsContract.Groups.SYSTEM_ID, systemId);
		long id = parseId(cr.insert(ContactsContract.Groups.CONTENT_URI, v));
		for (String member : members) {
			if (!member.isEmpty()) {
				addData(cr, CONTACTS.get(member), CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(id), null);
			}
		}
		return id;
	}

	/** Adds a call to the call log as the phone does when a call ends; returns its id. */
	public static long addCall(ContentResolver cr, String number, String name, long date, long duration, int type) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.CACHED_NAME, name.isEmpty() ? null : name);
		v.put(CallLog.Calls.DATE, date);
		v.put(CallLog.Calls.DURATION, duration);
		v.put(CallLog.Calls.TYPE, type);
		return parseId(cr.insert(CallLog.Calls.CONTENT_URI, v));
	}

	private static long parseId(Uri uri) {
		return Long.parseLong(uri.getLastPathSegment());
	}
}
