/*
 * Runs a multiple-choice drill from the words table. Each question takes four random rows that
 * have meanings, shows the first row's word and offers all four meanings on shuffled buttons. A
 * tap shows a toast and loads the next question at once.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Multiple choice: an English word and four German meanings, one of them its own.
 */
public class MCQActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Four buttons, to match the four option ids and the query's LIMIT 4.
     */
    private final Button[] options = new Button[4];
    private TextView questionView;
    private String answer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq);
        questionView = findViewById(R.id.question);
        int[] ids = {R.id.option_1, R.id.option_2, R.id.option_3, R.id.option_4};
        for (int i = 0; i < ids.length; i++) {
            options[i] = findViewById(ids[i]);
            options[i].setOnClickListener(this);
        }
        nextQuestion();
    }

    private void nextQuestion() {
        // The first of the four random rows supplies the question word and the right meaning. The
        // other rows' meanings serve as distractors.
        Cursor cursor = AppUtils.getDatabase(this).query("SELECT word, meaning FROM words WHERE meaning IS NOT NULL ORDER BY RANDOM() LIMIT 4");
        ArrayList<String> meanings = new ArrayList<>();
        cursor.moveToFirst();
        questionView.setText(cursor.getString(0));
        answer = cursor.getString(1);
        // Do-while, because the cursor already stands on the first row, so that row's meaning is
        // included too.
        do {
            meanings.add(cursor.getString(1));
        } while (cursor.moveToNext());
        cursor.close();
        // Shuffled so the right meaning does not always land on the first button.
        Collections.shuffle(meanings);
        for (int i = 0; i < options.length; i++) {
            options[i].setText(meanings.get(i));
        }
    }

    @Override
    public void onClick(View view) {
        // Compares the displayed text, so any button whose text equals the answer's meaning counts
        // as right.
        if (((Button) view).getText().toString().equals(answer)) {
            Util.showToast(this, "Right!", Toast.LENGTH_SHORT);
        } else {
            Util.showToast(this, "Wrong, it is: " + answer, Toast.LENGTH_SHORT);
        }
        nextQuestion();
    }
}
