/*
 * Checks three base-activity rules on the reading-assistant screen. A denied permission result
 * finishes the screen only when storage was denied. Destroying a screen clears the app-wide state
 * only if it was started with a launcher intent. The trial check trips once the "k106" count
 * passes 20.
 */
package com.mobtop.android.german;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.solrivo.android.main.activity.ActivityReadingAssistant;
import com.solrivo.android.main.utility.AppState;
import com.solrivo.android.main.utility.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the base activity (DBhandlerActivity) that every screen shares.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void onlyADeniedStorageRequestClosesTheApp() {
        ActivityReadingAssistant activity = Robolectric.buildActivity(ActivityReadingAssistant.class).setup().get();
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // Both calls use request code 1, so only the permission name differs between them.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, denied);
        assertFalse(activity.isFinishing());

        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, denied);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheLauncherScreenClearsTheSharedStateWhenClosed() {
        AppState state = AppState.getInstance();
        // Without a launcher intent, the same state instance must still be in place after destroy.
        Robolectric.buildActivity(ActivityReadingAssistant.class).setup().destroy();
        assertSame(state, AppState.instance);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Same screen class, now with a MAIN/LAUNCHER intent, so the outcome depends on the intent
        // and not on the class.
        Robolectric.buildActivity(ActivityReadingAssistant.class, launcher).setup().destroy();
        assertNull(AppState.instance);
    }

    @Test
    public void theTrialEndsAfterTwentyUsesWhenTheInstallTimeIsUnknown() {
        ActivityReadingAssistant activity = Robolectric.buildActivity(ActivityReadingAssistant.class).setup().get();

        // A count of 20 is still inside the trial; 21 is the first count that ends it.
        PreferenceStore.putInt(activity, "k106", 20);
        activity.checkTrialPeriod();
        assertFalse(activity.trialChecked);

        PreferenceStore.putInt(activity, "k106", 21);
        activity.checkTrialPeriod();
        assertTrue(activity.trialChecked);
    }
}
