/*
 * Lets the user pick a contact's phone number or email and hands it back to the calling activity.
 * onCreate sets up the list first and then runs search with the "replace_key" string extra. The
 * search starts a background task: a keyword search when the string is non-empty, or the full
 * member list under AlphabetType.ALL when it is empty or null. When the task finishes, its result
 * is added to the list's adapter. Choosing a call entry or an email returns that entry's string
 * data under the same "replace_key" extra with RESULT_OK and closes the activity; the other
 * MemberItemClickListener callbacks do nothing.
 */
package com.renvaza.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvaza.contacts.R;
import com.renvaza.contacts.data.AlphabetType;
import com.renvaza.contacts.data.CallRecord;
import com.renvaza.contacts.data.ContentData;
import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.task.GetMemberListBySearchTask;
import com.renvaza.contacts.task.GetMemberListTask;
import com.renvaza.contacts.ui.adapter.MemberAdapter;
import com.renvaza.contacts.ui.adapter.MemberItemClickListener;

import java.util.ArrayList;

/**
 * A {@link Activity} used for mushroom function for searching a {@link Member} contact.
 */
public class Mushroom extends Activity implements MemberItemClickListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mushroom);
        // Must run before search, which fetches the adapter that init attaches to the list.
        init();
        String replaceKey = getIntent().getStringExtra("replace_key");
        search(replaceKey);
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////// Init ////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Initializes.
     */
    private void init() {
        // Hides the header action buttons, their images and the search content area, leaving the
        // search text and the member list.
        this.findViewById(R.id.ibtnHeaderMult).setVisibility(View.GONE);
        this.findViewById(R.id.ibtnHeaderEtc).setVisibility(View.GONE);
        this.findViewById(R.id.img_header_mult).setVisibility(View.GONE);
        this.findViewById(R.id.img_header_etc).setVisibility(View.GONE);
        this.findViewById(R.id.llSearchContent).setVisibility(View.GONE);
        ListView lstMember = (ListView)findViewById(R.id.lstMember);
        // The activity itself is passed in, and it also implements MemberItemClickListener, which
        // handles the row clicks below.
        lstMember.setAdapter(new MemberAdapter(this));
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////// Search //////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Search with the specified query.
     *
     * @param query A keyword for searching.
     */
    private void search(String query) {
        ((TextView)findViewById(R.id.txt_search)).setText(query);
        // The adapter is captured as a final local so the anonymous task subclasses can fill it
        // when they finish.
        ListView lstMember = (ListView)findViewById(R.id.lstMember);
        final MemberAdapter adp = (MemberAdapter)lstMember.getAdapter();
        // A null or empty key skips the keyword search and falls through to loading every member.
        if (query != null && query.length() > 0) {
            new GetMemberListBySearchTask(query) {
                @Override
                protected void onFinish(ArrayList<Member> result) {
                    // The adapter is notified right after the members are added; without that call
                    // the list would not show them.
                    adp.addMemberList(result);
                    adp.notifyDataSetChanged();
                }
            }.start();
        } else {
            // A null second argument together with AlphabetType.ALL asks for the unfiltered member
            // list.
            new GetMemberListTask(AlphabetType.ALL, null) {
                @Override
                protected void onFinish(ArrayList<Member> result) {
                    adp.addMemberList(result);
                    adp.notifyDataSetChanged();
                }
            }.start();
        }
    }

    /**
     * The result uses the same extra key that the input arrived under, and the activity finishes
     * right after setting it.
     */
    private void sendResult(String str) {
        Intent data = new Intent();
        data.putExtra("replace_key", str);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Header clicks are ignored here.
     */
    public void onClickHeader(View view) {
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////// MemberItemClickListener /////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClickMore(long memberId) {
    }

    @Override
    public void onClickCall(ContentData number) {
        // Picking a number's call action returns the number's string data instead of placing a
        // call.
        sendResult(number.getStringData());
    }

    @Override
    public void onClickSms(ContentData number) {
    }

    @Override
    public void onClickEmail(ContentData data) {
        // Picking an email returns its string data, just as the call action does.
        sendResult(data.getStringData());
    }

    @Override
    public void onClickQr(Member memberData) {
    }

    @Override
    public void onClickRegister(String number) {
    }

    @Override
    public void onClickCopy(Member member) {
    }

    @Override
    public void onLongClickMember(Member member) {
    }

    @Override
    public void onLongClickCallRecord(CallRecord callRecord) {
    }

    @Override
    public void onLongClickNumber(ContentData number) {
    }

    @Override
    public void onLongClickEmail(ContentData email) {
    }
}
