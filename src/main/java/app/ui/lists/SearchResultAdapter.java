/*
 * Feeds a paged, prefix-filtered word list from the database into a RecyclerView on top of
 * BaseCursorAdapter, whose inherited prefix, items, offset and pageSize drive the SQL built here.
 * buildQuery and buildWhereClause turn those fields into query text, and readRow turns each result
 * row into a VerbItem holding the word, its meaning and, when one exists, its first example
 * flattened into one line. The row layout is chosen from a stored preference, and createHolder
 * always builds a VerbRowHolder so bindHolder can fill in the meaning.
 */
package app.ui.lists;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.List;

import core.DataSource;
import holders.BaseRowHolder;
import holders.VerbRowHolder;
import models.VerbItem;
import models.WordEntry;

public class SearchResultAdapter extends BaseCursorAdapter {
    public SearchResultAdapter(DataSource db, Context context,
                               Handler handler, String column, String query, RecyclerView recyclerView) {
        super(db, context, handler, column, query, recyclerView);
    }


    @Override
    protected int getItemLayout() {
        // The stored choice picks one of three row layouts. Any value other than 1 or 2, including
        // the default 0, falls through to item_verb.
        int layout_choice = PreferenceStore.getInt(context, "k95", 0);
        switch (layout_choice) {
            default:
            case 0:
                return R.layout.item_verb;
            case 1:
                return R.layout.item_verb2;
            case 2:
                return R.layout.item_verb3;
        }
    }

    @Override
    protected BaseRowHolder createHolder(View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListner, View.OnClickListener addButtonListener) {
        return new VerbRowHolder(context, itemView, clickListener, longClickListner, addButtonListener);
    }

    @Override
    protected void bindHolder(BaseRowHolder baseHolder, int position) {
        // The base class binds first. Both casts rely on createHolder always building a
        // VerbRowHolder and readRow always building a VerbItem.
        super.bindHolder(baseHolder, position);
        VerbRowHolder holder = (VerbRowHolder) baseHolder;
        holder.meaningView.setText(((VerbItem)getItem(position)).getMeaning());

    }

    protected void unsupported(int i) {
        throw new AbstractMethodError();

    }

    @Override
    protected String buildQuery() {
        // Selects words at or after the prefix in word order, joining on id1 plus 333 equal to
        // words.wordid, and doubles single quotes so the prefix stays inside its SQL literal. The
        // LIMIT skip is items.size() - offset, so with 40 loaded items and offset 0 the page
        // starts at row 40 and returns up to pageSize rows.
        return "select words.word,words.meaning,(shihab_derived.id1+333) as wordid from shihab_derived,words where id2=2 and (shihab_derived.id1+333)=words.wordid and words.word>='" + String.valueOf(prefix).replace("'", "''") + "' order by words.word limit " + (items.size() - offset) + "," + pageSize;
    }

    @Override
    protected WordEntry readRow(Cursor cursor, int size, int indentSize) {
        String item = cursor.getString(0);
        int id = cursor.getInt(2);
        // Column 2 is the joined id used to fetch examples. Only the first example list is kept,
        // flattened from its toString form, so [a, b] becomes "a  |  b". With no examples the
        // example stays null.
        ArrayList<List<String>> examples = (ArrayList) Util.loadExamples(id,dataSource);
        String example = null;
        if(examples.size() > 0) {
            example =examples.get(0).toString().replace("[","").replace("]","").replace(",","  | ");
        }
        return new VerbItem(item, cursor.getString(1),example);
    }

    @Override
    protected String buildWhereClause() {
        // Uses the same id2=2 filter and escaped prefix as buildQuery, but compares the word
        // column of the table named by tableName().
        return "id2=2 and shihab_derived.word >= '" + String.valueOf(prefix).replace("'", "''") + "'";
    }

    @Override
    public String tableName() {
        return "shihab_derived";
    }
}
