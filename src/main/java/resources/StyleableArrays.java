package resources;

import com.mobtop.android.german.R;

/**
 * Attribute arrays for the app's own views, in the index order their constructors read.
 */
public class StyleableArrays {
    // CircleCountView: 0 text colour, 1 text, 2 border colour, 3 border width, 4 fill colour.
    public static final int[] circleCountView = {R.attr.circleTextColor, R.attr.circleText,
            R.attr.circleBorderColor, R.attr.circleBorderWidth, R.attr.circleFillColor};
}
