package com.solrivo.android.main.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Watches the drawer of a drawer screen: when it opens, the wallpaper entry is relabelled, since
 * the live wallpaper may have changed meanwhile, and an open bottom sheet is closed.
 */
public class DrawerListener implements DrawerLayout.DrawerListener {

    private final DBhandlerActivity activity;

    public DrawerListener(DBhandlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Any open bottom sheet is closed each time the drawer opens, even when the adapter is
        // missing.
        activity.closeBottomSheet();
        // The menu adapter may not exist yet; then nothing is relabelled.
        if (activity.menuAdapter != null) {
            activity.updateWallpaperItemLabel(activity.menuAdapter.findWallpaperEntry());
            // Redraws the menu so the new wallpaper label shows.
            activity.menuAdapter.notifyDataChanged();
        }
    }

    /**
     * Slide, close and state changes need no action.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
