package com.solrivo.android.main.activity;

import android.content.Intent;
import android.widget.Toast;

import com.solrivo.android.main.utility.Util;

import callbacks.FeatureCallback;

/**
 * What a drawer screen does once an optional feature is installed: 3 opens backup and restore.
 * The other feature screens (0 and 8 grammar, 1 articles, 2 chart, 4 homonyms, 5 homophones,
 * 7 app manager) are not part of this app, so the user is told so. 6 is the shared ad's callback:
 * at a user action it offers the interstitial under the screen's ad rules.
 */
public class DialogCallback implements FeatureCallback {

    private final DBhandlerActivity activity;
    private final int type;

    public DialogCallback(DBhandlerActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onAvailable() {
        // Types not listed here (0 to 2, 4, 5, 7 and 8) all reach the toast; a new type needs its
        // own case or it gets the toast too.
        switch (type) {
            case 3:
                activity.startActivity(new Intent(activity, ActivityBackupRestore.class));
                break;
            case 6:
                activity.showInterstitialAd();
                break;
            default:
                Util.showToast(activity, "This feature is not available in this version", Toast.LENGTH_LONG);
                break;
        }
    }
}
