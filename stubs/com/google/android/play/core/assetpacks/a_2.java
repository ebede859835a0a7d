/*
 * Stand-in for Play Core's asset-pack manager type (Play Asset Delivery, not served). The app
 * keeps one in AppState while asset packs are in use; no asset pack is delivered in this build.
 */
package com.google.android.play.core.assetpacks;

public abstract class a_2 {
}
