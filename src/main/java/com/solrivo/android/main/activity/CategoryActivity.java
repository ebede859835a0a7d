/*
 * onCreate reads the category from the intent before prepareLayout. refreshUi queries either the
 * favorites in event_history or the words of that category, and binds the rows to a two-line list.
 * reloadData only reruns that query, and the other hooks do nothing here.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.Util;

import adapters.CategoryItem;
import adapters.CategoryItemBase;
import adapters.FavoriteCategoryItem;

/**
 * The words of one category (the "category" extra: a catgry code of the words table, or "f" for
 * the favorites) under the "title" extra, with the navigation drawer.
 */
public class CategoryActivity extends DBhandlerActivity {

    /**
     * Null when the intent has no "category" extra; refreshUi then passes null as the category to
     * the words query.
     */
    public CategoryItemBase currentCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        setTitle(getIntent().getStringExtra("title"));
        String category = getIntent().getStringExtra("category");
        // Written as "f".equals(category) so that a missing extra falls through to the null check
        // instead of throwing.
        if ("f".equals(category)) {
            currentCategory = new FavoriteCategoryItem();
        } else if (category != null) {
            currentCategory = new CategoryItem(category);
        }
        prepareLayout();
    }

    @Override
    public void refreshUi() {
        Cursor cursor;
        if (currentCategory instanceof FavoriteCategoryItem) {
            // Favorites are event_history rows with type 1, sorted by word; _id is selected
            // because SimpleCursorAdapter needs an _id column.
            cursor = database.query("SELECT _id, word, meaning FROM event_history WHERE type = 1 ORDER BY word");
        } else {
            String category = currentCategory == null ? null : ((CategoryItem) currentCategory).categoryId;
            cursor = database.query("SELECT _id, word, meaning FROM words WHERE catgry = ? ORDER BY word", category);
        }
        ListView list = findViewById(R.id.list);
        // Each refresh sets a new adapter on a new cursor; word and meaning fill text1 and text2
        // of the built-in two-line row.
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{"word", "meaning"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void reloadData() {
        refreshUi();
    }

    @Override
    public void onSessionStart() {
    }

    @Override
    public void showAppDialog(int id) {
    }
}
