package ads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The banner ad of one screen, shown in its container. A failed load is tried again a little
 * later, at most maxRetries times; until an ad has loaded the container stays hidden.
 */
public class BannerAdHolder {

    public static final int maxRetries = 3;

    public int retryCount;
    public boolean loaded;
    public ViewGroup container;
    public Activity activity;
    public String adUnitId;
    public Handler handler;
    public BannerAdCallback callback;
    public Runnable pendingTask;
    public AdWrapper adWrapper;

    public void loadAd() {
        // Hidden again on every load, retries included, so nothing shows until onLoaded.
        container.setVisibility(View.GONE);
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(callback);
        // The previous ad view is dropped, so the container holds at most one.
        container.removeAllViews();
        container.addView(adView);
        adWrapper = new AdWrapper();
        adWrapper.adView = adView;
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void onLoaded() {
        loaded = true;
        container.setVisibility(View.VISIBLE);
    }

    public void onFailed() {
        // Without a handler no retry can be scheduled. retryCount is never reset in this class, so
        // the holder retries at most maxRetries (3) times in its life.
        if (handler == null || retryCount >= maxRetries) {
            hideAd();
            return;
        }
        retryCount++;
        pendingTask = new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        };
        // The retry runs after 30 * 1000 ms = 30 seconds. pendingTask refers only to the latest
        // scheduled retry.
        handler.postDelayed(pendingTask, 30 * 1000L);
    }

    public void hideAd() {
        container.setVisibility(View.GONE);
    }
}
