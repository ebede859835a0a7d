package models;

import android.content.Context;

import com.solrivo.android.main.utility.PreferenceStore;

/**
 * The stored word settings: the types "a21" (meaning), "a22" (synonym) and "a23" (antonym), and
 * the number of words "a25", shared out evenly among the selected types (the first types take
 * the remainder).
 */
public class WordSettingsImpl implements WordSettings {
    private final int selectedTypes;
    private final int[] counts = new int[3];

    public WordSettingsImpl(Context context) {
        boolean[] selected = {PreferenceStore.getBoolean(context, "a21", true),
                PreferenceStore.getBoolean(context, "a22", false),
                PreferenceStore.getBoolean(context, "a23", false)};
        int types = 0;
        int selectedCount = 0;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                // Bit i stands for type i: meaning 1, synonym 2, antonym 4.
                types |= 1 << i;
                selectedCount++;
            }
        }
        selectedTypes = types;
        // With no type selected all counts stay 0 and "a25" is not read.
        if (selectedCount == 0) {
            return;
        }
        // 20 words when nothing is stored.
        int total = PreferenceStore.getInt(context, "a25", 20);
        int remainder = total % selectedCount;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                // remainder falls only for selected types. E.g. 20 words over all three types: 6
                // each plus 2 left, so meaning 7, synonym 7, antonym 6.
                counts[i] = total / selectedCount + (remainder-- > 0 ? 1 : 0);
            }
        }
    }

    @Override
    public int getSelectedTypes() {
        return selectedTypes;
    }

    @Override
    public int getMeaningCount() {
        return counts[0];
    }

    @Override
    public int getSynonymCount() {
        return counts[1];
    }

    @Override
    public int getAntonymCount() {
        return counts[2];
    }
}
