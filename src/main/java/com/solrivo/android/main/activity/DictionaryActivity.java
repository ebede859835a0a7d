package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mobtop.android.german.R;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;

import app.dictionary.fragments.AllWordListFragment;
import app.dictionary.fragments.HistoryFragment;
import app.dictionary.fragments.MainFragment;
import app.dictionary.fragments.ScanFragment;
import app.dictionary.fragments.WordListFragment;
import dictionarydb.DictionaryDatabase;
import listeners.QuickReturnListener;
import models.ItemTag;
import models.WordEntry;
import models.WordEntry2;
import models.WordPair;

/**
 * The app's start: the search field over the tabs home, word list and scan (in the tab order
 * "k97"), with the navigation drawer. Whatever is typed in the search field is shown on the home
 * tab and looked up in the word list.
 */
public class DictionaryActivity extends DBhandlerActivity implements QuickReturnListener {

    /**
     * Tab ids of the tab order "k97" that this screen has: 0 home, 1 word list, 2 scan.
     */
    public static final int homeTab = 0;
    public static final int wordsTab = 1;
    public static final int scanTab = 2;

    public MainFragment homeFragment;
    public WordListFragment wordListFragment;
    public ScanFragment scannerFragment;
    /**
     * Tab ids in pager order; a pager position maps to a tab id through this list.
     */
    private final ArrayList<Integer> tabIds = new ArrayList<>();
    /**
     * Fragments by tab id, filled as the pager makes them.
     */
    private final SparseArray<Fragment> tabFragments = new SparseArray<>();
    private AutoCompleteTextView searchField;
    private View searchHeader;
    private ViewPager viewPager;
    /**
     * The last text shared to the app, null until one comes.
     */
    private String sharedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        Util.setupWindow(this);
        setContentView(R.layout.activity_dictionary);
        searchHeader = findViewById(R.id.search_header);
        searchField = findViewById(R.id.search_field);
        // Until the demo was seen ("k76"), it opens in place of this screen.
        if (redirectToDemoIfNeeded()) {
            return;
        }
        prepareLayout();
    }

    @Override
    public void refreshUi() {
        // Nothing is built while the screen is finishing.
        if (isFinishing()) {
            return;
        }
        // "k97" lists every tab id in order, and this screen keeps only those up to 2, in that
        // order: the default "0:3:4:1:2:5:6" gives home, word list, scan. A part that is no number
        // throws NumberFormatException.
        for (String id : PreferenceStore.getString(this, "k97", "0:3:4:1:2:5:6").split(":")) {
            int tabId = Integer.parseInt(id);
            if (tabId <= scanTab) {
                tabIds.add(tabId);
            }
        }
        viewPager = findViewById(R.id.pager);
        // All tabs stay in memory, so the fragments the search watcher updates are kept alive.
        viewPager.setOffscreenPageLimit(tabIds.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks only for positions it has no fragment for yet.
                return createTab(tabIds.get(position));
            }

            @Override
            public int getCount() {
                return tabIds.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return Util.getTabTitle(DictionaryActivity.this, tabIds.get(position));
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The fields are null until their tab is made; text typed before that is not
                // passed to that tab.
                if (homeFragment != null) {
                    homeFragment.showWord(s.toString());
                }
                if (wordListFragment != null) {
                    wordListFragment.updateSearchState();
                }
            }
        });
    }

    private Fragment createTab(int tabId) {
        Fragment fragment;
        if (tabId == wordsTab) {
            fragment = wordListFragment = new AllWordListFragment();
        } else if (tabId == scanTab) {
            // scannerFragment is set only through setScannerFragment, not here.
            fragment = new ScanFragment();
        } else {
            // Any id other than 1 and 2 gives the home tab.
            fragment = homeFragment = new MainFragment();
        }
        // Kept by tab id so getFragmentTitle can find the tab of a fragment.
        tabFragments.put(tabId, fragment);
        return fragment;
    }

    /**
     * Text shared to the app (ACTION_SEND) goes to the scan tab.
     */
    @Override
    public void handleIntent(Intent intent) {
        if (!Intent.ACTION_SEND.equals(intent.getAction())) {
            return;
        }
        // Stored first, so getSharedText already returns it when the scan tab is told.
        sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (scannerFragment != null) {
            scannerFragment.saveFromActivity();
        }
        // The tab does not switch when the pager is not made yet or the scan tab is not in the
        // order.
        if (viewPager != null && tabIds.contains(scanTab)) {
            viewPager.setCurrentItem(tabIds.indexOf(scanTab));
        }
    }

    @Override
    public void reloadData() {
        if (homeFragment != null) {
            homeFragment.showWord(searchField.getText().toString());
        }
        if (wordListFragment != null) {
            wordListFragment.refreshList();
        }
    }

    @Override
    public void onSessionStart() {
    }

    /**
     * Shows the dialogs of DBhandlerActivity.configureDialog. The button value handed on is the
     * checked item of a checkbox dialog, or -1.
     */
    @Override
    public void showAppDialog(final int id) {
        int style = Util.isLightTheme(this) ? R.style.SimpleDialogLight : R.style.SimpleDialog;
        SimpleDialog.Builder builder = new SimpleDialog.Builder(style) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // The builder's own handling runs first, then the screen's.
                super.onPositiveActionClicked(fragment);
                handleDialogAction(id, checkedItem(this));
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
                handleDialogResult(id, checkedItem(this));
            }
        };
        // configureDialog returns false for an id it does not set up, and then no dialog is shown.
        if (!configureDialog(id, builder)) {
            return;
        }
        DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
    }

    private static int checkedItem(SimpleDialog.Builder builder) {
        int[] checked = builder.getSelectedIndexes();
        // With several items checked, only the first is passed on.
        return checked == null || checked.length == 0 ? -1 : checked[0];
    }

    /**
     * Adds the word and meaning the user types to the words table; a word that is there already
     * gets the new meaning. The word is then shown on the home tab.
     */
    public void onAddOrEditClick(View view) {
        closeDrawer();
        final View form = getLayoutInflater().inflate(R.layout.dialog_add_word, null);
        final EditText wordInput = form.findViewById(R.id.add_word);
        final EditText meaningInput = form.findViewById(R.id.add_meaning);
        wordInput.setText(searchField.getText());
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_own_word)
                .setView(form)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String word = wordInput.getText().toString().trim();
                        String meaning = meaningInput.getText().toString().trim();
                        if (word.isEmpty() || meaning.isEmpty()) {
                            Util.showToast(DictionaryActivity.this, "Please type the word and its meaning", Toast.LENGTH_LONG);
                            return;
                        }
                        ContentValues values = new ContentValues();
                        values.put("meaning", meaning);
                        // speciality '1' marks the user's own words, which a backup keeps.
                        values.put("speciality", "1");
                        // The match ignores case, so "House" updates the row of "house" and keeps
                        // its spelling; every matching row is updated. A count of 0 means the word
                        // is new.
                        if (database.update("words", values, "word = ? COLLATE NOCASE", new String[]{word}) == 0) {
                            values.put("word", word);
                            long id = database.insert("words", values);
                            ContentValues wordId = new ContentValues();
                            // wordid is the new row's _id plus 333: row 5000 gets wordid 5333.
                            wordId.put("wordid", id + 333);
                            database.update("words", wordId, "_id = ?", new String[]{String.valueOf(id)});
                        }
                        // Setting the text runs the search watcher, which shows the word on the
                        // home tab.
                        searchField.setText(word);
                        reloadData();
                        viewPager.setCurrentItem(tabIds.indexOf(homeTab));
                        Util.showToast(DictionaryActivity.this, word + " is saved", Toast.LENGTH_SHORT);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public View getQuickReturnTarget() {
        return searchHeader;
    }

    public AutoCompleteTextView getSearchField() {
        return searchField;
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public DictionaryDatabase getDatabase() {
        return database;
    }

    public boolean isTabSelected(int tabId) {
        // Compares the tab id at the current position, not the position: with the order 1, 0, 2,
        // position 0 is the word list.
        return viewPager != null && tabIds.get(viewPager.getCurrentItem()) == tabId;
    }

    public String getFragmentTitle(HistoryFragment fragment) {
        // indexOfValue finds the fragment by identity among the tabs made so far.
        return Util.getTabTitle(this, tabFragments.keyAt(tabFragments.indexOfValue(fragment)));
    }

    public String getSharedText() {
        return sharedText;
    }

    public void setScannerFragment(ScanFragment fragment) {
        scannerFragment = fragment;
    }

    /**
     * Called when a list tab has made its view; the lists bind their own rows and footers, and
     * the word list applies the typed word itself once it is filled, so nothing is left to do.
     */
    public void bindSuggestionRow(View rootView) {
    }

    /**
     * The word list's "Custom" footer button opens the custom search.
     */
    public void onListViewCreated(View rootView) {
        rootView.findViewById(R.id.button_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomSearch();
            }
        });
    }

    /**
     * Words like the typed letters, from their start or anywhere, among the English words or the
     * German meanings: the dialog counts them as the choice changes, and OK lists only them.
     */
    private void showCustomSearch() {
        final View form = getLayoutInflater().inflate(R.layout.dialog_custom_search, null);
        final EditText patternInput = form.findViewById(R.id.custom_pattern);
        final CheckBox fromStart = form.findViewById(R.id.match_from_start);
        final RadioGroup field = form.findViewById(R.id.search_field);
        final TextView countView = form.findViewById(R.id.match_count);
        final Runnable updateCount = new Runnable() {
            @Override
            public void run() {
                String pattern = patternInput.getText().toString().trim();
                // An empty pattern counts 0 without a query. The LIKE pattern is letters plus '%'
                // from the start, else wrapped in '%': "ab" gives "ab%" or "%ab%". German searches
                // the meaning column, otherwise the word column.
                int found = pattern.isEmpty() ? 0 : wordListFragment.countMatches(
                        (fromStart.isChecked() ? "" : "%") + pattern + "%",
                        fromStart.isChecked(), field.getCheckedRadioButtonId() == R.id.field_german ? "meaning" : "word");
                countView.setText(getString(R.string.words_found, found));
            }
        };
        patternInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount.run();
            }
        });
        fromStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateCount.run();
            }
        });
        field.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateCount.run();
            }
        });
        updateCount.run();
        new AlertDialog.Builder(this)
                .setTitle(R.string.custom_search)
                .setView(form)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (patternInput.getText().toString().trim().isEmpty()) {
                            Util.showToast(DictionaryActivity.this, "Please type the letters to look for", Toast.LENGTH_LONG);
                            return;
                        }
                        updateCount.run();
                        // the list filters the column of its direction: German meanings list from German
                        boolean german = field.getCheckedRadioButtonId() == R.id.field_german;
                        // Switched only when the direction differs: German needs the list out of
                        // its English-to-meaning direction, English needs it in.
                        if (german == wordListFragment.isEnglishToMeaning()) {
                            wordListFragment.toggleDirection();
                        }
                        wordListFragment.applyPendingQuery();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A letter of the word list's alphabet was picked: the keyboard makes room for the list.
     */
    public void onAlphabetSelected() {
        Util.hideKeyboard(this, searchField);
    }

    /**
     * In messenger mode the search field tells which language to type.
     */
    public void setMessengerMode(boolean fromEnglish) {
        searchField.setHint(fromEnglish ? R.string.type_english_word : R.string.type_german_word);
    }

    /**
     * Shows the word on the home tab.
     */
    public void openWord(WordEntry entry) {
        if (entry == null) {
            return;
        }
        // The search watcher shows the word on home; the pager then turns to that tab.
        searchField.setText(entry.getWord());
        viewPager.setCurrentItem(tabIds.indexOf(homeTab));
    }

    /**
     * The actions on a long-pressed word: open it on the home tab, share it, or add it to the
     * favorites (rows of event_history with type 1) or, when saved, remove it from them.
     */
    public void showWordActions(final boolean saved, final WordPair pair) {
        new AlertDialog.Builder(this)
                .setTitle(pair.getWord())
                .setMessage(pair.getMeaning())
                .setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openWord(new WordEntry(pair.getWord(), pair.getMeaning()));
                    }
                })
                .setNeutralButton(R.string.share, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareItem(new ItemTag(0, pair.getWord() + ": " + pair.getMeaning()));
                    }
                })
                .setNegativeButton(saved ? R.string.remove_favorite : R.string.add_favorite, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (saved) {
                            // Removes every favorite row of the word, duplicates included,
                            // whatever their meaning.
                            database.delete("event_history", "word = ? AND type = 1", new String[]{pair.getWord()});
                            return;
                        }
                        ContentValues values = new ContentValues();
                        values.put("word", pair.getWord());
                        values.put("meaning", pair.getMeaning());
                        // The time orders the shared history, newest first.
                        values.put("time", System.currentTimeMillis());
                        // The insert uses AppConstants.favoriteType while the removal above and
                        // the favorites list use the literal 1; the two must stay equal. Each add
                        // inserts a new row.
                        values.put("type", AppConstants.favoriteType);
                        database.insert("event_history", values);
                    }
                })
                .show();
    }

    /**
     * A long press on a row of the scan tab: the word actions for its entry.
     */
    public void showRowActions(View view, int position) {
        // The scan tab's adapter items must be WordEntry2, or this cast fails.
        WordEntry2 entry = (WordEntry2) scannerFragment.getAdapter().getItem(position);
        showWordActions(entry.isFavorite(), new WordPair(entry.getWord(), entry.getMeaning()));
    }
}
