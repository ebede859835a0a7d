/*
 * Shows a single-select list of ChoiceItem rows with radio buttons, built on AlphabetAdapter,
 * which holds the items list. selectItem clears every item's flag, checks the chosen one and
 * rebinds everything, and onBindViewHolder copies each item's flag into its radio button.
 */
package app.ui.lists;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.TextView;
import com.solrivo.android.main.utility.AppConstants;

import models.ChoiceItem;

public class SingleChoiceAdapter extends AlphabetAdapter {

    public SingleChoiceAdapter(Context context, int width) {
        super(context, width);
    }

    /**
     * A position outside items throws only after all flags have already been cleared.
     */
    public void selectItem(int position){
        // The checked entry is items[position], the row that onBindViewHolder binds at position.
        int p = position;

        for(int i=0;i<items.size();i++) {
            ((ChoiceItem) items.get(i)).setChecked(false);
        }

        ((ChoiceItem) items.get(p)).setChecked(true);
        // Rebinds every row because the previously checked row may be anywhere in the list and
        // must lose its check too.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ChoiceViewHolder holder = (ChoiceViewHolder) viewHolder;

        holder.radioButton.setChecked(((ChoiceItem) items.get(position)).isChecked());
        // The caption comes from AppConstants.choiceNames by position, not from the item, so that
        // array needs at least as many entries as items.
        holder.typeName.setText(AppConstants.choiceNames[position]);
    }


    @Override
    protected String getTitle(int position) {
        return ((ChoiceItem) items.get(position)).getLabel();
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ChoiceViewHolder(view);
    }

    /**
     * Finds the radio button and caption once per inflated row, so binding only sets their state.
     */
    static class ChoiceViewHolder extends BaseListHolder{

        RadioButton radioButton;
        TextView typeName;

        ChoiceViewHolder(View view){
            super(view);
            radioButton = (RadioButton) view.findViewById(R.id.radio);
            typeName = (TextView) view.findViewById(R.id.type_name);
        }
    }
}
