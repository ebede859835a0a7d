/*
 * Builds the high-score list in code: one text row per stored word-matching result, ranked by
 * score, inside a scroll view. A row whose id equals the "highlighted" extra gets the highlight
 * colour.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.Util;

/**
 * The "Find Word" high scores: every stored result, best first. The row whose id comes in the
 * "highlighted" extra (the game just saved) is marked.
 */
public class ScoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setTitle("High Scores");
        // Defaults to -1 when the extra is absent; a row is marked only when its id equals this
        // value.
        long highlighted = getIntent().getLongExtra("highlighted", -1);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = Util.dpToPx(getResources(), 12);
        int rank = 0;
        // The left join keeps results that have no matching user. Equal scores are ordered by time
        // ascending. The try block closes the cursor.
        try (Cursor cursor = AppUtils.getDatabase(this).query("select w._id, u.name, w.score, w.level, w.found, w.total, w.status from wrd_matching w left join user u on w.user_id = u._id order by w.score desc, w.time")) {
            while (cursor.moveToNext()) {
                TextView row = new TextView(this);
                row.setPadding(padding, padding, padding, padding);
                // Pre-increment numbers the rows from 1. Level 2 shows as 4*4 and any other level
                // as 3*3. Example: score 120, level 2, 7 of 9 found gives "1. name   120" above
                // "4*4   7/9   status".
                row.setText(++rank + ". " + cursor.getString(1) + "   " + cursor.getInt(2)
                        + "\n" + (cursor.getInt(3) == 2 ? "4*4" : "3*3") + "   " + cursor.getInt(4) + "/" + cursor.getInt(5) + "   " + cursor.getString(6));
                if (cursor.getLong(0) == highlighted) {
                    row.setBackgroundColor(getResources().getColor(R.color.score_highlight));
                }
                list.addView(row);
            }
        }
        ScrollView scroller = new ScrollView(this);
        scroller.addView(list);
        setContentView(scroller);
    }
}
