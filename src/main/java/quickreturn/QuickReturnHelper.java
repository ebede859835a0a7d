package quickreturn;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of a list with a quick-return footer over its top edge. Scrolling down slides
 * the footer, and the host's target view with it, up to the minimum (negative) translation;
 * scrolling up brings them back to 0. When the list stops, a snappable footer moves fully out if
 * more than half of its height is hidden, else fully in, and the callback runs.
 */
public class QuickReturnHelper extends RecyclerView.OnScrollListener {

    private final View target;
    private final View footer;
    private final int minFooterTranslation;
    private final int footerHeight;
    private final boolean snappable;
    /**
     * Stays between minFooterTranslation and 0; starts at 0, fully shown.
     */
    private float footerTranslation;
    private Runnable callback;

    private QuickReturnHelper(Builder builder) {
        target = builder.target;
        footer = builder.footer;
        minFooterTranslation = builder.minFooterTranslation;
        footerHeight = builder.footerHeight;
        snappable = builder.snappable;
    }

    public float getFooterTranslation() {
        return footerTranslation;
    }

    /**
     * May be set or replaced after build; null runs nothing.
     */
    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy is positive while the content scrolls down. E.g. min -120, at -100, dy 50 gives -150,
        // held at -120; dy -30 from -100 gives -70.
        footerTranslation = Math.max(minFooterTranslation, Math.min(0, footerTranslation - dy));
        moveViews(false);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only a list that has come to rest snaps or runs the callback.
        if (newState != RecyclerView.SCROLL_STATE_IDLE)
            return;
        // A footer that is already fully in or fully out is left where it is.
        if (snappable && footerTranslation != 0 && footerTranslation != minFooterTranslation) {
            // Compares the hidden part with half the height, e.g. height 100 at -60 hides 60, more
            // than 50, so it moves out to minFooterTranslation rather than to -footerHeight.
            footerTranslation = -footerTranslation > footerHeight / 2f ? minFooterTranslation : 0;
            moveViews(true);
        }
        // Runs on every stop, whether or not the footer snapped.
        if (callback != null)
            callback.run();
    }

    private void moveViews(boolean animated) {
        // Footer and target always share one translation; a null view is skipped.
        for (View view : new View[]{footer, target}) {
            if (view == null)
                continue;
            // Only the snap animates; during a scroll the views are set directly so they follow
            // the finger.
            if (animated)
                view.animate().translationY(footerTranslation).start();
            else
                view.setTranslationY(footerTranslation);
        }
    }

    public static class Builder {
        private View target;
        private View footer;
        private int minFooterTranslation;
        private int footerHeight;
        private boolean snappable;

        /**
         * @param viewType the kind of quick-return view; the lists use 5, a footer over the list's
         *                 top edge moving with the host's target.
         */
        public Builder(int viewType) {
        }

        public Builder setQuickReturnTarget(View target) {
            this.target = target;
            return this;
        }

        /**
         * Expected to be 0 or negative; onScrolled clamps between this value and 0.
         */
        public Builder setMinFooterTranslation(int minFooterTranslation) {
            this.minFooterTranslation = minFooterTranslation;
            return this;
        }

        public Builder setFooter(View footer) {
            this.footer = footer;
            return this;
        }

        /**
         * Used only for the snap threshold.
         */
        public Builder setFooterHeight(int footerHeight) {
            this.footerHeight = footerHeight;
            return this;
        }

        public Builder setSnappable(boolean snappable) {
            this.snappable = snappable;
            return this;
        }

        public QuickReturnHelper build() {
            return new QuickReturnHelper(this);
        }
    }
}
