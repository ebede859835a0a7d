package com.solrivo.android.main.activity;

/**
 * Case 23: a screen opens the dictionary database on a worker thread.
 */
public class LoadDataTask implements Runnable {

    private final int type;
    private final DBhandlerActivity activity;

    public LoadDataTask(int type, DBhandlerActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any other type does nothing, and loadData runs on whatever thread runs this task.
        if (type == 23) {
            activity.loadData();
        }
    }
}
