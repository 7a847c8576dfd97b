/*
 * Shows four settings stored through PreferenceController, and lets the user change each one
 * through a Selecter popup. updateView reads every stored value and writes its label; it runs in
 * onCreate and again after each choice. Each select method builds matching icon and text arrays
 * whose index order is the same as its switch cases. The callback stores the chosen value, sets
 * RESULT_OK and refreshes the labels. The most recent Selecter is kept, so a back press first
 * tries to dismiss it before leaving the activity.
 */
package com.renvaza.contacts.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvaza.contacts.R;
import com.renvaza.contacts.data.LangType;
import com.renvaza.contacts.data.PageType;
import com.renvaza.contacts.util.PreferenceController;
import com.renvaza.contacts.view.Selecter;
import com.renvaza.contacts.view.SelecterCallBack;
import com.renvaza.contacts.view.SelecterCreater;

/**
 * An activity used for showing preferences.
 */
public class Preference extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed with the Accounts activity launch.
     */
    private static final int CONST_REQUEST_ACCOUNT = 0;

    /**
     * Holds the most recently created selector, so onBackPressed can dismiss it.
     */
    private Selecter mSelecter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference);
        updateView();
    }

    private void updateView() {
        final PageType initialPage = PreferenceController.getInitialPage();
        final LangType sortMode = PreferenceController.getSortMode();
        // Boxed Boolean values that are unboxed by the ternaries below.
        final Boolean rememberGroup = PreferenceController.getRememberGroup();
        final Boolean callConfirmation = PreferenceController.getCallConfirmation();

        ((TextView)findViewById(R.id.txtInitialPage)).setText(initialPage.titleResId);
        ((TextView)findViewById(R.id.txtSortMode)).setText(sortMode.strResId);
        ((TextView)findViewById(R.id.txtRememberGroup)).setText(rememberGroup ? R.string.yes : R.string.no);
        ((TextView)findViewById(R.id.txtConfirmedDialing)).setText(callConfirmation ? R.string.on : R.string.off);
    }

    @Override
    public void onClick(View v) {
        // Rows dispatch by view id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.llInitialPage:
                selectInitialPage();
                break;
            case R.id.llSortMode:
                selectSortMode();
                break;
            case R.id.llRememberGroup:
                selectRememberGroup();
                break;
            case R.id.llConfirmedDialing:
                selectConfirmedDialing();
                break;
            case R.id.llColors:
                // Opens a store search URI with ACTION_VIEW in a new task.
                final Uri uri = Uri.parse("market://search?q=pub:Sample+Developer");
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.llAbout:
                onClickAbout();
                break;
            default:
                break;
        }
    }

    private void selectInitialPage() {
        // Index i in both arrays must match case i in onSelected, so index 1 means CALL_HISTORY;
        // reordering one without the others would store the wrong page.
        int[] resIds = {R.drawable.ic_sort, R.drawable.ic_history, R.drawable.ic_search, R.drawable.ic_quick};
        int[] textIds = {R.string.page_alphabetical, R.string.page_call_history, R.string.page_search, R.string.page_quick};
        mSelecter = SelecterCreater.getInstance(this, resIds, textIds, new SelecterCallBack() {
            @Override
            public void onSelected(int id) {
                switch(id)
                {
                    case 0: PreferenceController.putInitialPage(PageType.ALPHABETICAL); break;
                    case 1: PreferenceController.putInitialPage(PageType.CALL_HISTORY); break;
                    case 2: PreferenceController.putInitialPage(PageType.SEARCH); break;
                    case 3: PreferenceController.putInitialPage(PageType.QUICK); break;
                }
                // Runs for any id, including one with no matching case, where nothing is stored
                // but the result is still set and the labels refreshed.
                Preference.this.setResult(RESULT_OK);
                updateView();
            }
        });
        mSelecter.show();
    }

    private void selectSortMode() {
        // Same index rule as the initial page: for example, index 2 shows the cyrillic icon and
        // text and stores LangType.CYRILLIC.
        int[] resIds = {R.drawable.ic_english, R.drawable.ic_japanese, R.drawable.ic_cyrillic, R.drawable.ic_persian};
        int[] textIds = {R.string.english, R.string.japanese, R.string.cyrillic, R.string.persian};
        mSelecter = SelecterCreater.getInstance(this, resIds, textIds, new SelecterCallBack() {
            @Override
            public void onSelected(int id) {
                switch(id)
                {
                    case 0: PreferenceController.putSortMode(LangType.ENGLISH); break;
                    case 1: PreferenceController.putSortMode(LangType.JAPANESE); break;
                    case 2: PreferenceController.putSortMode(LangType.CYRILLIC); break;
                    case 3: PreferenceController.putSortMode(LangType.PERSIAN); break;
                }
                Preference.this.setResult(RESULT_OK);
                updateView();
            }
        });
        mSelecter.show();
    }

    private void selectRememberGroup() {
        // Index 0 means yes and 1 means no, matching the two cases below.
        int[] resIds = {R.drawable.ic_check, R.drawable.ic_delete};
        int[] textIds = {R.string.yes, R.string.no};
        mSelecter = SelecterCreater.getInstance(this, resIds, textIds, new SelecterCallBack() {
            @Override
            public void onSelected(int id) {
                switch(id)
                {
                    case 0: PreferenceController.putRememberGroup(true); break;
                    case 1: PreferenceController.putRememberGroup(false); break;
                }
                Preference.this.setResult(RESULT_OK);
                updateView();
            }
        });
        mSelecter.show();
    }

    private void selectConfirmedDialing() {
        int[] resIds = {R.drawable.ic_check, R.drawable.ic_delete};
        // Reuses the check and delete icons from the previous selector, labelled on and off here.
        int[] textIds = {R.string.on, R.string.off};
        mSelecter = SelecterCreater.getInstance(this, resIds, textIds, new SelecterCallBack() {
            @Override
            public void onSelected(int id) {
                switch(id)
                {
                    case 0: PreferenceController.putCallConfirmation(true); break;
                    case 1: PreferenceController.putCallConfirmation(false); break;
                }
                Preference.this.setResult(RESULT_OK);
                updateView();
            }
        });
        mSelecter.show();
    }

    protected void onClickAccount() {
        // Called before launching Accounts for a result with CONST_REQUEST_ACCOUNT.
        super.stashBody();
        final Intent i = new Intent(this, Accounts.class);
        startActivityForResult(i, CONST_REQUEST_ACCOUNT);
    }

    protected void onClickAbout() {
        final Intent i = new Intent(this, About.class);
        // Started without a request code, so no result comes back from About.
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // If an open selector reports that it was dismissed, the back press is used up; otherwise
        // the default back handling runs.
        if (mSelecter != null && mSelecter.dismiss()) return;
        super.onBackPressed();
    }
}
