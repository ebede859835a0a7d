/*
 * Shows the app's name, its installed version and a one-line description on a plain text screen.
 */
package com.solrivo.android.main.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.Util;

/**
 * The app's name and version.
 */
public class ActivityAboutApp extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it sets is already in place
        // when the layout is inflated.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        String version;
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails the version stays empty and the version line ends right after
            // the colon.
            version = "";
        }
        ((TextView) findViewById(R.id.text)).setText(getString(R.string.app_name) + "\n" + getString(R.string.version) + ": " + version
                + "\n\nAn English to German dictionary that works without a network.");
    }
}
