package ads;

import com.google.android.gms.ads.AdListener;

/**
 * Reports the loads of a banner ad to its holder.
 */
public class BannerAdCallback extends AdListener {

    private final BannerAdHolder holder;

    public BannerAdCallback(BannerAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded() {
        holder.onLoaded();
    }

    /**
     * Every error code is treated the same. The holder decides whether to retry or hide.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        holder.onFailed();
    }
}
