package androidx.core.provider;

import android.app.AlertDialog;

import com.solrivo.android.main.activity.ActivityDBType;

/**
 * Case 27: compacts the dictionary database of ActivityDBType, then closes its progress dialog and
 * refreshes the screen.
 */
public final class a_2 implements Runnable {

    private final int type;
    private final ActivityDBType activity;
    private final AlertDialog dialog;

    public a_2(int type, ActivityDBType activity, AlertDialog dialog, boolean unused) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (type == 27) {
            activity.database.execSQL("VACUUM");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    activity.refreshDatabaseState();
                }
            });
        }
    }
}
