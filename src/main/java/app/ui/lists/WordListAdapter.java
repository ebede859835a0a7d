/*
 * Shows words in a RecyclerView with a header placeholder at position 0, so adapter position p
 * holds words[p - 1]. loadWords builds one page of up to 50 GreWord entries from the static
 * WordData.rows table, each with a note from its first text column, and posts a RefreshWordsTask.
 * A background thread then fills in meanings and details through Util lookups against the
 * DatabaseHelper and posts a SearchHandler when it is done. Click listeners must be set before
 * rows are created, because WordViewHolder attaches them only at creation.
 */
package app.ui.lists;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.utility.WordData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import core.ActionListener;
import db.DatabaseHelper;
import models.GreWord;
import models.WordEntry;
import views.ViewInflater;

public class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private View.OnLongClickListener longClickListener;

	private View.OnClickListener clickListener;

	List<WordEntry> words;
	Context context;

	DatabaseHelper prefs;
	Handler handler = null;

	ActionListener owner;

	public WordListAdapter(final Context context, Handler msgHandler,
			DatabaseHelper prefs, ActionListener owner, AutoCompleteTextView searchBox, SuggestionAdapter suggestionAdapter) {

		// Stores the context, handler, helper and owner, starts an empty word list and calls
		// DisplayConfig.getInstance. Any exception is printed, and fields not yet assigned stay
		// unset.
		try {
			this.context = context;
			handler = msgHandler;

			this.owner = owner;
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.prefs = prefs;
			AtomicBoolean cacheLock = new AtomicBoolean(false);

			words = new ArrayList<WordEntry>();
			DisplayConfig.getInstance(this.context);

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	@Override
	public int getItemCount() {
		// One extra position for the header, so 50 words give 51 positions and an empty list still
		// shows the header.
		return words.size() + 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
		if (viewHolder instanceof WordViewHolder) {

			WordViewHolder holder = (WordViewHolder) viewHolder;
			// The tag holds the list index, i - 1, not the adapter position. It is set before the
			// null check, so even a null entry's row is tagged.
			GreWord word = (GreWord) words.get(i - 1);
			holder.itemView.setTag(Integer.valueOf(i - 1));
			if (word == null)
				return;
			holder.wordView.setText(word.getWord());
			holder.engMeaningView.setText(word.getEngMeaning());
			holder.meaningView.setText(word.getMeaning());
			holder.detailsView.setText(word.getDetails());

		} else if (viewHolder instanceof HeaderViewHolder) {
			// the header placeholder has nothing to bind
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int i) {
		// Type 1 is a word row and type 0 the header, matching getItemViewType. Any other type
		// throws.
		if (i == 1)
			return new WordViewHolder(
					(View) ViewInflater.inflate(viewGroup,
							R.layout.item_gre_word, viewGroup, false),
					this.clickListener, this.longClickListener);
		else if (i == 0) {
			View view = (View) ViewInflater
					.inflate(viewGroup, R.layout.view_header_placeholder, viewGroup, false);
			return new HeaderViewHolder(view);
		}
		throw new RuntimeException(
				"there is no type that matches the type " + i
						+ " + make sure your using types correctly");
	}

	static class WordViewHolder extends RecyclerView.ViewHolder {
		TextView wordView;
		TextView engMeaningView;
		TextView meaningView;
		TextView detailsView;

		WordViewHolder(View view, View.OnClickListener listener,
				View.OnLongClickListener longClickListener) {
			super(view);
			view.setOnClickListener(listener);
			view.setOnLongClickListener(longClickListener);
			wordView = (TextView) view.findViewById(R.id.word);
			engMeaningView = (TextView) view.findViewById(R.id.eng_meaning);
			meaningView = (TextView) view.findViewById(R.id.meaning);
			detailsView = (TextView) view.findViewById(R.id.details);

		}
	}

	static class HeaderViewHolder extends RecyclerView.ViewHolder {

		public HeaderViewHolder(View view) {
			super(view);
		}
	}

	public void loadWords(int offset) {

		// A new list, so a worker of an earlier call keeps filling only its own rows.
		if (words != null)
			words = new ArrayList<WordEntry>();

		// Loads rows offset*50 to offset*50+49 and stops at the table's end. For example, offset 2
		// with 120 rows loads rows 100 to 119, which is 20 words.
		for (int i = offset * 50; i < offset * 50 + 50
				&& i < WordData.rows.length; i++) {
			GreWord wordEntry = new GreWord(
					WordData.rows[i][0]);
			// the first non-numeric column after the word becomes its note
			for (int j = 1; j < 5; j++) {
				try {
					// Only columns 1 to 4 are tried, so each row needs at least five columns. A
					// row whose four columns all parse as ints gets no note.
					Integer.parseInt(WordData.rows[i][j]);
				} catch (NumberFormatException nfe) {
					wordEntry.addNote(WordData.rows[i][j]);
					break;
				}
			}
			words.add(wordEntry);
		}

		// Posted before the lookup thread starts, while the entries have words and notes but no
		// lookup results yet.
		handler.post(new RefreshWordsTask(this));
		// The thread works on this captured list and updates its entries in place.
		final List<WordEntry> loaded = words;
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < loaded.size(); i++) {
					GreWord entry = (GreWord) loaded.get(i);

					// A null entry ends the whole loop, and SearchHandler is then not posted.
					if (entry == null)
						return;

					// Each field is overwritten only when its lookup returns non-null, so a missed
					// lookup keeps the entry's earlier value.
					String meaning = Util.lookupMeaning(entry.getWord(), prefs);
					if (meaning != null)
						entry.setMeaning(meaning);

					String details = Util.lookupDetails(entry.getWord(), prefs);
					if (details != null)
						entry.setDetails(details);

				}
				// Posted once after the loop, so it runs on the handler's thread after every entry
				// has been looked up.
				handler.post(new SearchHandler(WordListAdapter.this));
			}

		}).start();
	}

	@Override
	public int getItemViewType(int position) {
		boolean isHeader = position == 0;
		if (isHeader)
			return 0;
		else
			return 1;
	}

	public WordEntry getWord(int index) {

		// Takes an adapter position, not a list index: getWord(1) is the first word, and
		// getWord(0) throws.
		return words.get(index - 1);
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setLongClickListener(View.OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}
}
