/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (the ad service is not rebuilt here):
 * every load reports "no fill" to its listener, so no ad is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored; the SDK throws on loadAd without a unit id.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailedToLoad(AdView.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void show() {
    }
}
