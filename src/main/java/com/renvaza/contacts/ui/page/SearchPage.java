/*
 * Shows the member list for a search query kept in static fields, so the query and scroll position
 * outlive the page's views. Each resume reruns the search in a background task stored as the
 * list's tag, cancelling any earlier task still running. When a task finishes, the adapter is
 * refilled and the list scrolls back to the saved top row. Scroll tracking is switched off while a
 * search runs, so the reload's own scroll events cannot overwrite that saved row. The search
 * button, the search field and the search-box message all open the activity's search request.
 */
package com.renvaza.contacts.ui.page;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvaza.contacts.R;
import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.task.GetMemberListBySearchTask;
import com.renvaza.contacts.ui.Main;
import com.renvaza.contacts.ui.adapter.MemberAdapter;

import java.util.ArrayList;

public class SearchPage extends PageBase implements AbsListView.OnScrollListener, View.OnClickListener {
    private boolean mVisibleTracking = false;
    /**
     * Query shared across instances; while it is null, updateList does nothing and no search runs.
     */
    public static String sQueryString = null;
    /**
     * First visible row, saved by onScroll and restored by setList after each search; it is static
     * so it survives view recreation.
     */
    public static int sVisibleTop = 0;
    public static final int MSG_REQUEST_SEARCH_BOX = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tracking starts off so that scroll events from the newly built, empty list do not reset
        // the saved top row.
        mVisibleTracking = false;
        View layout = inflater.inflate(R.layout.page_search, null);
        init(layout);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns the search every time the page returns to the foreground, passing false on to the
        // adapter's clearMemberList.
        updateList(false);
    }

    protected void init(View view) {
        MemberAdapter adp = new MemberAdapter((Main) getActivity());
        ListView lstMember = (ListView) view.findViewById(R.id.lstMember);
        lstMember.setAdapter(adp);
        lstMember.setOnScrollListener(this);
        view.findViewById(R.id.btnSearch).setOnClickListener(this);
        view.findViewById(R.id.txt_search).setOnClickListener(this);
    }

    private void updateList(final boolean clearExpanded) {
        if (sQueryString != null) {
            mVisibleTracking = false;
            ((TextView) getView().findViewById(R.id.txt_search)).setText(sQueryString);
            // The list's tag holds the last search task started, so a newer query can find and
            // cancel a search that is still running.
            ListView lstMember = (ListView) getView().findViewById(R.id.lstMember);

            // キャンセル処理
            GetMemberListBySearchTask runningTask = (GetMemberListBySearchTask) lstMember.getTag();
            if (runningTask != null) {
                runningTask.cancel();
            }

            GetMemberListBySearchTask searchTask = new GetMemberListBySearchTask(sQueryString) {
                @Override
                protected void onFinish(ArrayList<Member> result) {
                    // Tracking is turned on only after the list has been refilled and scrolled to
                    // the saved row.
                    setList(result, clearExpanded);
                    mVisibleTracking = true;
                }
            };
            // The task is stored before it starts, so a later call always finds it to cancel.
            lstMember.setTag(searchTask);
            searchTask.start();
        }
    }

    private void setList(ArrayList<Member> memberList, boolean clearExpanded) {
        View view = getView();
        // The view can be gone if the page was destroyed before the task finished; the result is
        // then dropped.
        if (view != null) {
            ListView lstMember = (ListView) view.findViewById(R.id.lstMember);
            MemberAdapter adp = (MemberAdapter) lstMember.getAdapter();
            adp.clearMemberList(clearExpanded);
            adp.addMemberList(memberList);
            adp.notifyDataSetChanged();
            // The saved row is restored only when there are results; for an empty list this step
            // is skipped.
            if (!memberList.isEmpty()) {
                lstMember.setSelection(sVisibleTop);
            }
        }
    }

    public void reflesh() {
        if (getView() == null) {
            // do nothing. onResume will update list
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btnSearch:
        case R.id.txt_search:
            getActivity().onSearchRequested();
            break;
        default:
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll events are ignored while a search is loading and before the first result arrives.
        if (mVisibleTracking) {
            sVisibleTop = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what == MSG_REQUEST_SEARCH_BOX) {
            getActivity().onSearchRequested();
        }
    }
}
