package com.solrivo.android.main.view.pedrovgs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the draggable panel view (its library needs a support library that is not
 * served). Maximized it shows its children over the screen; minimized it hides them. A downward
 * drag on it minimizes it. It starts minimized.
 */
public class DraggableView extends FrameLayout {

    private boolean minimized = true;
    private DraggableListener listener;
    private float downY;

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showChildren(false);
    }

    public void setDraggableListener(DraggableListener listener) {
        this.listener = listener;
    }

    public boolean isMinimized() {
        return minimized;
    }

    public void maximize() {
        minimized = false;
        showChildren(true);
        if (listener != null) listener.onMaximized();
    }

    public void minimize() {
        minimized = true;
        showChildren(false);
        if (listener != null) listener.onMinimized();
    }

    private void showChildren(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A drag down past a quarter of the height minimizes; no drag maximizes, unlike the
        // library.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !minimized
                && event.getY() - downY > getHeight() / 4f) {
            minimize();
            return true;
        }
        return false;
    }
}
