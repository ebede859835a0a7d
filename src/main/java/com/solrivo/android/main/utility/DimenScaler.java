package com.solrivo.android.main.utility;

import android.content.Context;

/**
 * Text sizes of the chosen text-size step: a dimension resource in pixels times the step's factor.
 */
public class DimenScaler {

    public static float scale(Context context, int dimenRes, float factor) {
        // getDimension already gives pixels, so the factor scales pixels. For example, 16sp at a
        // scaled density of 2 with factor 1.25 gives 40.
        return context.getResources().getDimension(dimenRes) * factor;
    }
}
