/*
 * Lets the user add, rename and remove the groups of one account, picked by the "account_type" and
 * "account_name" extras of the launching intent. onCreate loads that account's data first, and
 * only then does init fill the header views and attach a list adapter that reads the group list
 * straight from mAccountData. Row taps go through two shared listeners, which take the GroupData
 * from the tapped view's tag and open a dialog. Confirming the dialog calls the matching
 * AccountDataDealer method. On success the account is reloaded, the list is notified and RESULT_OK
 * is set; on failure only a toast is shown. Every dialog is opened after stashBody, and both its
 * OK and cancel paths call bringBody.
 */
package com.renvaza.contacts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvaza.contacts.R;
import com.renvaza.contacts.data.AccountData;
import com.renvaza.contacts.data.GroupData;
import com.renvaza.contacts.dealer.AccountDataDealer;
import com.renvaza.contacts.ui.dialog.GroupRemoveConfirmationDialog;
import com.renvaza.contacts.ui.dialog.GroupTitleInputDialog;

/**
 * An activity to edit group.
 */
public class GroupEdit extends BaseActivity {

    /**
     * Replaced by a freshly loaded instance after each successful change. The adapter reads groups
     * through this field on every call, so it sees the new list without being rebuilt.
     */
    private AccountData mAccountData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_edit);
        // Must run before init, which dereferences mAccountData for the icon, labels and group
        // list.
        this.getParams(getIntent());
        this.init();
    }

    private void getParams(final Intent intent) {
        final String type = intent.getStringExtra("account_type");
        final String name = intent.getStringExtra("account_name");
        // Reloaded by this same lookup, with the same true argument, after every successful add,
        // rename or remove.
        this.mAccountData = AccountDataDealer.getAccoutByTypeAndName(type, name, true);
    }

    private void init() {
        ((ImageView)this.findViewById(R.id.img_icon)).setImageDrawable(this.mAccountData.getIconSmall());
        ((TextView)this.findViewById(R.id.txt_type)).setText(this.mAccountData.getTypeLabel());
        ((TextView)this.findViewById(R.id.txt_name)).setText(this.mAccountData.getName());
        ((ListView)this.findViewById(R.id.lst)).setAdapter(new GroupAdapter());
    }

    /**
     * Only the add image is handled; any other view id does nothing.
     */
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.img_add:
            this.onClickAdd();
            break;
        default:
            break;
        }
    }

    private void updateView() {
        // Looks the adapter up from the list instead of keeping a field. Notifying it makes the
        // list query getCount and getView again against the newly assigned mAccountData.
        final GroupAdapter adp = (GroupAdapter)((ListView)this.findViewById(R.id.lst)).getAdapter();
        adp.notifyDataSetChanged();
    }

    protected void onClickAdd() {
        // Paired with the bringBody call in both dialog callbacks, so the call is undone whichever
        // button closes the dialog.
        super.stashBody();
        new GroupTitleInputDialog(this) {
            @Override
            public void onClickOk(final String group) {
                // GroupEdit.super reaches the BaseActivity method from inside the anonymous dialog
                // subclass.
                GroupEdit.super.bringBody();
                GroupEdit.this.doAdd(group);
                this.dismiss();
            }
            @Override
            public void onClickCancel() {
                GroupEdit.super.bringBody();
                this.dismiss();
            }
        }.show();
    }

    protected void onClickRename(final GroupData groupData) {
        super.stashBody();
        // The input dialog starts filled with the group's current readable title.
        new GroupTitleInputDialog(this, groupData.getTitleHumanReadable()) {
            @Override
            public void onClickOk(final String group) {
                GroupEdit.super.bringBody();
                GroupEdit.this.doRename(groupData, group);
                this.dismiss();
            }
            @Override
            public void onClickCancel() {
                GroupEdit.super.bringBody();
                this.dismiss();
            }
        }.show();
    }

    protected void onClickRemove(final GroupData groupData) {
        super.stashBody();
        // The confirmation shows the account's small icon and the title of the group about to be
        // removed.
        new GroupRemoveConfirmationDialog(this, this.mAccountData.getIconSmall(),
                groupData.getTitleHumanReadable()) {
            @Override
            public void onClickOk() {
                GroupEdit.super.bringBody();
                GroupEdit.this.doRemove(groupData);
                this.dismiss();
            }
            @Override
            public void onClickCancel() {
                GroupEdit.super.bringBody();
                this.dismiss();
            }
        }.show();
    }

    protected void doAdd(final String group) {
        // Any result above zero counts as success. Zero or a negative value shows the failure
        // toast and leaves mAccountData and the list unchanged.
        final long result = AccountDataDealer.addGroup(
                this.mAccountData.getType(),
                this.mAccountData.getName(),
                group);
        if (result > 0) {
            Toast.makeText(this, R.string.msg_add_success, Toast.LENGTH_LONG).show();
            // Reloads the account rather than editing the current group list, so the list shows
            // the groups as they now stand.
            this.mAccountData = AccountDataDealer.getAccoutByTypeAndName(
                    this.mAccountData.getType(), this.mAccountData.getName(), true);
            this.updateView();
            // Once set, RESULT_OK stays set even if a later change in the same session fails.
            this.setResult(RESULT_OK);
        } else {
            Toast.makeText(this, R.string.msg_add_fail, Toast.LENGTH_LONG).show();
        }
    }

    protected void doRename(final GroupData gd, final String group) {
        // As in doAdd, a positive value counts as success and anything else as failure.
        final int res = AccountDataDealer.updateGroup(gd.getId(), group);
        if (res > 0) {
            Toast.makeText(this, R.string.msg_rename_success, Toast.LENGTH_LONG).show();
            this.mAccountData = AccountDataDealer.getAccoutByTypeAndName(
                    this.mAccountData.getType(), this.mAccountData.getName(), true);
            this.updateView();
            this.setResult(RESULT_OK);
        } else {
            Toast.makeText(this, R.string.msg_rename_fail, Toast.LENGTH_LONG).show();
        }
    }

    protected void doRemove(final GroupData gd) {
        // A boolean result here, unlike the numeric results checked by add and rename.
        final boolean isDeleted = AccountDataDealer.rmGroup(gd.getId());
        if (isDeleted) {
            Toast.makeText(this, R.string.msg_remove_success, Toast.LENGTH_LONG).show();
            this.mAccountData = AccountDataDealer.getAccoutByTypeAndName(
                    this.mAccountData.getType(), this.mAccountData.getName(), true);
            this.updateView();
            this.setResult(RESULT_OK);
        } else {
            Toast.makeText(this, R.string.msg_remove_fail, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A {@link BaseAdapter} used for {@link GroupEdit} activity.
     */
    class GroupAdapter extends BaseAdapter {

        /**
         * Both listeners are created once and shared by every row; each click finds its group from
         * the tag that getView set on the tapped view.
         */
        LayoutInflater mInflator = null;
        OnClickRemoveListener mOnClickRemoveListener = null;
        OnClickRenameListener mOnClickRenameListener = null;

        public GroupAdapter() {
            super();
            this.mInflator = LayoutInflater.from(GroupEdit.this);
            this.mOnClickRemoveListener = new OnClickRemoveListener();
            this.mOnClickRenameListener = new OnClickRenameListener();
        }

        public int getCount() {
            // Read live, so the count follows whichever account instance mAccountData currently
            // holds.
            return GroupEdit.this.mAccountData.getGroupList().size();
        }

        public GroupData getItem(int position) {
            return GroupEdit.this.mAccountData.getGroupList().get(position);
        }

        public long getItemId(int position) {
            // Uses the group's own id as the item id, not the list position.
            return GroupEdit.this.mAccountData.getGroupList().get(position).getId();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View grpView = convertView;
            RowViewHolder holder = null;
            // Inflates only when there is no recycled row; the holder kept in the tag saves
            // repeated findViewById calls when a row is reused.
            if (grpView == null) {
                grpView = this.mInflator.inflate(R.layout.row_group_edit, null);
                holder = new RowViewHolder(grpView);
                grpView.setTag(holder);
            } else {
                holder = (RowViewHolder)grpView.getTag();
            }

            final GroupData gd = getItem(position);
            holder.btnTitle.setText(gd.getTitleHumanReadable());

            // System groups get an invisible remove icon, which still takes up layout space, and a
            // title that can't be clicked. Other groups get rename on the title and remove on the
            // icon.
            if (gd.isSystemGroup()) {
                holder.imgRemove.setVisibility(View.INVISIBLE);
                holder.btnTitle.setClickable(false);
            } else {
                holder.btnTitle.setOnClickListener(this.mOnClickRenameListener);
                // The tags are set on every bind, because a recycled row may last have shown a
                // different group.
                holder.btnTitle.setTag(gd);
                holder.imgRemove.setVisibility(View.VISIBLE);
                holder.imgRemove.setTag(gd);
                holder.imgRemove.setOnClickListener(this.mOnClickRemoveListener);
            }
            return grpView;
        }
    }

    class OnClickRemoveListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The cast depends on getView having tagged this icon with its GroupData.
            final GroupData gd = (GroupData)v.getTag();
            GroupEdit.this.onClickRemove(gd);
        }
    }

    class OnClickRenameListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same tag rule as removal, applied to the title button.
            final GroupData gd = (GroupData)v.getTag();
            GroupEdit.this.onClickRename(gd);
        }
    }

    /**
     * A class used for {@link android.widget.ListView} holding {@link android.view.View}s.
     */
    static class RowViewHolder {
        Button btnTitle = null;
        ImageView imgRemove = null;

        RowViewHolder(View v) {
            // Found once per inflated row and reused for as long as that row is recycled.
            this.btnTitle = (Button) v.findViewById(R.id.btn_title);
            this.imgRemove = (ImageView) v.findViewById(R.id.img_delete);
        }
    }
}
