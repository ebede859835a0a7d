/*
 * Runnable that loads the search result for one word and binds it to a RecyclerView. run does the
 * database work and builds the map on whichever thread runs it. It then posts the view setup to
 * the main looper, because Android views may only be touched on the main thread. The fields are
 * final so that the posted inner Runnable can read them.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.Map;

import models.SearchResult;
import models.WordEntry;

import adapters.SearchResultAdapter;

import database.DatabaseHelper;

class RecyclerAdLoader implements Runnable {
    final Context context;
    final WordEntry wordEntry;
    final RecyclerView recyclerView;

    RecyclerAdLoader(Context context, WordEntry wordEntry, RecyclerView recyclerView) {
        this.context = context;
        this.wordEntry = wordEntry;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        DatabaseHelper databaseHelper=DatabaseHelper.getInstance(context);
        DisplayConfig displayConfig=DisplayConfig.getInstance(context);
        final SearchResult ads=Util.loadSearchResult(context, databaseHelper, wordEntry.getWord(), true);
        // The map is built before posting, so the main thread only creates the adapter and binds
        // the view.
        final Map adMap=Util.buildAdMap(ads, databaseHelper, displayConfig);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any exception during binding is printed and swallowed, which can leave the list
                // without an adapter or with ads not enabled.
                try{
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
                    final SearchResultAdapter adapter = new SearchResultAdapter(context);
                    adapter.setAutoLoad(true);
                    adapter.setData(ads);
                    recyclerView.setAdapter(adapter);
                    // applyAdMap runs after setAdapter and setData, so it works on an adapter that
                    // already holds the results.
                    Util.applyAdMap(adMap,adapter,context);
                    adapter.attachRecyclerView(recyclerView);
                    adapter.setAdsEnabled(true);
                    adapter.setAdUnitId("YOUR_AD_UNIT_ID");
                }
                catch (Exception e){e.printStackTrace();
                }
            }
        });
    }
}
