package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.Util;

/**
 * Help with sound and database problems. The screen that opened it closed itself, so back
 * returns to it: "source" 1 the word book, 2 the category list of "category", else the home
 * screen.
 */
public class TroubleShootActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.text)).setText("No sound?\nInstall a text to speech engine with English and German voices "
                + "in the phone's settings.\n\nWords missing or wrong?\nChoose \"Modify Database\" in the menu.");
    }

    @Override
    public void onBackPressed() {
        // A missing extra reads as 0 and falls through to the home screen.
        int source = getIntent().getIntExtra("source", 0);
        Intent intent;
        if (source == 1) {
            intent = new Intent(this, WordBookActivity.class);
        } else if (source == 2) {
            intent = new Intent(this, CategoryActivity.class);
            // The category list reopens the same category; without the extra it passes on null.
            intent.putExtra("category", getIntent().getStringExtra("category"));
        } else {
            intent = new Intent(this, DictionaryActivity.class);
        }
        // Start before finish, so this screen leaves the stack and back from the reopened screen
        // does not return here.
        startActivity(intent);
        finish();
    }
}
