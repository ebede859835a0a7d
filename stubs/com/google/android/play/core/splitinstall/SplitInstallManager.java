/*
 * Stand-in for Play Core's split-install service (Play Feature Delivery, not served). There is no
 * store to download from: this build ships every module's code in its one APK, so a requested
 * module is recorded as installed (in the app's preferences) and the caller is told at once.
 */
package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SplitInstallManager {

    private final SharedPreferences store;

    public SplitInstallManager(Context context) {
        store = context.getSharedPreferences("split_install", Context.MODE_PRIVATE);
    }

    public Set<String> getInstalledModules() {
        return new HashSet<>(store.getStringSet("modules", new HashSet<String>()));
    }

    public void startInstall(String module, Runnable onInstalled) {
        Set<String> modules = getInstalledModules();
        modules.add(module);
        store.edit().putStringSet("modules", modules).apply();
        // Play Core instead reports installs later, through a state listener.
        onInstalled.run();
    }
}
