package com.solrivo.android.main.fab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A small round action button; its circle takes the colour given to setButtonColor.
 */
public class FloatingActionButtonSmall extends ImageButton {

    public FloatingActionButtonSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonColor(int color) {
        // A new oval on each call replaces the whole background, including one set in the layout.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackground(circle);
    }
}
