package androidx.core.provider;

import android.app.AlertDialog;
import android.database.Cursor;

import com.solrivo.android.main.activity.ActivityDBType;

/**
 * The app's own work under a library-like name (not part of androidx). Case 27: compacts the
 * dictionary database of ActivityDBType, then closes its progress dialog and refreshes the screen.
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
            // With write-ahead logging the file shrinks only once the log is written back.
            try (Cursor cursor = activity.database.query("PRAGMA wal_checkpoint(TRUNCATE)")) {
                cursor.moveToFirst();
            }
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
