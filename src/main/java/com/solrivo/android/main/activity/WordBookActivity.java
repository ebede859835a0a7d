/*
 * Lists the categories in a ListView backed by a live cursor. refreshUi runs the query and sets
 * the adapter and tap handler, reloadData just reruns it, and the other hooks of DBhandlerActivity
 * do nothing here. A tap passes the row's catgry and name to openCategoryList.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.Util;

/**
 * The word book: the word categories of the Category table; a tap lists the words of one.
 */
public class WordBookActivity extends DBhandlerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        prepareLayout();
    }

    @Override
    public void refreshUi() {
        // SimpleCursorAdapter needs an _id column in the cursor; columns 1 and 2 are read back
        // when a row is tapped.
        final Cursor cursor = database.query("SELECT _id, catgry, name FROM Category ORDER BY name");
        ListView list = findViewById(R.id.list);
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[]{"name"}, new int[]{android.R.id.text1}, 0));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The handler moves the same cursor the adapter reads, so the list position maps
                // straight to a row in name order.
                cursor.moveToPosition(position);
                openCategoryList(cursor.getString(1), cursor.getString(2));
            }
        });
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void reloadData() {
        // Reloading queries again and sets a new adapter, not just a new cursor.
        refreshUi();
    }

    @Override
    public void onSessionStart() {
    }

    @Override
    public void showAppDialog(int id) {
    }
}
