/*
 * Shows a short line of text in the shared text layout and makes its action button open the
 * makers' app list through AppUtils.showMoreApps.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.Util;

/**
 * The makers' other apps: a button opens their list in the app store.
 */
public class ActivityOurApps extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.text)).setText("Dictionaries and word games for more languages.");
        // The same action button that the help screen uses, made visible here because this screen
        // needs it.
        Button more = findViewById(R.id.action);
        more.setText(R.string.more_aps);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ActivityOurApps.this is needed because a plain this would be the anonymous
                // listener.
                AppUtils.showMoreApps(ActivityOurApps.this);
            }
        });
    }
}
