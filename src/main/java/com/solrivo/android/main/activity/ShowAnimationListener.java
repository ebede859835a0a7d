/*
 * Counterpart of HideAnimationListener: the result overlay becomes visible again as the show
 * animation begins.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.view.animation.Animation;

import com.mobtop.android.german.R;

/**
 * Makes the result panel visible as it starts to grow in.
 */
public class ShowAnimationListener implements Animation.AnimationListener {

    private final ActivityWordMatching activity;

    public ShowAnimationListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Done at the start rather than the end because a GONE view is not drawn, so the grow-in
        // would otherwise not be seen.
        activity.findViewById(R.id.game_screen_overlay).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
