/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (see AdView): the callbacks an ad view
 * reports to.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
