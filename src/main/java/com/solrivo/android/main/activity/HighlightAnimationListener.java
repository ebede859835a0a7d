/*
 * Chains two animations on a found word: when the first one ends, the activity's pulse animation
 * starts on the same view, giving a grow-then-shrink effect.
 */
package com.solrivo.android.main.activity;

import android.view.animation.Animation;

/**
 * After a found word has been scaled up, scales it back down (pulse).
 */
public class HighlightAnimationListener implements Animation.AnimationListener {

    private final ActivityWordMatching activity;

    public HighlightAnimationListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The highlighted view may have been cleared in the meantime, and then nothing is started.
        if (activity.highlightedWordView != null) {
            activity.highlightedWordView.startAnimation(activity.pulseAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
