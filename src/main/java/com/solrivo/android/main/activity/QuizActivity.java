/*
 * Runs a typing quiz. Each round shows a random German meaning and checks the typed text against
 * that row's English word, then starts a new round whatever the outcome.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.Util;

/**
 * A quiz: a German meaning is shown and the user types the English word.
 */
public class QuizActivity extends AppCompatActivity {

    private TextView questionView;
    private EditText answerInput;
    private String answer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it takes effect for the inflated layout.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        questionView = findViewById(R.id.question);
        answerInput = findViewById(R.id.answer);
        findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed and compared ignoring case, so " Apple " matches "apple". A wrong answer
                // shows the expected word.
                if (answerInput.getText().toString().trim().equalsIgnoreCase(answer)) {
                    Util.showToast(QuizActivity.this, "Right!", Toast.LENGTH_SHORT);
                } else {
                    Util.showToast(QuizActivity.this, "Wrong, it is: " + answer, Toast.LENGTH_SHORT);
                }
                nextQuestion();
            }
        });
        nextQuestion();
    }

    private void nextQuestion() {
        // One random row that has a meaning: its word becomes the answer and its meaning the
        // question.
        Cursor cursor = AppUtils.getDatabase(this).query("SELECT word, meaning FROM words WHERE meaning IS NOT NULL ORDER BY RANDOM() LIMIT 1");
        cursor.moveToFirst();
        answer = cursor.getString(0);
        questionView.setText(cursor.getString(1));
        cursor.close();
        // Cleared so the previous answer does not carry into the new round.
        answerInput.setText("");
    }
}
