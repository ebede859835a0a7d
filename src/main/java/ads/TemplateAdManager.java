package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Own wrapper for the ad shown at the bottom of a screen. The container stays hidden until an ad
 * has loaded; onLoaded, if given, runs then.
 */
public class TemplateAdManager {

    public final ViewGroup container;
    public AdView adView;

    public TemplateAdManager(Activity activity, final Runnable onLoaded, final ViewGroup container) {
        this.container = container;
        if (container == null) {
            return;
        }
        container.setVisibility(View.GONE);
        adView = new AdView(activity);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }
        });
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
            container.removeAllViews();
            adView = null;
        }
    }
}
