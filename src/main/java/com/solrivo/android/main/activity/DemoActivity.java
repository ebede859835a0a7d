/*
 * Shows a fixed welcome text in the shared text layout. Its one button saves the "k76" flag,
 * starts the app's launch activity and finishes this screen.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

/**
 * The introduction shown on the first start. Its button records that it was seen ("k76") and
 * opens the app's start screen.
 */
public class DemoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.text)).setText("Welcome!\n\nType an English word in the search field and the home tab shows "
                + "its German meaning. Swipe to the word list and the scan tab, and open the menu for games, tests and settings.");
        Button start = findViewById(R.id.action);
        start.setText("Start");
        start.setVisibility(View.VISIBLE);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved before the start screen opens, so that screen no longer sends
                // the user back here.
                PreferenceStore.putBoolean(DemoActivity.this, "k76", true);
                // The launch intent of the app's own package opens its start activity; finish
                // takes the demo off the back stack, so Back does not return to it.
                startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
                finish();
            }
        });
    }
}
