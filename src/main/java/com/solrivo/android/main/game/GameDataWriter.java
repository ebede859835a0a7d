package com.solrivo.android.main.game;

import android.database.Cursor;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.TreeSet;

import dictionarydb.DictionaryDatabase;

/**
 * Case 2 writes the "Find Word" game data file from the dictionary's English words, in the form
 * WordDictionary.load reads: an int count, then the lower-case words of two or more letters
 * a-z, sorted, each with writeUTF.
 */
public class GameDataWriter {

    private final int type;

    public GameDataWriter(int type) {
        this.type = type;
    }

    public void write(DictionaryDatabase database, File file) throws IOException {
        // Other types write nothing and leave the file as it was.
        switch (type) {
            case 2:
                // A TreeSet sorts and drops duplicates, the order Arrays.binarySearch in
                // WordDictionary.lookup needs.
                TreeSet<String> words = new TreeSet<>();
                try (Cursor cursor = database.query("select word from words")) {
                    while (cursor.moveToNext()) {
                        // Locale.ROOT keeps the lower-casing the same whatever the phone's
                        // language.
                        String word = cursor.getString(0).toLowerCase(Locale.ROOT);
                        // Tested after lower-casing: one-letter words and any with other
                        // characters are left out.
                        if (word.matches("[a-z]{2,}")) {
                            words.add(word);
                        }
                    }
                }
                try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
                    out.writeInt(words.size());
                    for (String word : words) {
                        out.writeUTF(word);
                    }
                }
                break;
        }
    }
}
