package app.dictionary.fragments;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the last touch point on the tab list, so a drag shadow starts under the finger.
 */
class TabTouchListener implements RecyclerView.OnItemTouchListener {
    final TabReorderFragment fragment;

    TabTouchListener(TabReorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        fragment.touchPoint.set(e.getX(), e.getY());
        // false leaves every touch to the list. touchPoint is set on each event, so it holds the
        // latest finger position.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
