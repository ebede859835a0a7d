/*
 * Builds a single text page at creation: it applies the theme, reuses the shared text layout,
 * takes the window title from the intent and fills the text view with one of two fixed texts.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.Util;

/**
 * A page of text under the "title" extra: the questions users ask most, or with "data_type" 2
 * what is new in this version.
 */
public class WhatsNewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so it is in place when the
        // layout is inflated.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        setTitle(getIntent().getStringExtra("title"));
        TextView text = findViewById(R.id.text);
        // A missing extra reads as 0, so any value other than 2, including no extra at all, shows
        // the questions page.
        if (getIntent().getIntExtra("data_type", 0) == 2) {
            text.setText("Version 1.0\n\n- English to German dictionary with home, word list and scan tabs\n"
                    + "- Add your own words from the menu\n- Spelling test, pronunciation test and word games");
        } else {
            text.setText("How do I look up a word?\nType it in the search field; the home tab shows its German meaning.\n\n"
                    + "How do I add a word?\nChoose \"Add Own Word\" in the menu, or long-press the action button to make it an add button.\n\n"
                    + "The sound does not work.\nInstall a text to speech engine with English and German voices.");
        }
    }
}
