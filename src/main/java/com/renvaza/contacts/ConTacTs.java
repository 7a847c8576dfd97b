/*
 * Keeps the running Application in a static field and, on start, listens for an in-process
 * relaunch broadcast. On each broadcast it starts the activity intent carried in the broadcast's
 * extra, or a fresh Main screen when there is none.
 */
package com.renvaza.contacts;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.renvaza.contacts.data.Const;
import com.renvaza.contacts.ui.Main;

public class ConTacTs extends Application {
    private static ConTacTs instance = null;

    public static ConTacTs getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance must be set before the next step, because Const.ACTION_RELAUNCH is built
        // from getInstance() when Const first loads and would fail on a null instance.
        ConTacTs.instance = this;

        // Registered in-process only, so no other app can hand it an intent to start.
        LocalBroadcastManager.getInstance(this).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent act = (Intent)intent.getParcelableExtra("activity_intent");
                if(act == null) {
                    act = new Intent(ConTacTs.this, Main.class);
                    // NEW_TASK is required because startActivity here runs on the Application
                    // context, not on an activity.
                    act.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(act);
            }
        }, new IntentFilter(Const.ACTION_RELAUNCH));
    }
}
