/*
 * Builds ready-to-start Intents for actions that leave the app. These cover composing an email to
 * a grouped address list, opening or launching an external barcode scanner app, encoding a contact
 * as a QR code, opening a support web page, and opening this app's store page. Each method only
 * builds the Intent; starting it, and handling the case where no app can receive it, is left to
 * the caller. Several intents set FLAG_ACTIVITY_NEW_TASK, which lets them be started from a
 * context that is not an Activity.
 */
package com.renvaza.contacts.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.data.ContentData;
import com.renvaza.contacts.data.EmailGroupItem;
import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.data.MemberDetail;

import java.util.ArrayList;

public class IntentGenerator {

    /**
     * Sorts addresses into To, Cc and Bcc arrays by each item's type, keeping list order. An empty
     * group becomes an empty array, not a missing extra, and types other than these three add
     * nothing.
     */
    public static Intent generateEmailIntent(
            ArrayList<EmailGroupItem> emailGroupItemList) {
        ArrayList<String> toList = new ArrayList<String>();
        ArrayList<String> ccList = new ArrayList<String>();
        ArrayList<String> bccList = new ArrayList<String>();

        for (EmailGroupItem item : emailGroupItemList) {
            switch (item.getType()) {
            case TO:
                toList.add(item.getEmail());
                break;
            case CC:
                ccList.add(item.getEmail());
                break;
            case BCC:
                bccList.add(item.getEmail());
                break;
            }
        }

        // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps; the recipients
        // travel only in the extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, toList.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_CC, ccList.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_BCC, bccList.toArray(new String[0]));
        return intent;
    }
    
    /**
     * Points the store at the scanner app's package, the same package that
     * generateLaunchScannerAppIntent starts.
     */
    public static Intent generateScannerAppPageIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, 
                Uri.parse("market://details?id=com.google.zxing.client.android"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent generateLaunchScannerAppIntent() {
        // Targets the scanner's capture activity by explicit package and class name, so starting
        // it throws ActivityNotFoundException when that app is not installed.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.google.zxing.client.android",
                "com.google.zxing.client.android.CaptureActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Packs the name plus the first three phone numbers and first three email addresses into a
     * contact Bundle under the ContactsContract insert keys; later entries are dropped. For
     * example, with four phone numbers, the first three fill PHONE, SECONDARY_PHONE and
     * TERTIARY_PHONE and the fourth is skipped.
     */
    public static Intent generateQrCodeIntent(Member member, MemberDetail detail) {
        Bundle bundle = new Bundle();
        bundle.putString(ContactsContract.Intents.Insert.NAME, member.getName());
        
        String[] phoneKeyAry = { ContactsContract.Intents.Insert.PHONE, 
                ContactsContract.Intents.Insert.SECONDARY_PHONE, 
                ContactsContract.Intents.Insert.TERTIARY_PHONE };
        int i = 0;
        for(ContentData bean : detail.getPhoneNumberList()) {
            if(i < phoneKeyAry.length) {
                bundle.putString(phoneKeyAry[i++], bean.getStringData());
            } else {
                break;
            }
        }
        
        String[] emailAry = { ContactsContract.Intents.Insert.EMAIL, 
                ContactsContract.Intents.Insert.SECONDARY_EMAIL, 
                ContactsContract.Intents.Insert.TERTIARY_EMAIL };
        // The index is reset so that emails start at the primary email key.
        i = 0;
        for(ContentData bean : detail.getEmailAddressList()) {
            if(i < emailAry.length) {
                bundle.putString(emailAry[i++], bean.getStringData());
            } else {
                break;
            }
        }
        
        // The scanner app's encode action receives the Bundle as ENCODE_DATA, with type
        // CONTACT_TYPE, and builds the QR code from it.
        Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
        intent.putExtra("ENCODE_TYPE", "CONTACT_TYPE");
        intent.putExtra("ENCODE_DATA", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
    
    public static Intent generateTwitterSupportIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, 
                Uri.parse("https://twitter.com/example_support"));
        return intent;
    }

    public static Intent generatePlayStoreIntent() {
        // The store URI is built from the running package name, so it follows whatever package the
        // app is installed under.
        Context ctx = ConTacTs.getInstance();
        Intent intent = new Intent(Intent.ACTION_VIEW, 
                Uri.parse("market://details?id=" + ctx.getPackageName()));
        return intent;
    }
}
