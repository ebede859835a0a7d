/*
 * Wraps a SplitInstallManager to list the names of the installed feature modules and to start the
 * install of one by name, passing a Runnable that reports to the given FeatureCallback through
 * onAvailable.
 */
package features;

import android.content.Context;

import com.google.android.play.core.splitinstall.SplitInstallManager;

import java.util.Set;

import callbacks.FeatureCallback;

/**
 * The app's optional features (Play feature modules): which are installed, and installing one.
 */
public class FeatureManager {

    private final SplitInstallManager installer;

    public FeatureManager(Context context) {
        installer = new SplitInstallManager(context);
    }

    public Set<String> getInstalledFeatures() {
        return installer.getInstalledModules();
    }

    public void install(String name, final FeatureCallback callback) {
        installer.startInstall(name, new Runnable() {
            @Override
            public void run() {
                callback.onAvailable();
            }
        });
    }
}
