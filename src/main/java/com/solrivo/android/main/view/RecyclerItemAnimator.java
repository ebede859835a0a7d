package com.solrivo.android.main.view;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the lists.
 */
public class RecyclerItemAnimator extends DefaultItemAnimator {
}
