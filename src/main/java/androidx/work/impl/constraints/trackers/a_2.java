package androidx.work.impl.constraints.trackers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrivo.android.main.activity.DBhandlerActivity;

/**
 * The app's own receiver. Case 1: a drawer screen reloads its data when a setting changed or a
 * new word of the day is set.
 */
public class a_2 extends BroadcastReceiver {

    private final int type;
    private final DBhandlerActivity activity;

    public a_2(int type, DBhandlerActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (type == 1) {
            activity.reloadData();
        }
    }
}
