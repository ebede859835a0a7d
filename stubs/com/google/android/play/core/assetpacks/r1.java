/*
 * Stand-in for Play Core's asset-pack manager (Play Asset Delivery, not served). a() ends its
 * work: it forgets the state listeners that were registered with it.
 */
package com.google.android.play.core.assetpacks;

import java.util.ArrayList;

public class r1 extends a_2 {

    public final ArrayList<Object> listeners = new ArrayList<>();

    public void a() {
        listeners.clear();
    }
}
