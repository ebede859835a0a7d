/*
 * Base for the dictionary's word lists. It shows WordAdapter entries in a RecyclerView, with one
 * column of English letters and one of meaning letters, and a footer that a QuickReturnHelper
 * moves as the list scrolls; the footer's middle button flips the translation direction.
 * onCreateView builds the views once and schedules a WordListLoadTask on a Timer. wordAdapter is
 * never assigned in this class, so most methods check it for null first. A search capitalises the
 * word, records it on the adapter and runs a SearchRunnable on a new thread. countMatches and
 * applyPendingQuery form a two-step filter: the first stores a query and counts its hits, the
 * second applies it. The host must be a DictionaryActivity that implements QuickReturnListener.
 */
package app.dictionary.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.Timer;

import adapters.AlphabetAdapter;
import adapters.WordAdapter;
import dictionarydb.DictionaryDatabase;
import listeners.QuickReturnListener;
import models.WordEntry;
import models.WordPair;
import quickreturn.QuickReturnHelper;

public abstract class WordListFragment extends Fragment {

    /**
     * A row's tag holds its position, and the entry read is the next one: tag 0 opens entry 1.
     * With no adapter, openWord receives null. Any failure, such as a missing tag, is ignored.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                DictionaryActivity activity = (DictionaryActivity) getActivity();
                int position = 1 + (int) v.getTag();
                activity.openWord(wordAdapter == null ? null : wordAdapter.getEntry(position));
            } catch (Exception e){}
        };
    };

    /**
     * Uses the same tag-plus-one entry as a click. The saved-word check runs on a new thread
     * because it reads the database, and the action sheet is then shown on the UI thread.
     * Returning true in every case, including a null entry, consumes the press so no click follows
     * it.
     */
    protected View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            final WordEntry entry = wordAdapter.getEntry(1 + (int) view.getTag());
            if (entry == null)
                return true;
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean exists = Util.isWordSaved(entry.getWord(), entry.getMeaning(), database, getActivity());

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((DictionaryActivity)getActivity()).showWordActions(exists, new WordPair(entry.getWord(), entry.getMeaning()));
                            }
                        });
                    }
                }).start();
            } catch (Exception e){}
            return true;
        };
    };


    /**
     * A negative pixel value: minus the bottom strip height plus 4 dp. For example, a 112 px strip
     * with 4 dp at 8 px gives -104. Scroll targets use -footerOffset plus the footer's current
     * translation as their offset.
     */
    int footerOffset;

    WordAdapter wordAdapter;
    RecyclerView.LayoutManager layoutManager;
    private QuickReturnListener quickReturnListener;
    RecyclerView recyclerView;
    View rootView;
    AutoCompleteTextView searchBox;
    DictionaryDatabase database;
    QuickReturnHelper quickReturnHelper;
    View englishCharLayout, banglaCharLayout;
    TextView footerText;
    View footerView;
    /**
     * Set by countMatches and consumed by applyPendingQuery. Null means there is nothing waiting
     * to be applied.
     */
    String pendingQuery = null;
    boolean pendingExactMatch;
    /**
     * The activity's handler, used to bring results from background threads back to the adapter.
     */
    Handler handler;
    /**
     * Runs the deferred load. It is cancelled in onDestroy, so a load still pending is dropped.
     */
    Timer timer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once if the host does not implement QuickReturnListener, because onCreateView
        // needs its quick-return target for the footer.
        if (!(context instanceof QuickReturnListener))
            throw new ClassCastException("Parent container must implement the QuickReturnInterface");
        quickReturnListener = (QuickReturnListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root is returned as it is, so the timer, helper and listeners below are set
        // up only once per fragment.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.fragment_word_list, container, false);
        // The handler, the database and the search field all come from the host, so it must be a
        // DictionaryActivity.
        handler = ((DictionaryActivity) getActivity()).getHandler();
        database = ((DictionaryActivity) getActivity()).getDatabase();
        searchBox = ((DictionaryActivity) getActivity()).getSearchField();

        englishCharLayout = rootView.findViewById(R.id.english_char_layout);
        banglaCharLayout = rootView.findViewById(R.id.bangla_char_layout);

        recyclerView = (RecyclerView) (rootView.findViewById(R.id.rv));
        footerView = rootView.findViewById(R.id.quick_return_footer);
        footerText = (TextView) footerView.findViewById(R.id.text_2);
        ImageView icon = (ImageView) footerView.findViewById(R.id.icon_1);
        Util.setIconResource(getContext(), icon, R.drawable.ic_settings_black_24dp);
        TextView tvOption = (TextView) footerView.findViewById(R.id.text_1);
        tvOption.setText("Option");
        icon = (ImageView) footerView.findViewById(R.id.icon_2);
        Util.setIconResource(getContext(), icon, R.drawable.switch_language);
        // the footer's middle switch changes the direction and the letter column
        footerView.findViewById(R.id.button_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDirection();
            }
        });
        icon = (ImageView) footerView.findViewById(R.id.icon_3);
        Util.setIconResource(getContext(), icon, R.drawable.custom_search);

        TextView tvCustom = (TextView) footerView.findViewById(R.id.text_3);
        tvCustom.setText("Custom");
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        final DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), null, Util.getDividerColor(getActivity()));
        recyclerView.addItemDecoration(decoration);

        Util.applyFooterTextStyle(getActivity(), tvOption, (TextView) footerView.findViewById(R.id.text_2), tvCustom);

        // a shorter delay when this list's tab is the selected one
        int seconds = 10;
        if (!((DictionaryActivity) getActivity()).isTabSelected(getListMode()))
            seconds = 100;
        // Timer.schedule reads the delay in milliseconds, so the load starts 10 or 100 ms from
        // now, on the timer's own thread rather than the UI thread.
        timer = new Timer();
        timer.schedule(new WordListLoadTask(this), seconds);
        int footerPadding = getResources().
                getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        footerOffset = -footerPadding + Util.dpToPx(getResources(), 4);
        footerView.setVisibility(View.VISIBLE);

        // The helper gets footerOffset as its minimum translation and the strip height as the
        // footer height. It is registered as a scroll listener, so it sees each scroll of the
        // list.
        QuickReturnHelper.Builder builder = new QuickReturnHelper.Builder(5);
        builder.setQuickReturnTarget(quickReturnListener.getQuickReturnTarget());
        builder.setMinFooterTranslation(footerOffset);
        builder.setFooter(footerView);
        builder.setFooterHeight(footerPadding);
        builder.setSnappable(true);
        quickReturnHelper = builder.build();
        recyclerView.addOnScrollListener(quickReturnHelper);

        ((DictionaryActivity) getActivity()).onListViewCreated(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
    }

    /**
     * Needs a non-null wordAdapter. It reattaches the adapter, updates the footer label, rebuilds
     * the English letter column and reruns the search. The meaning column is built last, and only
     * when the app is not single-language.
     */
    protected void reloadAdapter(){
        recyclerView.setAdapter(wordAdapter);
        updateMeaningLabel(wordAdapter.isEnglishToMeaning());
        setupAlphabetList(new AlphabetAdapter(getActivity(), wordAdapter.getEnglishAlphabet(), R.layout.alphabet_text), rootView.findViewById(R.id.english_char_layout));
        updateSearchState();
        if (!Util.isSingleLanguage(getActivity()))
            setupAlphabetList(new AlphabetAdapter(getActivity(), wordAdapter.getMeaningAlphabet(), R.layout.alphabet_text), rootView.findViewById(R.id.bangla_char_layout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
    }


    /**
     * Detaching the adapter, toggling and attaching it again makes the list rebind every row under
     * the new direction. The direction always flips whatever visibilities are passed, so callers
     * pass the pair that matches the new direction.
     */
    private void setCharLayoutVisibility(int eng, int bangla) {
        if (rootView == null)
            return;
        recyclerView.setAdapter(null);
        wordAdapter.toggleDirection();
        englishCharLayout.setVisibility(eng);
        banglaCharLayout.setVisibility(bangla);
        recyclerView.setAdapter(wordAdapter);
        updateMeaningLabel(wordAdapter.isEnglishToMeaning());
    }

    /**
     * Single-language apps leave the footer text unchanged. In appMode 1 the activity is also told
     * the new direction.
     */
    private void updateMeaningLabel(boolean isTranslatingFromEnglish) {
        if (Util.isSingleLanguage(getActivity()))
            return;
        if (isTranslatingFromEnglish)
            footerText.setText(getString(R.string.english_to_meaning, Util.getLanguageName(getActivity())));
        else
            footerText.setText(getString(R.string.meaning_to_english, Util.getLanguageName(getActivity())));
        if (AppConstants.appMode == 1) {
            ((DictionaryActivity)getActivity()).setMessengerMode(isTranslatingFromEnglish);
        }
    }

    public void toggleDirection(){
        // Before an adapter exists the button does nothing.
        if (wordAdapter == null)
            return;
        if (wordAdapter.isEnglishToMeaning()) {
            setCharLayoutVisibility(View.GONE, View.VISIBLE);
        } else {
            setCharLayoutVisibility(View.VISIBLE, View.GONE);
        }
    }

    /**
     * Detaches the cached root from its old container so the next onCreateView can hand it to a
     * new one, because a view that still has a parent cannot be added elsewhere.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try{
            if (rootView == null)
                return;
            ViewParent viewParent = rootView.getParent();
            if (viewParent == null)
                return;

            ((ViewGroup) viewParent).removeView(rootView);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * layout must be a RecyclerView. A letter tap tells the activity, records which column is
     * visible, clears earlier marks, then looks up the letter's position on a new thread and posts
     * the result through the handler.
     */
    protected void setupAlphabetList(AlphabetAdapter adapter, View layout) {
        RecyclerView listChars = (RecyclerView) layout;
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        listChars.setLayoutManager(llm);
        listChars.setAdapter(adapter);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DictionaryActivity) getActivity()).onAlphabetSelected();
                if (wordAdapter == null)
                    return;
                wordAdapter.setEnglishLayoutVisible(getActivity().findViewById(R.id.english_char_layout).getVisibility() ==
                        View.VISIBLE);
                wordAdapter.clearSectionMarks();
                final TextView textView = (TextView) v;

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        final int position = wordAdapter.findLetterPosition(textView.getText().toString());

                        // the marks are set on the UI thread, which binds the rows that read them
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The found row gets a false mark and the row before it a true
                                // mark, then the list scrolls to the row after the found one. For
                                // example, position 40 marks rows 40 and 39 and scrolls to 41.
                                wordAdapter.setSectionMark(position, false);
                                if (position - 1 >= 0)
                                    wordAdapter.setSectionMark(position - 1, true);
                                // With footerOffset at -104 and the footer at translation 0 the
                                // offset is 104 px; a translation of -104 makes it 0.
                                final int offset = (int) (footerOffset * -1 + quickReturnHelper.getFooterTranslation());
                                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position + 1, offset);
                            }
                        });

                    }
                }).start();
            }
        });
    }

    /**
     * No visible item (-1) reads entry 0, and a first visible 0 reads entry 1; any other index is
     * used as it is.
     */
    public String getFirstWord() {
        int firstIndex = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (firstIndex <= 0)
            firstIndex++;
        return wordAdapter.getEntry(firstIndex).getWord();
    }

    /**
     * Uses the same index rule as getFirstWord but returns the meaning.
     */
    public String getFirstWordTranslation() {
        int firstIndex = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (firstIndex <= 0)
            firstIndex++;
        return wordAdapter.getEntry(firstIndex).getMeaning();
    }

    /**
     * Returns a word only when the first visible row is within one of the adapter's selected
     * position; for example, a selected position of 10 accepts 9, 10 or 11. It returns null with
     * no view, with no adapter, or when reading the entry fails.
     */
    public String getCurrentWord() {
        if (getView() == null)
            return null;
        if (wordAdapter == null)
            return null;
        int itemCount = wordAdapter.getSelectedPosition();
        int firstIndex = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

        if (firstIndex >= itemCount - 1 && firstIndex <= itemCount + 1) {
            try {
                return wordAdapter.getEntry(firstIndex).getWord();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Runs only with a view, an activity, an idle adapter and the home fragment present. The
     * search box text is tried first. If it starts no search, the English direction falls back to
     * the last English word. The meaning direction falls back to the last meaning word, or to the
     * last English word when that is empty, and stops before searching anything if the last
     * meaning word is null.
     */
    public void updateSearchState() {
        if (rootView == null)
            return;
        if (getActivity() == null)
            return;
        if (wordAdapter == null)
            return;
        if (wordAdapter.isBusy())
            return;
        MainFragment homeFragment = ((DictionaryActivity) getActivity()).homeFragment;
        if (homeFragment == null)
            return;

        // Reattaches the adapter if the list was left without one.
        if(recyclerView.getAdapter() == null)
            recyclerView.setAdapter(wordAdapter);

        if (searchBox == null)
            return;

        if (wordAdapter.isEnglishToMeaning()) {
            if (!searchWord(searchBox.getText().toString())) {
                searchWord(homeFragment.getLastEnglishWord());
            }
        } else {
            if (homeFragment.getLastMeaningWord() == null)
                return;
            if (!searchWord(searchBox.getText().toString())) {
                if(homeFragment.getLastMeaningWord().isEmpty()) {
                    searchWord(homeFragment.getLastEnglishWord());
                } else
                    searchWord(homeFragment.getLastMeaningWord());
            }
        }
    }

    /**
     * Returns true when a search starts or when the word equals, ignoring case, the one already
     * searched. It returns false for a null or blank word, an adapter that is not ready, or any
     * exception. The direction is switched first to match the word's script, so a repeated word
     * can still flip it.
     */
    public boolean searchWord(String word) {
        try {
            if (getView() == null)
                return false;
            if (wordAdapter == null)
                return false;

            if (wordAdapter.isReady() && word != null && !word.trim().isEmpty()) {
                wordAdapter.setEnglishLayoutVisible(getActivity().findViewById(R.id.english_char_layout).getVisibility() ==
                        View.VISIBLE);
                if (Util.isEnglishWord(word, getActivity()) && !wordAdapter.isEnglishToMeaning()) {
                    setCharLayoutVisibility(View.VISIBLE, View.GONE);
                } else if (!Util.isEnglishWord(word, getActivity()) && wordAdapter.isEnglishToMeaning()) {
                    setCharLayoutVisibility(View.GONE, View.VISIBLE);
                }
                if (word.equalsIgnoreCase(wordAdapter.getSearchedWord()))
                    return true;
                // Only the first letter is raised, so "apple" becomes "Apple".
                word = word.substring(0, 1).toUpperCase() + word.substring(1);
                wordAdapter.setSearchedWord(word);
                // The offset is read here, on the calling thread, and handed to the search thread
                // together with the word.
                final int offset = (int) (footerOffset * -1 + quickReturnHelper.getFooterTranslation());
                new Thread(new SearchRunnable(this, word, offset)).start();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void refreshList() {
        if (wordAdapter == null){
            return;
        }
        // a saved word changes the rows and the letters, so both are read again
        wordAdapter.load();
        reloadAdapter();
    }

    /**
     * Counts as English-to-meaning while no adapter exists.
     */
    public boolean isEnglishToMeaning() {
        return wordAdapter == null || wordAdapter.isEnglishToMeaning();
    }

    /**
     * Stores text and matchFromStart for applyPendingQuery before counting, and clears the stored
     * text again when nothing matches. fieldName becomes part of the SQL text, while text is bound
     * to the placeholder. The speciality list adds speciality='1', so a fieldName of word gives
     * "select count(word) from words where speciality='1' and word like ?".
     */
    public int countMatches(String text, boolean matchFromStart, String fieldName) {
        pendingQuery = text;
        pendingExactMatch = matchFromStart;
        if (text == null || wordAdapter == null)
            return 0;
        String query = "select count("+fieldName+") from words where " + (this instanceof SpecialityWordListFragment?"speciality='1' and ":"") + fieldName + " like ?";
        int found = wordAdapter.countByQuery(query, text);
        if (found == 0) {
            pendingQuery = null;
        }
        return found;
    }

    /**
     * Returns false when nothing is pending. Otherwise the adapter is detached, filtered and
     * reattached so the list rebinds. The pending query is cleared even if filtering threw, so
     * each stored query is applied at most once.
     */
    public boolean applyPendingQuery() {
        if (pendingQuery == null) {
            return false;
        }
        try {
            recyclerView.setAdapter(null);
            wordAdapter.applyFilter(pendingQuery, pendingExactMatch);
            recyclerView.setAdapter(wordAdapter);
        } catch (Exception e){
            e.printStackTrace();
        }
        pendingQuery = null;
        return true;
    }

    protected abstract void onListReady();
    /**
     * The value lets the activity's isTabSelected decide the load delay in onCreateView.
     */
    protected abstract int getListMode();
}
