/*
 * onCreate enlarges the text of the shared layout and shows its action button as Next. nextCard
 * stores the word and meaning in fields that the card's tap listener reads. A tap flips the card
 * by comparing the shown text with word.
 */
package com.solrivo.android.main.flashcard;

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
 * Flash cards: a card shows an English word, a tap turns it to its German meaning, and the
 * button deals the next card.
 */
public class FlashCardActivity extends AppCompatActivity {

    private TextView card;
    private String word;
    private String meaning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        card = findViewById(R.id.text);
        card.setTextSize(32);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When word and meaning are equal, the card shows the same text on both sides.
                card.setText(card.getText().toString().equals(word) ? meaning : word);
            }
        });
        Button next = findViewById(R.id.action);
        next.setText(R.string.next);
        next.setVisibility(View.VISIBLE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextCard();
            }
        });
        // The first card is dealt at creation, so word and meaning are set before any tap.
        nextCard();
    }

    private void nextCard() {
        // Only rows with a meaning can flip. ORDER BY RANDOM() LIMIT 1 draws again on every call,
        // so a card may come back at once.
        Cursor cursor = AppUtils.getDatabase(this).query("SELECT word, meaning FROM words WHERE meaning IS NOT NULL ORDER BY RANDOM() LIMIT 1");
        cursor.moveToFirst();
        word = cursor.getString(0);
        meaning = cursor.getString(1);
        // The cursor is closed once both values are held in the fields.
        cursor.close();
        card.setText(word);
    }
}
