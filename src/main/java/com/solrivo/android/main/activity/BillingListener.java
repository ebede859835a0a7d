/*
 * Marks the helper ready and calls its onConnected only when setup reports OK; any other response
 * code leaves the helper untouched.
 */
package com.solrivo.android.main.activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import billing.BillingHelper;

/**
 * Connection state of the billing client of a BillingHelper.
 */
public class BillingListener implements BillingClientStateListener {

    private final BillingHelper helper;

    public BillingListener(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // ready is set first so that code run from onConnected sees the helper as ready.
            helper.ready = true;
            helper.onConnected();
        }
    }
}
