/*
 * Shows fixed help text on how to use the app in the shared text layout, and turns the layout's
 * action button into a feedback button that starts an email.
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
 * Help on using the app, and a button that writes an email to the makers.
 */
public class ActivityHelpAndFeedBack extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and the layout, so the views are inflated with it.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.text)).setText("Type an English word in the search field to see its German meaning. "
                + "The word list tab lists every word; the scan tab keeps text you copy or share to the app. "
                + "Open the menu for the games, settings and backup.\n\nTell us what you think or what is missing.");
        // Reuses the shared layout's action button; setVisibility makes it show on this screen.
        Button feedback = findViewById(R.id.action);
        feedback.setText("Send Feedback");
        feedback.setVisibility(View.VISIBLE);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subject is the app name followed by " feedback", and the body starts empty.
                AppUtils.sendEmail(ActivityHelpAndFeedBack.this, getString(R.string.app_name) + " feedback", "");
            }
        });
    }
}
