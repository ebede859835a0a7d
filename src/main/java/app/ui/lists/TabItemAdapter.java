/*
 * Binds the reorderable tab list on BaseOrderAdapter, giving each item_tab_order row a pixel text
 * size from dimens.tabTextSize and the SearchItem's icon.
 */
package app.ui.lists;

import android.content.Context;
import android.util.TypedValue;

import com.mobtop.android.german.R;

import java.util.List;

import adapters.BaseOrderAdapter;
import models.SearchItem;

public class TabItemAdapter extends BaseOrderAdapter {
    public TabItemAdapter(List<SearchItem> src, Context context, OrderChangeListener listener) {
        super(src, context, listener);
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // COMPLEX_UNIT_PX makes tabTextSize count as raw pixels rather than scaled sp.
        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.tabTextSize);
        holder.icon.setImageResource(items.get(position).getIconRes());
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_tab_order;
    }
}
