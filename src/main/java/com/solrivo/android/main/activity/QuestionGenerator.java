package com.solrivo.android.main.activity;

import android.database.Cursor;

import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.List;

import models.WordEntry;

/**
 * Loads the words of the pronunciation test from the database: as many as "a26" asks for, in
 * random order, from the word source "a24". Then the first word is shown.
 */
class QuestionGenerator implements Runnable {
    final ActivityProntest activity;

    QuestionGenerator(ActivityProntest activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Unset preferences give source 0 and 20 words.
        int source = PreferenceStore.getInt(activity, "a24", 0);
        int count = PreferenceStore.getInt(activity, "a26", 20);
        List<WordEntry> words = new ArrayList<>();
        // The source condition is added as SQL text while the count is bound. With a26 = 20 at
        // most 20 words come back, fewer if the source has fewer with a meaning.
        Cursor cursor = activity.database.query("SELECT w.word, w.meaning FROM words w WHERE w.meaning IS NOT NULL AND "
                + Util.getWordSourceCondition(source) + " ORDER BY RANDOM() LIMIT ?", String.valueOf(count));
        while (cursor.moveToNext()) {
            words.add(new WordEntry(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        // The whole list is replaced, not extended.
        activity.words = words;
        // Reset to one before the first word before showNextWord runs.
        activity.wordIndex = -1;
        activity.showNextWord();
    }
}
