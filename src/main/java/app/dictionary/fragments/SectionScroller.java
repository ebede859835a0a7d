package app.dictionary.fragments;

import android.view.View;

/**
 * Scrolls the settings scroller of a ScrollToSection so that the target section is at its top.
 */
class SectionScroller implements Runnable {

    final ScrollToSection section;
    final View target;

    SectionScroller(ScrollToSection section, View target) {
        this.section = section;
        this.target = target;
    }

    @Override
    public void run() {
        // getTop() is relative to the target's parent, so this lines up only when that parent is
        // the scrolled content.
        section.view.setScrollY(target.getTop());
    }
}
