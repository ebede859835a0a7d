package androidx.activity;

import com.solrivo.android.main.activity.DBhandlerActivity;

/**
 * The app's own work. Case 23: a screen opens the dictionary database on a worker thread.
 */
public class e_2 implements Runnable {

    private final int type;
    private final DBhandlerActivity activity;

    public e_2(int type, DBhandlerActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (type == 23) {
            activity.loadData();
        }
    }
}
