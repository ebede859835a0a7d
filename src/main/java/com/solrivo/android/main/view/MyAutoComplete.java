package com.solrivo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * A text field with suggestions that tells a listener when one of them is chosen.
 */
public class MyAutoComplete extends AppCompatAutoCompleteTextView {

    /**
     * The two-argument constructor is the one layout inflation calls, so this view can only be
     * created from XML.
     */
    public MyAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fires only when a suggestion from the drop-down is picked, not while text is typed.
     */
    public void setSelectionListener(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
