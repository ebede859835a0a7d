package com.solrivo.android.main.activity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.view.pedrovgs.DraggableListener;

/**
 * The answer list opened: the result panel shrinks away. Closed after the game: it comes back.
 */
public class DraggableViewListener implements DraggableListener {

    private final ActivityWordMatching activity;

    public DraggableViewListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public void onMaximized() {
        activity.findViewById(R.id.game_screen_overlay).startAnimation(activity.hideAnimation);
    }

    @Override
    public void onMinimized() {
        // Only once the game is over; while play goes on, closing the answer list leaves the
        // result panel hidden.
        if (activity.gameOver) {
            activity.findViewById(R.id.game_screen_overlay).startAnimation(activity.showAnimation);
        }
    }
}
