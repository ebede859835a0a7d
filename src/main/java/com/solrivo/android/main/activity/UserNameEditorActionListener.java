package com.solrivo.android.main.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key ("Done") keeps the typed name as the player's name.
 */
public class UserNameEditorActionListener implements TextView.OnEditorActionListener {

    private final ActivityWordMatching activity;

    public UserNameEditorActionListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any action id saves, not only Done; true marks the action handled, so the editor skips
        // its own default step.
        ActivityWordMatching.saveUserName(activity);
        return true;
    }
}
