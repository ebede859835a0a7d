package com.solrivo.android.main.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mobtop.android.german.R;
import com.rey.material.widget.TabPageIndicator;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.Locale;

import app.dictionary.fragments.BackgroundFeaturesFragment;
import app.dictionary.fragments.DisplaySettingsFragment;
import app.dictionary.fragments.GeneralSettingsFragment;
import app.dictionary.fragments.TabReorderFragment;
import app.dictionary.fragments.ThemeChangerFragment;
import app.dictionary.fragments.WallpaperSettingsFragment;

/**
 * The settings screen: one tab per settings fragment. The extra "tab" picks the tab shown first
 * (0 general, 1 display, 2 background features, 3 wallpaper, 4 tab order, 5 theme) and
 * "layout_id" the section the tab scrolls to. Each fragment registers itself in its field here;
 * the controls of its layout reach it through the click handlers below (android:onClick, with the
 * setting's key or value in android:tag).
 */
public class ActivitySettings extends AppCompatActivity {

    static final String[] TAB_TITLES = {"General", "Display", "Background", "Wallpaper", "Tabs", "Theme"};

    public GeneralSettingsFragment generalSettingsFragment;
    public DisplaySettingsFragment displaySettingsFragment;
    public BackgroundFeaturesFragment backgroundFeaturesFragment;
    public WallpaperSettingsFragment wallpaperFragment;
    public TabReorderFragment tabReorderFragment;
    public ThemeChangerFragment themeChangerFragment;

    public ViewPager viewPager;
    /**
     * Bound to the main looper, so work posted by the tabs runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Util.setupWindow(this);

        viewPager = findViewById(R.id.settings_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions must follow TAB_TITLES and the "tab" extra: 0 general through 5 theme.
                // Position 0 falls to default.
                switch (position) {
                    case 1:
                        return new DisplaySettingsFragment();
                    case 2:
                        return new BackgroundFeaturesFragment();
                    case 3:
                        return new WallpaperSettingsFragment();
                    case 4:
                        return new TabReorderFragment();
                    case 5:
                        return new ThemeChangerFragment();
                    default:
                        return new GeneralSettingsFragment();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        });
        // Math.max turns the missing extra (-1) into the general tab. ViewPager clamps values
        // above 5 to the last tab.
        viewPager.setCurrentItem(Math.max(getInitialSection(), 0));
        ((TabPageIndicator) findViewById(R.id.settings_tabs)).setViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The tab the screen was opened on, -1 when none was given.
     */
    public int getInitialSection() {
        return getIntent().getIntExtra("tab", -1);
    }

    /**
     * The section to scroll to, -1 when none was given.
     */
    public int getSection() {
        return getIntent().getIntExtra("layout_id", -1);
    }

    /**
     * The screen's one main-thread handler; the tabs post their delayed loading on it.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * The orders the wallpaper can show its words in ("b14").
     */
    public CharSequence[] getSortOrderOptions() {
        return getResources().getTextArray(R.array.sort_order_options);
    }

    public void setCurrentFragment(BackgroundFeaturesFragment fragment) {
        backgroundFeaturesFragment = fragment;
    }

    // ---- display tab ----

    /**
     * A check box whose tag is its key; it has already flipped, toggleCheckBox takes the state
     * before the tap.
     */
    public void onDisplayCheckBoxClick(View view) {
        displaySettingsFragment.toggleCheckBox(!((CompoundButton) view).isChecked(), view.getId(), (String) view.getTag());
    }

    /**
     * Group synonyms / group antonyms: also shows or hides the block of the group's details.
     */
    public void onGroupCheckBoxClick(View view) {
        onDisplayCheckBoxClick(view);
        // Any id other than the synonym box shows or hides the antonym block.
        int details = view.getId() == R.id.cb_group_synonym ? R.id.syn_layout : R.id.antonym_layout;
        // Reads the box after it flipped, so the details show exactly while grouping is on.
        displaySettingsFragment.setViewVisibility(((CompoundButton) view).isChecked(), true,
                displaySettingsFragment.getView().findViewById(details));
    }

    /**
     * The rotation radios, tagged 0 default, 1 portrait, 2 landscape.
     */
    public void onScreenRotationClick(View view) {
        // Tags must be decimal text; parseInt throws NumberFormatException on anything else. The
        // same holds for every handler below that parses its tag.
        displaySettingsFragment.setScreenRotation(Integer.parseInt((String) view.getTag()));
    }

    /**
     * A count whose tag is its key: choose "All" (stored 0) or 1..10.
     */
    public void onMaxCountClick(final View view) {
        final String[] counts = {"All", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        new AlertDialog.Builder(this).setItems(counts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is stored as it is, so "All" stores 0 and "4" stores 4.
                PreferenceStore.putInt(ActivitySettings.this, (String) view.getTag(), which);
                displaySettingsFragment.setTextView(view.getId(), counts[which]);
            }
        }).show();
    }

    // ---- general tab ----

    /**
     * A check box whose tag is its key; it has already flipped to the value to store.
     */
    public void onGeneralCheckBoxClick(View view) {
        PreferenceStore.putBoolean(this, (String) view.getTag(), ((CompoundButton) view).isChecked());
    }

    public void onKeyboardClick(View view) {
        // The tag of the tapped radio is stored as the keyboard choice, then the radios are
        // redrawn from the store.
        PreferenceStore.putInt(this, "b27", Integer.parseInt((String) view.getTag()));
        generalSettingsFragment.updateKeyboardRadio();
    }

    public void onSpeechPronunciationClick(View view) {
        PreferenceStore.putInt(this, "b32", Integer.parseInt((String) view.getTag()));
        generalSettingsFragment.updateSpeechPronunciation();
    }

    /**
     * The suggestion type of the key in the tag ("b12" app, "b44" window); "None" is stored as -1.
     */
    public void onSuggestionTypeClick(final View view) {
        new AlertDialog.Builder(this).setItems(AppConstants.suggestionTypeNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Shifted by one: the first entry, "None", stores -1, and the second stores 0.
                PreferenceStore.putInt(ActivitySettings.this, (String) view.getTag(), which - 1);
                generalSettingsFragment.refreshSuggestions();
            }
        }).show();
    }

    /**
     * The number of suggested words "K28": index i stands for 5 * (i + 1) words.
     */
    public void onWordsLimitClick(View view) {
        final String[] limits = {"5", "10", "15", "20", "25", "30"};
        new AlertDialog.Builder(this).setItems(limits, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is stored, not the count: choosing "20" stores 3.
                PreferenceStore.putInt(ActivitySettings.this, "K28", which);
                generalSettingsFragment.updateWordsLimit();
            }
        }).show();
    }

    // ---- background features tab ----

    /**
     * A check box whose tag is its key; it has already flipped, toggleCheckBox takes the state
     * before the tap.
     */
    public void onBackgroundFeatureCheckClick(View view) {
        backgroundFeaturesFragment.toggleCheckBox(!((CompoundButton) view).isChecked(), view.getId(), (String) view.getTag());
    }

    public void onFloatingIconOptionClick(View view) {
        backgroundFeaturesFragment.setFloatingIconOption(Integer.parseInt((String) view.getTag()));
    }

    public void onFloatingKeyboardOptionClick(View view) {
        backgroundFeaturesFragment.setFloatingKeyboardOption(Integer.parseInt((String) view.getTag()));
    }

    public void onInstantCopyActionClick(View view) {
        backgroundFeaturesFragment.setInstantCopyAction(Integer.parseInt((String) view.getTag()), view);
    }

    public void onInstantWindowPositionClick(View view) {
        backgroundFeaturesFragment.setInstantWindowPosition(Integer.parseInt((String) view.getTag()), view);
    }

    public void onShareTextActionClick(View view) {
        backgroundFeaturesFragment.setShareTextAction(Integer.parseInt((String) view.getTag()), view);
    }

    public void onWordOfDaySourceClick(View view) {
        backgroundFeaturesFragment.setWordOfDaySource(Integer.parseInt((String) view.getTag()));
    }

    /**
     * Picks a time of day and adds it to the word-of-the-day times as "HH:mm".
     */
    public void onAddWordOfDayTimeClick(View view) {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hour, int minute) {
                // A 24-hour picker starting at 8:00. %02d pads both fields, so 9:05 becomes
                // "09:05".
                backgroundFeaturesFragment.addTime(String.format(Locale.US, "%02d:%02d", hour, minute), true);
            }
        }, 8, 0, true).show();
    }

    /**
     * The delete button of a word-of-the-day time, tagged with the time's position.
     */
    public void onWordOfDayTimeDeleteClick(View view) {
        // This tag is an Integer object, not text like the other tags; anything else throws
        // ClassCastException.
        backgroundFeaturesFragment.deleteTime((Integer) view.getTag());
    }

    /**
     * The auto backup schedule "b49": 0 daily, 1 weekly, 2 monthly.
     */
    public void onBackupScheduleClick(View view) {
        new AlertDialog.Builder(this).setItems(new String[]{"Daily", "Weekly", "Monthly"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The same key and 0..2 values that the backup screen cycles through.
                PreferenceStore.putInt(ActivitySettings.this, "b49", which);
                backgroundFeaturesFragment.setBackupSchedule(which);
            }
        }).show();
    }

    // ---- wallpaper tab ----

    /**
     * The source radios and their labels, tagged with the source's index.
     */
    public void onWallpaperSourceClick(View view) {
        wallpaperFragment.selectTab(Integer.parseInt((String) view.getTag()));
    }

    /**
     * A check box whose tag is its key; it has already flipped to the value to store.
     */
    public void onWallpaperCheckClick(View view) {
        // Stored before populateViews, so the views are rebuilt from the new value.
        PreferenceStore.putBoolean(this, (String) view.getTag(), ((CompoundButton) view).isChecked());
        wallpaperFragment.populateViews();
    }

    /**
     * Removes the app's live wallpaper when it is set, else opens the system's preview to set it
     * (request 103, as from the drawer).
     */
    public void onSetWallpaperClick(View view) {
        if (AppUtils.isLiveWallpaperSet(this)) {
            wallpaperFragment.removeWallpaper();
        } else {
            // Request code 103 is the one the drawer uses, so both places handle the preview's
            // result the same way.
            AppUtils.setLiveWallpaper(this, 103);
        }
        wallpaperFragment.updateWallpaperSwitch();
    }

    // ---- theme tab ----

    public void onSearchLayoutClick(View view) {
        themeChangerFragment.showPopupMenu(view, true);
    }

    public void onTabStyleClick(View view) {
        themeChangerFragment.showPopupMenu(view, false);
    }
}
