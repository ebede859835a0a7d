package com.solrivo.android.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * The application. appTracker is the running instance: it gives the app context to code that has
 * none and tells whether one of the app's screens is in the foreground.
 */
public class DictionaryApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate, which runs before any activity starts.
     */
    public static DictionaryApplication appTracker;

    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        appTracker = this;
        registerActivityLifecycleCallbacks(this);
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public boolean isInForeground() {
        // Counts started activities, not resumed ones. A screen behind a dialog still counts, and
        // so does a switch between two screens, because the new one starts before the old one
        // stops.
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
