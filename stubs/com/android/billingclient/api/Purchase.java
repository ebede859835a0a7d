/*
 * Stand-in for the Google Play Billing client's purchase (see BillingClient): the product bought.
 */
package com.android.billingclient.api;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
