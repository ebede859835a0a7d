package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.AppUtils;

import ads.AdManager;

/**
 * Work of a drawer screen run on a worker thread or posted to the main thread. 0: removes the
 * live wallpaper, then relabels its menu entry; 1: stops the pending ad reload as the user leaves
 * for the full version; 2: opens the database in the background, then runs 3; 3: the screen
 * reloads its data; 5: the trial check; 6: shows the loaded interstitial ad.
 */
public class ActivityRunnable implements Runnable {

    private final DBhandlerActivity activity;
    private final int type;

    public ActivityRunnable(DBhandlerActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                // The removal runs on the calling thread. The label and menu refresh are posted to
                // the main thread because they touch views.
                AppUtils.removeLiveWallpaper(activity);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The drawer menu may not be built yet; the label is then left as it is.
                        if (activity.menuAdapter != null) {
                            activity.updateWallpaperItemLabel(activity.menuAdapter.findWallpaperEntry());
                            activity.menuAdapter.notifyDataChanged();
                        }
                    }
                });
                break;
            case 1:
                AdManager ad = AdManager.instance;
                if (ad != null) {
                    // Only the pending reload is cancelled; an ad already shown stays.
                    ad.handler.removeCallbacks(ad.loadRunnable);
                }
                break;
            case 2:
                // The data is loaded off the main thread, then the screen reloads its views on the
                // main thread through type 3.
                activity.loadData();
                activity.runOnUiThread(new ActivityRunnable(activity, 3));
                break;
            case 3:
                activity.reloadData();
                break;
            case 5:
                activity.checkTrialPeriod();
                break;
            case 6:
                AdManager shown = AdManager.instance;
                if (shown != null) {
                    shown.showInterstitial();
                }
                break;
        }
    }
}
