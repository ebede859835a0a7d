/*
 * Lists every row of the quotes table as a two-line item, the quote above its author. A ListView
 * built in code fills the whole screen.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.Util;

/**
 * The quotes of the quotes table with their authors.
 */
public class QuotesActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        // _id is selected because the cursor adapter needs that column. Flag 0 means the adapter
        // neither requeries automatically nor registers a content observer.
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2,
                AppUtils.getDatabase(this).query("SELECT _id, quote, author FROM quotes"),
                new String[]{"quote", "author"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
    }
}
