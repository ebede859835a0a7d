/*
 * Creates one banner AdView inside a screen's container and keeps the container hidden until the
 * ad reports a load; the screen then resumes it, or destroys it and empties the container.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Own wrapper for the ad shown at the bottom of a screen. The container stays hidden until an ad
 * has loaded.
 */
public class TemplateAdManager {

    private final ViewGroup container;
    private final AdView adView;

    public TemplateAdManager(Activity activity, Runnable onLoaded, final ViewGroup container) {
        this.container = container;
        // Hidden before the load starts, so an ad that never loads leaves no empty space.
        container.setVisibility(View.GONE);
        adView = new AdView(activity);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }
        });
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void resume() {
        adView.resume();
    }

    public void destroy() {
        adView.destroy();
        // Removing the views after destroy leaves the container empty.
        container.removeAllViews();
    }
}
