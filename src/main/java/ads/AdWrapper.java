package ads;

import com.google.android.gms.ads.AdView;

/**
 * Holds the ad view of a BannerAdHolder, so the screen can pause, resume and destroy it.
 */
public class AdWrapper {
    /**
     * A new wrapper replaces this one on every BannerAdHolder.loadAd, retries included.
     */
    public AdView adView;
}
