package com.solrivo.android.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Case 1: a drawer screen reloads its data when a setting changed or a new word of the day is
 * set.
 */
public class PreferenceChangeReceiver extends BroadcastReceiver {

    private final int type;
    private final DBhandlerActivity activity;

    public PreferenceChangeReceiver(int type, DBhandlerActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only type 1 reloads; the intent's action is not checked, so any broadcast this receiver
        // gets triggers the reload.
        if (type == 1) {
            activity.reloadData();
        }
    }
}
