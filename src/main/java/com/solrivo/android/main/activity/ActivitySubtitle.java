/*
 * Shows a text field, a button and a result view, and pressing the button passes the field's text
 * through translate and shows what it returns. translate is static and uses no state of the
 * activity, so it can be called without the screen.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translates the text of a movie subtitle word by word: each English word that the dictionary
 * has is replaced by its first German meaning, the rest stays as it is.
 */
public class ActivitySubtitle extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtitle);
        final EditText input = findViewById(R.id.subtitle_input);
        final TextView result = findViewById(R.id.text);
        findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                result.setText(translate(input.getText().toString()));
            }
        });
    }

    static String translate(String text) {
        // A word is a run of ASCII letters and apostrophes; digits, umlauts, spaces and
        // punctuation end it. For "don't go!" the matches are "don't" and "go", and the "!" is
        // never looked up.
        Matcher matcher = Pattern.compile("[A-Za-z']+").matcher(text);
        StringBuffer translated = new StringBuffer();
        while (matcher.find()) {
            String meaning = Util.getMeaning(matcher.group(), "en");
            // A meaning with several comma-separated parts gives only its first part, trimmed, so
            // "Haus, Gebäude" becomes "Haus"; a null meaning keeps the word as it was typed.
            String replacement = meaning == null ? matcher.group() : meaning.split(",")[0].trim();
            // quoteReplacement keeps a "$" or "\" in a meaning from being read as a group
            // reference.
            matcher.appendReplacement(translated, Matcher.quoteReplacement(replacement));
        }
        // appendTail copies whatever follows the last word, such as a trailing "!"; empty input
        // returns an empty string.
        matcher.appendTail(translated);
        return translated.toString();
    }
}
