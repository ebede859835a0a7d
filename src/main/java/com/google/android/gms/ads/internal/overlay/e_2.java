package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.view.View;

import com.solrivo.android.main.activity.ActivityDBType;
import com.solrivo.android.main.activity.DBhandlerActivity;

/**
 * The app's own click listener. Case 6: a tap on the overlay closes the drawer of a drawer screen.
 * Case 2: ActivityDBType's part checkboxes and search index update its add button.
 */
public class e_2 implements View.OnClickListener {

    private final int type;
    private final Activity activity;

    public e_2(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 6:
                ((DBhandlerActivity) activity).closeDrawer();
                break;
            case 2:
                ((ActivityDBType) activity).updateAddButton();
                break;
        }
    }
}
