package com.mobtop.android.german;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow has methods that name
 * android.app.wallpaper.WallpaperDescription (Android 16), which the SDK 35 runtime lacks, so the
 * first use of WallpaperManager fails with NoClassDefFoundError. This shadow takes its place
 * (robolectric.properties "shadows") and answers as a phone without a live wallpaper.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        // Null is the answer WallpaperManager gives when no live wallpaper is set.
        return null;
    }
}
