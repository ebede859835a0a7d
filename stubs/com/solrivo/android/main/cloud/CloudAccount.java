package com.solrivo.android.main.cloud;

import android.app.Activity;

/**
 * Stand-in for the Dropbox and Google Drive sign-in services, which are not available here: the
 * account is never signed in and signing in always fails.
 */
public class CloudAccount {

    public final String name;

    public CloudAccount(String name) {
        this.name = name;
    }

    public boolean isSignedIn() {
        return false;
    }

    public boolean signIn(Activity activity) {
        return false;
    }
}
