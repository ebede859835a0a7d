/*
 * Shows one sample row per entry of itemLayouts, each inflated from its own layout, so the user
 * can pick a style by clicking. The view type is the position, which onCreateViewHolder uses as
 * the index into itemLayouts; binding tags the row with that position and attaches the shared
 * click listener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;

/**
 * The row styles a word list can use. Each row carries its position as an Integer tag, which the
 * click listener stores as the chosen style ("k95").
 */
public class SettingListAdapter extends RecyclerView.Adapter<SettingListAdapter.Holder> {

    /**
     * Order matters: position i shows and stands for itemLayouts[i], and adding a layout here adds
     * a row.
     */
    public static final int[] itemLayouts = {R.layout.setting_list_item1, R.layout.setting_list_item2, R.layout.setting_list_item3};

    private final Context context;
    private View.OnClickListener onItemClickListener;

    public SettingListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        onItemClickListener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so a holder of one style is never rebound as another;
        // the value stays in 0..2 because getItemCount is the array's length.
        return position;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayouts[viewType], parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.title.setText("Item " + (position + 1));
        holder.itemView.setTag(position);
        // Set at bind time, so a listener set later reaches rows only once they are bound again.
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return itemLayouts.length;
    }
}
