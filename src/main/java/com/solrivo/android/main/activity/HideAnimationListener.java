/*
 * Listens to the hide animation of the result overlay and takes the overlay out of the layout once
 * the animation ends.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.view.animation.Animation;

import com.mobtop.android.german.R;

/**
 * Removes the result panel once it has shrunk away (the answer list is open).
 */
public class HideAnimationListener implements Animation.AnimationListener {

    private final ActivityWordMatching activity;

    public HideAnimationListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the hidden overlay gives up its space and touches.
        // ShowAnimationListener makes it visible again when the show animation starts.
        activity.findViewById(R.id.game_screen_overlay).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
