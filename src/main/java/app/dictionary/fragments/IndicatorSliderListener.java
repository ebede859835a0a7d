/*
 * Each slider move applies newValue as the indicator's transparency and stores it under "a1",
 * which initSettings reads on the next setup. fromUser is not checked, so changes made in code are
 * stored as well.
 */
package app.dictionary.fragments;

import android.widget.ImageView;

import com.mobtop.android.german.R;
import com.rey.material.widget.Slider;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

class IndicatorSliderListener implements Slider.OnPositionChangeListener {
   final BackgroundFeaturesFragment fragment;
   IndicatorSliderListener(BackgroundFeaturesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue,
                                  int newValue) {
        // The fragment's rootView must be set, because the indicator is looked up again on every
        // change.
        ImageView imageView = (ImageView) fragment.rootView.findViewById(R.id.image_indicator);
        Util.setIndicatorTransparency(fragment.getActivity(), imageView, newValue);
        PreferenceStore.putInt(fragment.getActivity(), "a1", newValue);

    }
}
