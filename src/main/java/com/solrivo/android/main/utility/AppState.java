package com.solrivo.android.main.utility;

/**
 * State shared by the app's screens while it runs: the asset-pack manager, when asset packs are
 * in use.
 */
public class AppState {

    public static AppState instance;

    public Object assetPackManager;

    /**
     * Made on the first call; synchronized so concurrent first calls get one instance.
     */
    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }
}
