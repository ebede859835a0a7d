/*
 * Builds the whole text once in onCreate from event_history, newest first by time, with one "word:
 * meaning" line per row, and the button shares that same text. The query has no type filter, so
 * rows of every type are included.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.Util;

/**
 * Shares the words of the search history, with their meanings, as text with another app.
 */
public class DataSharingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        final StringBuilder history = new StringBuilder();
        Cursor cursor = AppUtils.getDatabase(this).query("SELECT word, meaning FROM event_history ORDER BY time DESC");
        // A row with word "house" and meaning "Haus" adds the line "house: Haus" and a newline.
        while (cursor.moveToNext()) {
            history.append(cursor.getString(0)).append(": ").append(cursor.getString(1)).append('\n');
        }
        cursor.close();
        ((TextView) findViewById(R.id.text)).setText(history.length() == 0 ? "The search history is empty." : history);
        Button share = findViewById(R.id.action);
        share.setText(R.string.share);
        // With no rows, the view shows the placeholder message and the button is hidden, so only a
        // non-empty history can be shared.
        share.setVisibility(history.length() == 0 ? View.GONE : View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, history.toString());
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
    }
}
