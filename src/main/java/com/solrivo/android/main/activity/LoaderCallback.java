package com.solrivo.android.main.activity;

import loader.ContentLoader;

/**
 * Listener of a screen's content loader. Case 0: the screen is told on the main thread that the
 * word index is ready.
 */
public class LoaderCallback implements ContentLoader.Listener {

    private final int type;
    private final DBhandlerActivity activity;

    public LoaderCallback(int type, DBhandlerActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onLoaded(ContentLoader loader) {
        // Other types ignore the event.
        if (type == 0) {
            // onContentReady works on the screen, so it is posted to the main thread whichever
            // thread reports the load.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onContentReady();
                }
            });
        }
    }
}
