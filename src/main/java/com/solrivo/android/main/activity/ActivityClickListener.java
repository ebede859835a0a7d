package com.solrivo.android.main.activity;

import android.app.Activity;
import android.view.View;

/**
 * Case 6: a tap on the overlay closes the drawer of a drawer screen. Case 2: ActivityDBType's part checkboxes and search index update its add button.
 */
public class ActivityClickListener implements View.OnClickListener {

    private final int type;
    private final Activity activity;

    public ActivityClickListener(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any other type does nothing. Each case casts activity, so a listener built with the
        // wrong activity class throws ClassCastException on the tap.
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
