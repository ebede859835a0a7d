/*
 * Binds one swatch row per entry of colors, painting it with that colour resource and tagging the
 * row with its position. The shared click listener receives the row view and can read the tag as
 * the chosen index.
 */
package theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;

/**
 * One colour swatch per theme colour. Each swatch is tagged with its index, which the click
 * listener reads as the chosen theme.
 */
public class ThemeColorAdapter extends RecyclerView.Adapter<ThemeColorAdapter.Holder> {

    private final Context context;
    private final int[] colors;
    private View.OnClickListener clickListener;

    public ThemeColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    /**
     * Read at bind time, so a listener set later reaches only rows bound after the call.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View swatch;

        Holder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.color_swatch);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_theme_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // colors holds colour resource ids, resolved here through the context's resources on every
        // bind.
        holder.swatch.setBackgroundColor(context.getResources().getColor(colors[position]));
        // The tag is a boxed Integer equal to position, e.g. 3 for the fourth swatch.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
