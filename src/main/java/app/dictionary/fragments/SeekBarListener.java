package app.dictionary.fragments;

import android.widget.SeekBar;

import com.solrivo.android.main.utility.PreferenceStore;

/**
 * The text-size bar of the display settings: stores the step 0..6 under "b50" and shows it in the
 * preview.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final DisplaySettingsFragment fragment;

    SeekBarListener(DisplaySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Written on every change, including ones not made by the user (fromUser is not checked),
        // so setting the progress in code also stores b50.
        PreferenceStore.putInt(fragment.getActivity(), "b50", progress);
        fragment.updateTextSizePreview(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
