package adapters;

import android.content.Context;

import com.mobtop.android.german.R;

import java.util.List;

import models.SearchItem;

/**
 * The part-of-speech chips of the display settings, in the order the search results show them.
 */
public class WordOrderAdapter extends BaseOrderAdapter {

    /**
     * Each chip row is inflated from item_word_order; everything else comes from BaseOrderAdapter.
     */
    public WordOrderAdapter(List<SearchItem> items, Context context, OrderChangeListener listener) {
        super(items, context, listener);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_word_order;
    }
}
