package com.solrivo.android.main.view.pedrovgs;

/**
 * Stand-in (see DraggableView): told when the panel is maximized or minimized.
 */
public interface DraggableListener {

    /**
     * Unlike the library's listener, there are no onClosedToLeft or onClosedToRight callbacks.
     */
    void onMaximized();

    void onMinimized();
}
