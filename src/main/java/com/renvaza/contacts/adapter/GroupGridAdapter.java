/*
 * Backs an expandable list in which each account is one header row and its single child row shows
 * that account's groups as a grid of tappable names. Header, arrow and name taps are forwarded to
 * three abstract callbacks that a subclass implements. The adapter itself holds only the shared
 * account list, an inflater from the Application context and one shared listener for group names.
 */
package com.renvaza.contacts.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.R;
import com.renvaza.contacts.data.AccountData;
import com.renvaza.contacts.data.GroupData;
import com.renvaza.contacts.data.GroupInterface;

import java.util.ArrayList;

public abstract class GroupGridAdapter extends BaseExpandableListAdapter {
    private static class ChildViewHolder {
        public LinearLayout llContents = null;

        ChildViewHolder(View layout) {
            llContents = (LinearLayout) layout.findViewById(R.id.ll_contents);
        }
    }

    private static class GroupViewHolder {
        public ImageView imgIcon = null;
        public TextView txtName = null;
        public ImageView imgArrow = null;

        GroupViewHolder(View layout) {
            imgIcon = (ImageView) layout.findViewById(R.id.img_icon);
            txtName = (TextView) layout.findViewById(R.id.txt_name);
            imgArrow = (ImageView) layout.findViewById(R.id.img_arrow);
        }
    }

    /**
     * Kept by reference from the constructor, so group counts and lookups read the caller's list
     * as it is at each call.
     */
    private ArrayList<AccountData> mAccountDataList = null;
    private LayoutInflater mInflater = null;

    private OnClickSelectListener mOnClickSelectListener = null;

    private class OnClickEditListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AccountData ad = (AccountData) v.getTag();
            onClickGroupEdit(ad);
        }
    }

    /**
     * One instance serves every group name; the clicked view's tag carries the GroupData to
     * report.
     */
    private class OnClickSelectListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            GroupData gd = (GroupData) v.getTag();
            onClickSelect(gd);
        }
    }

    /**
     * The subclass receives the header position whose arrow was tapped; this adapter does not
     * expand or collapse anything itself.
     */
    public abstract void onClickArrow(int index);

    public abstract void onClickGroupEdit(AccountData account);

    public abstract void onClickSelect(GroupInterface group);

    public GroupGridAdapter(ArrayList<AccountData> _accountDataList) {
        mAccountDataList = _accountDataList;
        mInflater = LayoutInflater.from(ConTacTs.getInstance());

        mOnClickSelectListener = new OnClickSelectListener();
    }

    @Override
    public int getGroupCount() {
        return mAccountDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each account has one child row, which draws all of that account's groups at once.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mAccountDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mAccountDataList.get(groupPosition)
                .getGroupList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Returns -1 when the list, the position or the account's group list cannot supply a
        // group; otherwise returns the group's own id.
        if( mAccountDataList == null )
            return -1;
        if( mAccountDataList.size() <= groupPosition )
            return -1;
        if( mAccountDataList.get(groupPosition).getGroupList() == null )
            return -1;
        if( mAccountDataList.get(groupPosition).getGroupList().size() <= childPosition )
            return -1;
        return mAccountDataList.get(groupPosition).getGroupList().get(childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions that shift when the list changes, so they are not declared
        // stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new header is inflated on every call and convertView is ignored, so each header gets
        // fresh listeners bound to its current position and account.
        View layout = mInflater.inflate(R.layout.row_group, null);
        layout.setTag(new GroupViewHolder(layout));

        final GroupViewHolder holder = (GroupViewHolder) layout.getTag();
        final AccountData ad = (AccountData) getGroup(groupPosition);

        holder.imgIcon.setImageDrawable(ad.getIconSmall());

        holder.txtName.setText(ad.getName());
        holder.imgArrow.setVisibility(View.VISIBLE);
        holder.imgArrow.setImageResource(isExpanded ? R.drawable.triangle_below : R.drawable.triangle_left);
        // The expanded state at bind time is stored on the arrow so its click handler can flip the
        // icon at once, before the subclass reacts: below becomes left and left becomes below.
        holder.imgArrow.setTag(Boolean.valueOf(isExpanded));
        holder.imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isExpanded = (Boolean) v.getTag();
                holder.imgArrow.setImageResource(isExpanded ? R.drawable.triangle_left : R.drawable.triangle_below);
                onClickArrow(groupPosition);
            }
        });

        // Tapping anywhere else on the header selects the whole account rather than one of its
        // groups.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSelect(ad);
            }
        });
        return layout;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows are recycled: a holder is made only with a newly inflated layout, and the old
        // grid is cleared before refilling.
        View layout = convertView;
        if (layout == null) {
            layout = mInflater.inflate(R.layout.row_group_detail_, null);
            layout.setTag(new ChildViewHolder(layout));
        }
        ChildViewHolder holder = (ChildViewHolder) layout.getTag();
        holder.llContents.removeAllViews();

        AccountData ad = (AccountData) getGroup(groupPosition);

        // lay the groups out in a grid, 3 columns in landscape and 2 in portrait
        Context ctx = ConTacTs.getInstance();
        boolean isLandscape = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int cnum = isLandscape ? 3 : 2;
        LinearLayout row = null;
        // Assumes every account has a non-null group list; an empty list leaves the child row
        // blank.
        for (int i = 0; i < ad.getGroupList().size(); i++) {
            // A new row starts at each multiple of cnum. An item drops its right padding at the
            // end of a row or of the list, and its bottom padding when it sits in the last row,
            // which starts at (size-1)/cnum*cnum. For 5 groups in portrait (cnum 2) the rows are
            // 0-1, 2-3 and 4, so only item 4 loses bottom padding. In landscape (cnum 3) the rows
            // are 0-2 and 3-4: items 3 and 4 lose bottom padding, and items 2 and 4 lose right
            // padding.
            boolean isLeft = (i % cnum) == 0;
            boolean isRight = (i % cnum) == (cnum - 1) || ad.getGroupList().size() == (i + 1);
            boolean isBottom = i >= (ad.getGroupList().size() - 1) / cnum * cnum;

            if (isLeft) {
                row = new LinearLayout(ctx);
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder.llContents.addView(row);
            }

            View view = mInflater.inflate(R.layout.row_group_detail_group, null);
            view.findViewById(R.id.padding_right).setVisibility(isRight ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.padding_bottom).setVisibility(isBottom ? View.GONE : View.VISIBLE);
            // Equal weights share each row's width among its items.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

            GroupData gd = ad.getGroupList().get(i);
            TextView btnTitle = (TextView) view.findViewById(R.id.txt_name);
            btnTitle.setText(gd.getTitleHumanReadable());
            // The GroupData rides on the tag so the shared select listener can report it.
            btnTitle.setTag(gd);
            btnTitle.setOnClickListener(mOnClickSelectListener);
            row.addView(view);
        }
        return layout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items; taps go through the group names' own
        // listeners.
        return false;
    }
}
