/*
 * Shows a list of selectable items in a recycler. Tapping one stores its zero-based tag under
 * preference k95, confirms the choice with a 1-based toast and closes the screen. An ad manager is
 * created along with the layout and is resumed and destroyed with the activity.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import adapters.SettingListAdapter;
import ads.TemplateAdManager;

public class ActivitySettingListItem extends AppCompatActivity {

    /**
     * Each item view's tag must be an Integer index; item 0 is announced as Item 1 before it is
     * saved.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int no = (int) view.getTag();
            Util.showToast(ActivitySettingListItem.this, "Item " + (no+1) + " is set", Toast.LENGTH_LONG);

            PreferenceStore.putInt(ActivitySettingListItem.this, "k95", no);
            finish();
        }
    };
    private TemplateAdManager adManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the layout inflates with it.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_list_item);

        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Util.setupWindow(this);
        Util.setupContent(this);

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        // A fixed size lets the recycler skip measuring itself again when the adapter's contents
        // change.
        rv.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);

        rv.setLayoutManager(mLayoutManager);
        rv.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        SettingListAdapter ca = new SettingListAdapter(this);
        ca.setOnItemClickListener( itemClickListener );
        rv.setAdapter(ca);



        adManager = new TemplateAdManager(this, null, (ViewGroup) findViewById(R.id.templateContainer));

    }

    @Override
    protected void onDestroy() {
        if (adManager != null ){
            adManager.destroy();
        }
        super.onDestroy();
    }

    /**
     * Every menu item, including Up, just closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Errors from resuming the ad manager are printed and otherwise ignored.
        try {
            adManager.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
