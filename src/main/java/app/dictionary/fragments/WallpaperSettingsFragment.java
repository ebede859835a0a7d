/*
 * Builds and fills a settings screen for a wallpaper feature inside ActivitySettings, reading each
 * value from PreferenceStore and writing it into the matching view. onCreateView inflates the
 * layout once, keeps it in rootView, scales label text from DisplayConfig, and then calls
 * populateViews either at once or after a short delay. populateViews drives the many update
 * methods, which the activity can also call one by one after a setting changes. removeWallpaper
 * clears the system wallpaper on a worker thread and restores the label on the UI thread, and
 * scrollToSection scrolls the screen to a numbered section.
 */
package app.dictionary.fragments;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import wallpaper.ImageSource;
import wallpaper.WallpaperImageSource;

public class WallpaperSettingsFragment extends Fragment {
    /**
     * Inflated once and then reused: later onCreateView calls return it, and onDestroyView
     * detaches it from its parent so the same view can be attached again.
     */
    View rootView;
    /**
     * Supplies pixel text sizes; it is set in onCreate, which the fragment lifecycle runs before
     * onCreateView reads it.
     */
    DisplayConfig displayConfig;

    int timeFrameIndex = 6;
    int sortOrderIndex = 1;
    /**
     * Created lazily by getImageSource or loadWallpaperBackground. Both assign only a
     * WallpaperImageSource, which is what makes the cast in loadWallpaperBackground hold.
     */
    ImageSource imageSource;

    /**
     * Waits for the scroller to be laid out, then sets its scroll offset so that the section's
     * view sits at the top. Example: section 45 selects layout_english, and 49 to 51 keep
     * layout_usual.
     */
    public void scrollToSection(final int section) {
        final View scroller = rootView.findViewById(R.id.scroller);
        // Posting defers the lookup to a later pass of the UI message queue, after the work
        // already queued for the view tree.
        scroller.post(new Runnable() {
            @Override
            public void run() {
                // maps a settings section number to the view to scroll to
                int id = R.id.layout_usual;
                if (section == 40) {
                    id = R.id.set_wall_paper_layout;
                } else if (section == 41) {
                    id = R.id.wallpaper_source;
                } else if (section == 44 || section == 45 || section == 46) {
                    id = R.id.layout_english;
                } else if (section == 47) {
                    id = R.id.wlp_background;
                } else if (section == 48) {
                    id = R.id.wall_text_settings;
                } else if (section != 49 && section != 50 && section != 51) {
                    // Every section number not handled above gets 0 here. When the lookup below
                    // finds no view, the method stops without scrolling.
                    id = 0;
                }
                final View view = rootView.findViewById(id);
                if (view == null) {
                    return;
                }

                // This second post reads getTop() one more queue pass later, so the offset comes
                // from the target's laid-out position rather than a stale one.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        scroller.setScrollY(view.getTop());
                    }
                });
            }
        });
    }


    /**
     * Checks exactly one of the five radio buttons and stores the choice under k101. The index
     * must lie between 0 and 4: index 2, for example, checks rb_log and clears the other four,
     * while any other value throws when checks[index] is written.
     */
    public void selectTab(int index) {
        PreferenceStore.putInt(getActivity(), "k101", index);
        CompoundButton[] radios = new CompoundButton[5];
        radios[0] = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.rb_favorite);
        radios[1] = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.rb_history);
        radios[2] = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.rb_log);
        radios[3] = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.rb_toefl);
        radios[4] = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.rb_gre);
        boolean[] checks = new boolean[5];
        // A new boolean array starts all false, so only the chosen slot ends up checked.
        checks[index] = true;
        for (int i = 0; i < 5; i++) {
            radios[i].setChecked(checks[i]);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Lazily creates the image source on first use and returns the same instance after that.
     */
    public ImageSource getImageSource() {
        if (this.imageSource == null) {
            this.imageSource = new WallpaperImageSource(getActivity());
        }
        return this.imageSource;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayConfig = DisplayConfig.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * Registers itself on the activity on every call, even when it returns the cached view, so the
     * activity always holds the current fragment.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).wallpaperFragment = this;
        if (rootView != null) {
            return rootView;
        }

        // These two fields start out as unit values and are overwritten with pixel values from
        // Util.dpToPx, so they are only valid after the first onCreateView.
        timeFrameIndex = Util.dpToPx(getResources(), timeFrameIndex);
        sortOrderIndex = Util.dpToPx(getResources(), sortOrderIndex);

        rootView = inflater.inflate(R.layout.wal_setting, container, false);
        // Sections -1 and 3 fill in the views at once. For any other section, filling in waits 30
        // ms on the activity's handler.
        if (((ActivitySettings) getActivity()).getSection() == -1 || ((ActivitySettings) getActivity()).getSection() == 3) {
            populateViews();
        } else {
            // delaying populate data
            ((ActivitySettings) getActivity()).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The delayed task can fire after the fragment has been detached, so it
                        // stops when getActivity() returns null. Any other failure is caught so the UI
                        // thread keeps running.
                        if (getActivity() == null) {
                            return;
                        }
                        populateViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 30);
        }


        // All of the size calls below pass COMPLEX_UNIT_PX, so DisplayConfig values are used as
        // pixels with no further scaling.
        TextView set_as = rootView.findViewById(R.id.set_as);
        TextView short_description = rootView.findViewById(R.id.short_description);
        set_as.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
        short_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);


        TextView wfav = rootView.findViewById(R.id.walpaper_favorite);
        final TextView whis = rootView.findViewById(R.id.walpaper_history);
        TextView wg = rootView.findViewById(R.id.walpaper_gree);
        TextView wt = rootView.findViewById(R.id.walpaper_toefl);
        TextView wl = rootView.findViewById(R.id.walpaper_logview);
        wfav.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
        whis.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
        wg.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
        wt.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
        wl.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);


        TextView tv_timeframe = rootView.findViewById(R.id.tv_time_frame);
        TextView tv_sortFrame = rootView.findViewById(R.id.tv_sort_frame);
        tv_timeframe.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
        tv_sortFrame.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);

        TextView cb_e_meaning = rootView.findViewById(R.id.include_english_meaning);
        TextView cb_e_example = rootView.findViewById(R.id.include_example);
        cb_e_meaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
        cb_e_example.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);

        TextView max_verb = rootView.findViewById(R.id.wall_max_verb);
        TextView max_verb_v = rootView.findViewById(R.id.max_verb);
        max_verb.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
        max_verb_v.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);

        TextView max_noun = rootView.findViewById(R.id.wall_max_noun);
        TextView max_noun_v = rootView.findViewById(R.id.max_noun);
        max_noun.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
        max_noun_v.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);

        TextView max_adj = rootView.findViewById(R.id.wall_max_adjective);
        TextView max_adj_v = rootView.findViewById(R.id.max_adj);
        max_adj.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
        max_adj_v.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);

        TextView max_adverb = rootView.findViewById(R.id.wall_max_adverb);
        TextView max_adverb_v = rootView.findViewById(R.id.max_adverb);
        max_adverb.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
        max_adverb_v.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemDescription);


        TextView incl_syn = rootView.findViewById(R.id.include_synonym);
        incl_syn.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);

        TextView incl_ant = rootView.findViewById(R.id.include_antonym);
        incl_ant.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);

        TextView top_m = rootView.findViewById(R.id.top_margin);
        TextView bot_m = rootView.findViewById(R.id.bottom_margin);
        TextView top_m_value = rootView.findViewById(R.id.margin_top);
        TextView bot_m_value = rootView.findViewById(R.id.margin_bottom);
        TextView background = rootView.findViewById(R.id.background);
        TextView text_size = rootView.findViewById(R.id.text_size);
        top_m.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
        bot_m.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
        top_m_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
        bot_m_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
        background.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
        text_size.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);


        TextView screenon = rootView.findViewById(R.id.tv_screen_on);
        TextView onSwipe = rootView.findViewById(R.id.tv_onSwipe);
        TextView periodic = rootView.findViewById(R.id.tv_periodically);
        screenon.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
        onSwipe.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);
        periodic.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemTitle);


        TextView time = rootView.findViewById(R.id.et_time);
        TextView unit = rootView.findViewById(R.id.btn_unit);
        time.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);
        unit.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayConfig.settingItemSubTitle);

        return rootView;
    }

    /**
     * Checked only when AppUtils reports that the app's live wallpaper is currently set.
     */
    public void updateWallpaperSwitch() {
        Checkable aSwitch = rootView.findViewById(R.id.switch_wallpaper_enable);
        aSwitch.setChecked(AppUtils.isLiveWallpaperSet(getActivity()));
    }


    /**
     * Posting to the view means getMeasuredWidth and getMeasuredHeight are read after measurement,
     * so the bitmap is requested at the view's real size.
     */
    public void loadWallpaperBackground() {
        final View wallpaperBackground = rootView.findViewById(R.id.wlp_background);
        wallpaperBackground.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                try {
                    // When the k31 flag is on (its default comes from AppConstants), a bitmap from
                    // the image source is shown. Otherwise the solid color stored under K10 is
                    // used, or black if none is stored.
                    if (PreferenceStore.getBoolean(getActivity(), "k31", AppConstants.getDefaultUsePhoto(getActivity()))) {
                        if (imageSource == null) {
                            imageSource = new WallpaperImageSource(getActivity());
                        }
                        // The bitmap is requested only when getImage(-1) returns something. If
                        // getBitmap then returns null, the background is set to null, which
                        // removes it.
                        if (imageSource.getImage(-1) != null) {
                            Bitmap bm = ((WallpaperImageSource) imageSource).getBitmap(wallpaperBackground.getMeasuredWidth(), wallpaperBackground.getMeasuredHeight());
                            Resources resources = getResources();
                            byte[] currentSetting = Util.data;
                            BitmapDrawable drawable = bm == null ? null : new BitmapDrawable(resources, bm);
                            wallpaperBackground.setBackground(drawable);
                        }

                    } else {
                        wallpaperBackground.setBackgroundColor(PreferenceStore.getInt(getActivity(), "K10", Color.BLACK));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses the color stored under K11, defaulting to white. A failure, such as a missing view, is
     * only printed.
     */
    public void updateStatusTextColor() {
        try {
            TextView status = rootView.findViewById(R.id.text_status);
            status.setTextColor(PreferenceStore.getInt(getActivity(), "K11", Color.WHITE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A view that still has a parent cannot be added to another one, so the cached rootView is
     * removed from its container here before the next onCreateView returns it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) {
            return;
        }
        ViewParent par = rootView.getParent();
        if (par == null) {
            return;
        }
        try {
            ((ViewGroup) par).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status and title share one size, read from K12 and applied as pixels. The default comes from
     * Util.getDefaultStatusTextSize.
     */
    public void updateStatusTextSize() {
        TextView status = rootView.findViewById(R.id.text_status);
        status.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceStore.getInt(getActivity(), "K12", Util.getDefaultStatusTextSize(getActivity())));
        TextView title = rootView.findViewById(R.id.text_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceStore.getInt(getActivity(), "K12", Util.getDefaultStatusTextSize(getActivity())));
    }

    /**
     * A stored count of zero or less is shown as "All". With nothing stored the default 5 appears
     * as "5", and a stored 0 appears as "All".
     */
    public void updateMaxAdjective() {
        int max = (PreferenceStore.getInt(getActivity(), "K7", 5));

        String value = max > 0 ? max + "" : "All";
        TextView t = rootView.findViewById(R.id.max_adj);
        t.setText(value);
    }

    public void updateMaxAdverb() {
        int max = (PreferenceStore.getInt(getActivity(), "K6", 5));
        String value = max > 0 ? max + "" : "All";
        TextView t = rootView.findViewById(R.id.max_adverb);
        t.setText(value);
    }

    /**
     * Needs rootView to be inflated and the fragment to be attached, because several steps call
     * getActivity() directly. It runs every update method, so it refreshes the whole screen from
     * saved preferences.
     */
    public void populateViews() {
        byte[] currentSetting = Util.data;

        updateWallpaperSwitch();
        updateSynonymCheckbox();
        updateEnglishLayout();
        updateExampleCheckbox();
        updateAntonymCheckbox();
        updatePeriodicCheckbox();
        updateSwipeCheckbox();
        updateScreenOnCheckbox();
        updateMaxNoun();
        updateMaxVerb();
        updateMaxAdverb();
        updateMaxAdjective();
        updateMarginTop();
        updateMarginBottom();
        updateStatusTextSize();
        loadWallpaperBackground();
        updateStatusTextColor();
        updateTitleColor();
        updateTimeText();

        TextView btn_unit = rootView.findViewById(R.id.btn_unit);
        // The stored value is seconds per unit: 1 shows "second", 60 shows "minute", and any other
        // value, for example 3600, shows "hour".
        int timeunit = PreferenceStore.getInt(getActivity(), "timeunit", 1);
        if (timeunit == 1) {
            btn_unit.setText(getString(R.string.second));
        } else if (timeunit == 60) {
            btn_unit.setText(getString(R.string.minute));
        } else {
            btn_unit.setText(getString(R.string.hour));
        }
        updateMaxAntonym();
        updateMaxSynonym();
        // selectTab writes the index back under k101. With nothing stored, the default 1 selects
        // rb_history and saves 1.
        selectTab(PreferenceStore.getInt(getActivity(), "k101", 1));
        // The index stored under k102 picks an entry from Util.getTimeFrameOptions, so it must be
        // within that array's bounds.
        updateTimeFrame(PreferenceStore.getInt(getActivity(), "k102", 0));

        // The top section that sets the wallpaper stays visible only when the launching intent
        // carries a "tab" extra.
        if (!getActivity().getIntent().hasExtra("tab")) {
            rootView.findViewById(R.id.set_wall_paper_layout).setVisibility(View.GONE);
        }
        // The index stored under b14 reads from the activity's sort options and must be in range
        // for that array.
        updateSortOrder(PreferenceStore.getInt(getActivity(), "b14", 0));
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Shows the K3 flag, unchecked by default.
     */
    public void updateAntonymCheckbox() {
        boolean enable_antonym = PreferenceStore.getBoolean(getActivity(), "K3", false);
        CompoundButton cb = (CompoundButton) rootView.findViewById(R.id.cb_antonym);
        cb.setChecked(enable_antonym);
    }

    /**
     * Returns without doing anything if the layout has no max_antonym view. Otherwise it shows the
     * count stored under k35, default 8, with zero or less shown as "All".
     */
    public void updateMaxAntonym() {
        TextView e = rootView.findViewById(R.id.max_antonym);
        if (e == null) {
            return;
        }
        int defAnt = 8;
        int val = (PreferenceStore.getInt(getActivity(), "k35", defAnt));
        String value = val > 0 ? val + "" : "All";
        e.setText(value);
    }

    /**
     * The stored value is shown multiplied by ten. With nothing stored, the default 2 is shown as
     * "20".
     */
    public void updateMarginBottom() {
        int defaultMargin = 2;
        int val = PreferenceStore.getInt(getActivity(), "K9", defaultMargin);
        String value = (val * 10) + "";
        TextView e = rootView.findViewById(R.id.margin_bottom);
        e.setText(value);
    }

    /**
     * K4 sets both the checkbox and whether english_layout is visible, so the two always change
     * together.
     */
    public void updateEnglishLayout() {
        boolean n_eng = (PreferenceStore.getBoolean(getActivity(), "K4", false));
        if (n_eng) {
            ((CompoundButton) rootView.findViewById(R.id.cb_english)).setChecked(true);
            rootView.findViewById(R.id.english_layout).setVisibility(View.VISIBLE);
        } else {
            ((CompoundButton) rootView.findViewById(R.id.cb_english)).setChecked(false);
            rootView.findViewById(R.id.english_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the K1 flag, unchecked by default.
     */
    public void updateExampleCheckbox() {
        boolean include_example = PreferenceStore.getBoolean(getActivity(), "K1", false);
        CompoundButton cb = (CompoundButton) rootView.findViewById(R.id.cb_example);
        cb.setChecked(include_example);
    }

    /**
     * Reads K24 with a default of 5, and zero or less is shown as "All".
     */
    public void updateMaxNoun() {
        int max = (PreferenceStore.getInt(getActivity(), "K24", 5));

        String value = max > 0 ? max + "" : "All";
        TextView t = rootView.findViewById(R.id.max_noun);
        t.setText(value);
    }

    /**
     * Shows the "screenon" flag, unchecked by default.
     */
    public void updateScreenOnCheckbox() {
        boolean val = PreferenceStore.getBoolean(getActivity(), "screenon", false);
        CompoundButton cb = (CompoundButton) rootView.findViewById(R.id.cb_screen_on);
        cb.setChecked(val);
    }

    /**
     * Shows the "eachinterval" flag, which, unlike most flags here, is checked by default.
     */
    public void updatePeriodicCheckbox() {
        boolean val = PreferenceStore.getBoolean(getActivity(), "eachinterval", true);
        CompoundButton cb = (CompoundButton) rootView.findViewById(R.id.cb_periodic);
        cb.setChecked(val);
    }

    /**
     * Shows the K2 flag, unchecked by default.
     */
    public void updateSynonymCheckbox() {
        boolean enable_synonym = PreferenceStore.getBoolean(getActivity(), "K2", false);
        CompoundButton cb = (CompoundButton) rootView.findViewById(R.id.cb_synonym);
        cb.setChecked(enable_synonym);
    }


    /**
     * Returns early if the layout lacks max_synonym. Otherwise it shows k34, default 8, with zero
     * or less shown as "All".
     */
    public void updateMaxSynonym() {
        TextView e = rootView.findViewById(R.id.max_synonym);
        if (e == null) {
            return;
        }
        int defSyn = 8;
        int val = (PreferenceStore.getInt(getActivity(), "k34", defSyn));
        String value = val > 0 ? val + "" : "All";
        e.setText(value);
    }


    /**
     * Shows the stored count without its unit: with nothing stored the text is "On Every 10", and
     * btn_unit, set in populateViews, shows the unit next to it.
     */
    public void updateTimeText() {
        int val = PreferenceStore.getInt(getActivity(), "time", 10);
        String time = "On Every " + val;
        TextView t = rootView.findViewById(R.id.et_time);
        t.setText(time);
    }


    /**
     * The id is an index into Util.getTimeFrameOptions and must be within its bounds, or the array
     * access throws.
     */
    public void updateTimeFrame(int id) {
        TextView tv = rootView.findViewById(R.id.tv_time_frame);
        CharSequence[] timeFrameOptions = Util.getTimeFrameOptions();
        String text = "Time Frame - " + timeFrameOptions[id];
        tv.setText(text);
    }

    /**
     * One color stored under k39, white by default, sets the title text and tints both symbol
     * images, so the three always match.
     */
    public void updateTitleColor() {
        TextView title = rootView.findViewById(R.id.text_title);
        title.setTextColor(PreferenceStore.getInt(getActivity(), "k39", Color.WHITE));
        ImageView iv_left = rootView.findViewById(R.id.symbol_left);
        int leftColor = PreferenceStore.getInt(getActivity(), "k39", Color.WHITE);
        byte[] currentSettin = Util.data;
        iv_left.setColorFilter(leftColor);
        ImageView iv_right = rootView.findViewById(R.id.symbol_right);
        iv_right.setColorFilter(PreferenceStore.getInt(getActivity(), "k39", Color.WHITE));
    }

    /**
     * Same display rule as the bottom margin: the stored value times ten. Here the default comes
     * from AppConstants.getDefaultTopMargin.
     */
    public void updateMarginTop() {
        int val = PreferenceStore.getInt(getActivity(), "K8", AppConstants.getDefaultTopMargin(getActivity()));
        String value = (val * 10) + "";
        TextView t = rootView.findViewById(R.id.margin_top);
        t.setText(value);
    }

    /**
     * Reads K5 with a default of 5, and zero or less is shown as "All".
     */
    public void updateMaxVerb() {
        int max = (PreferenceStore.getInt(getActivity(), "K5", 5));

        String value = max > 0 ? max + "" : "All";
        TextView t = rootView.findViewById(R.id.max_verb);
        t.setText(value);
    }

    /**
     * Gets its option labels from ActivitySettings, so the fragment must be attached to that
     * activity and the id must be a valid index.
     */
    public void updateSortOrder(int id) {
        CharSequence[] sortCriteria = ((ActivitySettings) getActivity()).getSortOrderOptions();
        TextView tv = rootView.findViewById(R.id.tv_sort_frame);
        String text = "Sort Order - " + sortCriteria[id].toString();
        tv.setText(text);
    }


    /**
     * Shows the "swiping" flag, checked by default.
     */
    public void updateSwipeCheckbox() {
        ((CompoundButton) rootView.findViewById(R.id.cb_swipe)).setChecked(
                PreferenceStore.getBoolean(getActivity(), "swiping", true));
    }


    /**
     * This returns early if the fragment is detached, if it is being removed, or if no view has been built
     * yet. In those cases there is no label to update and no activity to clear from.
     */
    public void removeWallpaper() {
        if (getActivity() == null) {
            return;
        }
        if (isRemoving()) {
            return;
        }
        if (rootView == null) {
            return;
        }
        // The label is changed first on the UI thread so the user sees progress before the worker
        // thread starts. A failure here does not stop the clear below.
        try {
            ((TextView) rootView.findViewById(R.id.set_as)).setText("Removing..");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // WallpaperManager.clear() runs on a new thread rather than the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FragmentActivity act = getActivity();
                    byte[] currentSettings = Util.data;
                    // The inner catch covers failures of clear() itself, while the outer catch
                    // covers failures before it. Either way the thread goes on to reset the label.
                    try {
                        WallpaperManager.getInstance(act).clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The label is reset on the UI thread. If getActivity() has become null by then, the
                    // resulting exception is caught and the label stays at "Removing..".
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ((TextView) rootView.findViewById(R.id.set_as)).setText("Live Wallpaper");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
