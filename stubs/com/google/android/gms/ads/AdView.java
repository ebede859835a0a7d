/*
 * Stand-in for the Google Mobile Ads SDK's AdView (the ad service is not rebuilt here). It is an
 * empty view: every load reports "no fill" to its listener, so no ad is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import ads.AdViewHandle;

public class AdView extends FrameLayout implements AdViewHandle {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored; the SDK's AdView throws on loadAd if no unit id was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    @Override
    public void destroy() {
        adListener = null;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
