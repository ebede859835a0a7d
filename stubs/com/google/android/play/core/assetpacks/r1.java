/*
 * Stand-in for Play Core's asset-pack manager (Play Asset Delivery, not served). a() ends its
 * work; as no asset pack is delivered, there is nothing to end.
 */
package com.google.android.play.core.assetpacks;

public class r1 extends a_2 {

    public void a() {
    }
}
