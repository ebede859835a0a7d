package com.solrivo.android.main.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

/**
 * The round action button of the main screen's tabs. Once animated, it plays its show animation
 * when it is made visible and its hide animation when it is hidden.
 */
public class FloatingActionButton extends ImageButton {

    private boolean animated;
    private Animation showAnimation;
    private Animation hideAnimation;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setShowAnimation(Animation showAnimation) {
        this.showAnimation = showAnimation;
    }

    public void setHideAnimation(Animation hideAnimation) {
        this.hideAnimation = hideAnimation;
    }

    @Override
    public void setVisibility(final int visibility) {
        // Not animated, or no change: set at once with no animation.
        if (!animated || visibility == getVisibility()) {
            super.setVisibility(visibility);
            return;
        }
        if (visibility == View.VISIBLE) {
            // Made visible before the show animation starts, so it is drawn while it runs.
            super.setVisibility(visibility);
            if (showAnimation != null) {
                startAnimation(showAnimation);
            }
            return;
        }
        // Without a hide animation the button goes at once.
        if (hideAnimation == null) {
            super.setVisibility(visibility);
            return;
        }
        // The button stays drawn while the hide animation runs and goes when it ends.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The superclass call, so ending the hide does not run this override and start the
                // animation again.
                FloatingActionButton.super.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(hideAnimation);
    }
}
