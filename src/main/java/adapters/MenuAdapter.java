package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.IconCache;

import java.util.ArrayList;

import models.MenuEntry;

/**
 * The drawer menu: MenuEntry rows and separators (any other object). Each row is tagged with its
 * entry's actionName; the row layout sends its click to the activity's onDrawerItemClick, which
 * runs the method of that name.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SEPARATOR = 0;
    private static final int TYPE_ENTRY = 1;

    public ArrayList<Object> items;
    /**
     * Must be set before any entry row binds.
     */
    public IconCache iconCache;
    /**
     * The position of the row that stands for the current screen; it is shown activated.
     */
    public int selectedPosition;

    public MenuAdapter(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * The live wallpaper row, whose label tells whether the wallpaper is set.
     */
    public MenuEntry findWallpaperEntry() {
        for (Object item : items) {
            // Matched by actionName; returns null when the menu has no such entry.
            if (item instanceof MenuEntry && ((MenuEntry) item).actionName.equals("onSetLWPClick")) {
                return (MenuEntry) item;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a MenuEntry is drawn as a separator.
        return items.get(position) instanceof MenuEntry ? TYPE_ENTRY : TYPE_SEPARATOR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ENTRY ? R.layout.drawer_item : R.layout.drawer_separator;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(items.get(position) instanceof MenuEntry)) {
            return;
        }
        MenuEntry entry = (MenuEntry) items.get(position);
        holder.itemView.setTag(entry.actionName);
        // Set on every bind so a recycled view does not keep an old highlight. After changing
        // selectedPosition, call notifyDataChanged.
        holder.itemView.setActivated(position == selectedPosition);
        ((TextView) holder.itemView.findViewById(R.id.description)).setText(entry.title);
        ((ImageView) holder.itemView.findViewById(R.id.icon)).setImageDrawable(iconCache.getIcon(entry.iconRes));
    }

    @Override
    public int getItemCount() {
        // items is null until it is assigned; a count of 0 keeps the other methods from reading it
        // then.
        return items == null ? 0 : items.size();
    }
}
