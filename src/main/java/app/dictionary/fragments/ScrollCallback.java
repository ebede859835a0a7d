package app.dictionary.fragments;

import android.view.View;

/**
 * Run when the scan list stops scrolling: the action button shows while the quick-return footer
 * shows and hides while the footer is hidden.
 */
class ScrollCallback implements Runnable {
    final ScanFragment fragment;

    ScrollCallback(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The button may already be gone when this runs; then nothing changes.
        if (fragment.scanButton == null)
            return;
        // Only a translation of exactly 0 counts as shown, so a partly slid footer hides the
        // button.
        fragment.scanButton.setVisibility(fragment.scrollListener.getFooterTranslation() == 0 ? View.VISIBLE : View.GONE);
    }
}
