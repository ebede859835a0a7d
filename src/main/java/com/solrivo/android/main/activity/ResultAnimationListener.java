/*
 * Makes the points indicator invisible when its shrink animation ends, so the text does not linger
 * afterwards.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the "+points" / "-points" indicator once it has shrunk away.
 */
public class ResultAnimationListener implements Animation.AnimationListener {

    private final ActivityWordMatching activity;

    public ResultAnimationListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the layout space, so neighbouring views do not shift each time the
        // indicator hides.
        activity.instantResultView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
