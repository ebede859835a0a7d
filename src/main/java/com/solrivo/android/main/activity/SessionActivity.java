/*
 * Shows a single line of text with the usage count that AppUtils.getUsageCount returns.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.Util;

/**
 * The user's sessions: how often the app was started.
 */
public class SessionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set first, before super.onCreate and setContentView, so the layout is
        // inflated with it.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.text)).setText("Sessions: " + AppUtils.getUsageCount(this));
    }
}
