package com.solrivo.android.main.activity;

import com.solrivo.android.main.download.DatabaseDownloader;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.FilePaths;

import java.io.File;

/**
 * Work run on a worker thread for ActivityDBType. Case 24 (first-time preparation and "Download
 * initial database"): the dictionary database is replaced by the downloaded initial database, then
 * the callback runs on the UI thread.
 */
public class BackgroundTask implements Runnable {

    private final int type;
    private final ActivityDBType activity;
    private final Runnable callback;

    public BackgroundTask(int type, ActivityDBType activity, Runnable callback, boolean unused) {
        this.type = type;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (type == 24) {
            File initial = DatabaseDownloader.download(activity, new File(activity.getCacheDir(), "initial.db"));
            String path = FilePaths.getDatabasePath(activity);
            // The open database is closed and its journal deleted before the file is replaced, so
            // no old journal is applied to the new file.
            AppUtils.getDatabase(activity).close();
            new File(path + "-journal").delete();
            initial.renameTo(new File(path));
            // Opened again from the replaced file, since the old handle was closed above.
            activity.database = AppUtils.loadDatabase(activity);
        }
        // The callback runs for every type, on the UI thread.
        activity.runOnUiThread(callback);
    }
}
