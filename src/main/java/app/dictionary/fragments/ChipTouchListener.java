package app.dictionary.fragments;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the last touch on the part-of-speech chips in the fragment's touchPoint, where the drag
 * shadow is placed; the touch itself goes on to the chips.
 */
class ChipTouchListener implements RecyclerView.OnItemTouchListener {

    final DisplaySettingsFragment fragment;

    ChipTouchListener(DisplaySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        fragment.touchPoint.set(event.getX(), event.getY());
        // Returning false never takes over the gesture, so the chips still get every touch. The
        // point is set on every event, so it holds the latest position.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
