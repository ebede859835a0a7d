package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The times of day at which the word of the day is shown, as "HH:mm" strings, kept in
 * PreferenceStore under "wod_times" (joined with ","). Each row shows one time in 12-hour form
 * and a delete button tagged with the row's position.
 */
public class WordOfDayTimeAdapter extends RecyclerView.Adapter<WordOfDayTimeAdapter.Holder> {

    public static final String KEY = "wod_times";
    public static final String DEFAULT_TIMES = "08:00";

    private final Context context;
    private final List<String> times;

    public WordOfDayTimeAdapter(Context context, List<String> times) {
        this.context = context;
        this.times = times;
    }

    public static List<String> loadTimes(Context context) {
        List<String> times = new ArrayList<>();
        String stored = PreferenceStore.getString(context, KEY, DEFAULT_TIMES);
        // "".split(",") would give one empty time, so an empty stored value must give an empty
        // list.
        if (!stored.isEmpty()) {
            // For example, "08:00,21:30" gives two times.
            Collections.addAll(times, stored.split(","));
        }
        return times;
    }

    private void save() {
        // Every change writes the whole list and redraws all rows, which keeps the delete buttons'
        // position tags current.
        PreferenceStore.putString(context, KEY, TextUtils.join(",", times));
        notifyDataSetChanged();
    }

    public boolean containsTime(String time) {
        return times.contains(time);
    }

    /**
     * Adds a time at the end, or in time order when sorted is set.
     */
    public void addTime(String time, boolean sorted) {
        // Duplicates are not refused here; callers check with containsTime first.
        times.add(time);
        if (sorted) {
            // Zero-padded "HH:mm" strings sort in time order, e.g. "09:15" before "21:00". An
            // unpadded "9:15" would sort after "21:00".
            Collections.sort(times);
        }
        save();
    }

    public void deleteTime(int position) {
        times.remove(position);
        save();
    }

    /**
     * Puts a time back at position, e.g. one that was removed before.
     */
    public void insertTime(int position, String time) {
        times.add(position, time);
        save();
    }

    /**
     * Does the same as deleteTime.
     */
    public void removeTime(int position) {
        deleteTime(position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.word_of_day_time);
            delete = itemView.findViewById(R.id.word_of_day_time_delete);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_of_day_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.time.setText(Util.formatTime(times.get(position), "HH:mm", "hh:mm aa"));
        // The tag is the position at bind time; save()'s full redraw after a change rebinds it.
        holder.delete.setTag(position);
    }

    @Override
    public int getItemCount() {
        return times.size();
    }
}
