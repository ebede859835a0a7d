/*
 * Drives a settings screen for background features: it inflates one layout, sizes its text from
 * DisplayConfig, and fills checkboxes, four-button radio groups, a transparency slider and a list
 * of times from stored preferences. The setter methods first write a preference, then update the
 * matching widgets, so the screen and the stored values stay in step. The inflated tree is kept in
 * rootView and reused whenever the view is created again; onDestroyView detaches it so it can be
 * attached once more. The layout must be inflated, which also runs initSettings, before any method
 * here that reads rootView is called.
 */
package app.dictionary.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.german.R;
import com.rey.material.widget.Slider;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import adapters.WordOfDayTimeAdapter;

public class BackgroundFeaturesFragment extends Fragment   {
    /**
     * Kept across view destruction and also read by IndicatorSliderListener and ScrollToSection
     * through package access.
     */
    View rootView;
    WordOfDayTimeAdapter timeAdapter;
    /**
     * Start as dp values; onCreateView turns them into pixels on its first inflation.
     */
    int gridSpan = 6, rowSpan = 1;
    /**
     * Set in onCreate; onCreateView reads its text sizes, so it relies on onCreate having run
     * first.
     */
    DisplayConfig settings;

    /**
     * Shows the stored value, or preRequisite when the key is absent, without adding a listener; a
     * missing view makes the call do nothing.
     */
    private void bindCheckBox(int i, String checkBox, boolean preRequisite) {
        CompoundButton compoundButton = rootView.findViewById(i);
        if (compoundButton == null)
            return;
        compoundButton.setChecked(PreferenceStore.getBoolean(getActivity(), checkBox, preRequisite));
    }

    /**
     * Rejects duplicates. The toast reads the time as an "HH:mm" time and shows it in 12-hour
     * form, for example "14:30" becomes "02:30 PM".
     */
    public void addTime(String time, boolean sorted) {
        if (timeAdapter.containsTime(time)) {
            Toast.makeText(getContext(), "This " + Util.formatTime(time, "HH:mm", "hh:mm aa") + " is already added ", Toast.LENGTH_SHORT).show();
            return;
        }
        // The sorted flag is passed to the adapter unchanged.
        timeAdapter.addTime(time, sorted);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Delegates to the adapter; timeAdapter must be set before this or any of the other time
     * methods is called.
     */
    public void deleteTime(int position) {
        timeAdapter.deleteTime(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is used here, so the fragment must already be attached.
        settings = DisplayConfig.getInstance(getActivity());

    }

    /**
     * Checks the button at position among rb_1 to rb_4 under pt and unchecks the other three. For
     * example, position 2 builds {false, false, true, false}, so only rb_3 ends up checked. The
     * position must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException, which is not
     * caught.
     */
    public void setRadioChecked(int position, View pt) {
        CompoundButton[] compoundButtonArray = new CompoundButton[4];
        try {
            compoundButtonArray[0] = (CompoundButton) pt.findViewById(R.id.rb_1);
            compoundButtonArray[1] = (CompoundButton) pt.findViewById(R.id.rb_2);
            compoundButtonArray[2] = (CompoundButton) pt.findViewById(R.id.rb_3);
            compoundButtonArray[3] = (CompoundButton) pt.findViewById(R.id.rb_4);

        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean[] checked = {false, false, false, false};
        checked[position] = true;
        for (int k = 0; k < 4; k++) {
            try {
                // A null slot from a missing button throws here, and the break leaves that button
                // and all later ones as they were.
                compoundButtonArray[k].setChecked(checked[k]);
                compoundButtonArray[k].invalidate();
            } catch (Exception ignored) {
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings)getActivity()).setCurrentFragment(BackgroundFeaturesFragment.this);
        // Returning the cached tree skips inflation, initSettings and the dp-to-pixel conversion,
        // so those run once per cached tree.
        if (rootView != null)
            return rootView;
        gridSpan = Util.dpToPx(getResources(), gridSpan);
        rowSpan = Util.dpToPx(getResources(), rowSpan);
        try {
            rootView = inflater.inflate(R.layout.background_features_fragment, container, false);
        } catch (Exception ignored) {
            // If inflation fails, no view is returned and rootView stays null, so the next call
            // tries again.
            return null;
        }

        // Must follow inflation, because initSettings finds its views in rootView.
        initSettings();

        // The sizes are applied in raw pixels: titles use settingItemTitle and option or hint
        // lines use settingItemSubTitle. None of these lookups is checked for null, so every id
        // must exist in the layout.
        TextView textView = (TextView) rootView.findViewById(R.id.background_feature_title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        textView = (TextView) rootView.findViewById(R.id.keep_running_app_by_notification);
        TextView subTextView = (TextView) rootView.findViewById(R.id.keep_running_hint);

        TextView cb_show_floating_icon = (TextView) rootView.findViewById(R.id.show_floating_icon);
        TextView cb_show_floating_icon_hint = (TextView) rootView.findViewById(R.id.floatingexpandable_top7);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        cb_show_floating_icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        cb_show_floating_icon_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);

        TextView cb_open_with_copied = (TextView) rootView.findViewById(R.id.open_with_copied_text);
        TextView removal_icon_text = (TextView) rootView.findViewById(R.id.quick_remover_icon);
        TextView floating_icon_action = (TextView) rootView.findViewById(R.id.floating_icon_action);
        TextView floating_icon_action_window = (TextView) rootView.findViewById(R.id.floating_icon_action_window);
        TextView floating_icon_action_application = (TextView) rootView.findViewById(R.id.floating_icon_action_application);
        TextView transparency = (TextView) rootView.findViewById(R.id.transparency);

        cb_open_with_copied.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        removal_icon_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        floating_icon_action.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        floating_icon_action_application.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        floating_icon_action_window.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        transparency.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);

        textView = (TextView) rootView.findViewById(R.id.tv_inapp_description);
        TextView launch_with_keyboard_always = (TextView) rootView.findViewById(R.id.launch_with_keyboard_always);
        TextView launch_with_keyboard_never = (TextView) rootView.findViewById(R.id.launch_with_keyboard_never);
        TextView launch_with_no_copy_text = (TextView) rootView.findViewById(R.id.launch_with_no_copy_text);
        TextView cb_touch_move = (TextView) rootView.findViewById(R.id.move_on_touch);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        launch_with_keyboard_always.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        launch_with_keyboard_never.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        launch_with_no_copy_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        cb_touch_move.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);

        TextView cb_instant_scanning = (TextView) rootView.findViewById(R.id.instant_scanning_text);
        textView = (TextView) rootView.findViewById(R.id.tv_instant_copy_action);
        TextView instant_copy_action_windows = (TextView) rootView.findViewById(R.id.instant_copy_action_windows);
        TextView instant_copy_action_application = (TextView) rootView.findViewById(R.id.instant_copy_action_application);
        TextView instant_copy_action_notification = (TextView) rootView.findViewById(R.id.instant_copy_action_notification);

        cb_instant_scanning.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        instant_copy_action_windows.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        instant_copy_action_application.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        instant_copy_action_notification.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);

        TextView cb_save_history = (TextView) rootView.findViewById(R.id.react_on_singleWord);
        TextView hide_window_while_start_reading = (TextView) rootView.findViewById(R.id.hide_window_while_start_reading);
        TextView cb_save_scan_history_text = (TextView) rootView.findViewById(R.id.single_word_history);
        TextView cb_save_scan_paragraph_history_text = (TextView) rootView.findViewById(R.id.paragraph_word_to_history);
        TextView save_history_hint = (TextView) rootView.findViewById(R.id.expandable_top7);

        cb_save_history.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        hide_window_while_start_reading.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        cb_save_scan_history_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        cb_save_scan_paragraph_history_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        save_history_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);


        textView = (TextView) rootView.findViewById(R.id.tv_instant_window_position);
        TextView instant_window_position_bottom = (TextView) rootView.findViewById(R.id.instant_window_position_bottom);
        TextView instant_window_position_center = (TextView) rootView.findViewById(R.id.instant_window_position_center);
        TextView instant_window_position_top = (TextView) rootView.findViewById(R.id.instant_window_position_top);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        instant_window_position_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        instant_window_position_center.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        instant_window_position_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);

        textView = (TextView) rootView.findViewById(R.id.tv_share_text_action);
        TextView share_text_action_windows = (TextView) rootView.findViewById(R.id.share_text_action_application);
        TextView share_text_action_application = (TextView) rootView.findViewById(R.id.share_text_action_notification);
        TextView share_text_action_notification = (TextView) rootView.findViewById(R.id.share_text_action_window);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        share_text_action_windows.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        share_text_action_application.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        share_text_action_notification.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);

        textView = (TextView) rootView.findViewById(R.id.word_of_the_day_setting);
        TextView word_of_the_day_setting_description = (TextView) rootView.findViewById(R.id.word_of_the_day_setting_description);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        word_of_the_day_setting_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);

        // The variable is reused for a different view that takes title sizing.
        cb_show_floating_icon = (TextView) rootView.findViewById(R.id.show_disable_indicatpr);
        cb_show_floating_icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);

        TextView word_of_day_from_favorite = (TextView) rootView.findViewById(R.id.word_of_day_from_favorite);
        TextView word_of_day_from_gre = (TextView) rootView.findViewById(R.id.word_of_day_from_gre);
        TextView word_of_day_from_toefl = (TextView) rootView.findViewById(R.id.word_of_day_from_toefl);
        TextView word_of_day_from_history = (TextView) rootView.findViewById(R.id.word_of_day_from_history);

        word_of_day_from_favorite.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        word_of_day_from_gre.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        word_of_day_from_toefl.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        word_of_day_from_history.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);

        TextView struct_app_copy = (TextView) rootView.findViewById(R.id.show_application_on_notification);
        TextView struct_app_copy_status = (TextView) rootView.findViewById(R.id.cb_notification_details);

        struct_app_copy.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        struct_app_copy_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);

        TextView backup_in_sd_card = (TextView) rootView.findViewById(R.id.backup_in_sd_card);

        TextView cb_auto_backup_google_drive = (TextView) rootView.findViewById(R.id.backup_in_sd_card_google_drive);
        TextView cb_auto_backup_drop_box = (TextView) rootView.findViewById(R.id.backup_in_sd_card_drop_box);
        TextView backup_in_sd_card_sdcard = (TextView) rootView.findViewById(R.id.backup_in_sd_card_sdcard);
        TextView auto_backup_schedule = (TextView) rootView.findViewById(R.id.auto_backup_schedule);

        backup_in_sd_card.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        cb_auto_backup_google_drive.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        cb_auto_backup_drop_box.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        backup_in_sd_card_sdcard.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        auto_backup_schedule.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);

        // The intent extra "layout_id" selects a section to scroll to; without it (-1) the screen
        // opens at the top.
        final int id = getActivity().getIntent().getIntExtra("layout_id", -1);
        if (id == -1)
            return rootView;
        // For section 36, notification 3 is also cancelled before scrolling.
        if(id==36){
            ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3);
        }

        final View view = rootView.findViewById(R.id.scroller);
        // Posting defers the scroll until the queued UI work, including layout, has run.
        view.post(new ScrollToSection(BackgroundFeaturesFragment.this,id,view));

        return rootView;
    }

    /**
     * Delegates to the adapter's removeTime.
     */
    public void removeTime(int position) {
        timeAdapter.removeTime(position);
    }

    /**
     * selected is the state before the toggle; both the preference and the widget get its
     * opposite. For example, true stores false and unchecks the box. The id must name a compound
     * button, because the result is not null-checked.
     */
    public void toggleCheckBox(boolean selected, int recyclerViewId, String prefName) {
        PreferenceStore.putBoolean(getActivity(), prefName, !selected);
        CompoundButton compoundButton = rootView.findViewById(recyclerViewId);
        compoundButton.setChecked(!selected);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * view is one option in the group; its grandparent is the container that holds rb_1 to rb_4.
     * The value is stored under "a19" before the buttons are updated.
     */
    public void setInstantCopyAction(int position, View view) {
        PreferenceStore.putInt(getActivity(), "a19", position);
        ViewParent viewParent = view.getParent().getParent();
        setRadioChecked(position, (View) viewParent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null)
            return;
        // A view that still has a parent cannot be added to another container, so the cached tree
        // is detached here to let onCreateView return it again.
        ViewParent parent = rootView.getParent();
        if (parent == null)
            return;
        try {
            ((ViewGroup) parent).removeView(rootView);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Both are loaded in initSettings; a call with animate set to true needs them loaded, and each
     * animated hide replaces hideAnimation.
     */
    private Animation showAnimation, hideAnimation;


    /**
     * Returns early when the view is already in the target state. Showing makes the view visible
     * at once and may play showAnimation. An animated hide keeps the view visible until the
     * animation ends and then sets GONE. An INVISIBLE view counts as neither state, so both
     * branches act on it.
     */
    public void animateVisibility(final boolean show, boolean animate, final View view) {

        if (show) {
            if (view.getVisibility() == View.VISIBLE)
                return;
            view.setVisibility(View.VISIBLE);
            if (animate) {
                view.startAnimation(showAnimation);
            }
        } else {
            if (view.getVisibility() == View.GONE)
                return;
            if (animate) {
                // Each hide gets its own animation, so its listener hides this view even while an
                // earlier hide still runs.
                hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide);
                view.startAnimation(hideAnimation);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the option under "b40", then updates the radio group found inside
     * layout_floating_icon.
     */
    public void setFloatingKeyboardOption(int id) {
        PreferenceStore.putInt(getActivity(), "b40", id);
        setRadioChecked(id, rootView.findViewById(R.id.layout_floating_icon).findViewById(R.id.layout_floating_keyboard));
    }

    /**
     * Stores the position under "k110" and updates the first radio group under
     * layout_floating_icon.
     */
    public void setFloatingIconOption(int position) {
        PreferenceStore.putInt(getActivity(), "k110", position);
        setRadioChecked(position, rootView.findViewById(R.id.layout_floating_icon));
    }

    /**
     * Stores the position under "b42" and updates the buttons under view's grandparent, as
     * setInstantCopyAction does.
     */
    public void setShareTextAction(int position, View view) {
        PreferenceStore.putInt(getActivity(), "b42", position);
        ViewParent viewParent = view.getParent().getParent();
        setRadioChecked(position, (View) viewParent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores the position under "k71" and updates the buttons under view's grandparent.
     */
    public void setInstantWindowPosition(int pos, View view) {

        PreferenceStore.putInt(getActivity(), "k71", pos);
        ViewParent viewParent = view.getParent().getParent();
        setRadioChecked(pos, (View) viewParent);

    }

    /**
     * Stores the source under "b36"; initSettings defaults it to 2, which checks rb_3.
     */
    public void setWordOfDaySource(int pos) {
        PreferenceStore.putInt(getActivity(), "b36", pos);
        setRadioChecked(pos, (View) rootView.findViewById(R.id.word_of_day_source));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Copies every stored preference into its widget. The first animateVisibility call runs before
     * the animations are loaded; this works only because animate is false there.
     */
    public void initSettings() {
        View root = rootView.findViewById(R.id.layout_instant_scanning);
        if (root != null) {
            TextView textView = (TextView) root.findViewById(R.id.instant_scanning_text);
            // The text set here replaces whatever the layout gives this view.
            textView.setText("Enable Copy Text");

            root = root.findViewById(R.id.parent_layout);
            // The options under parent_layout are visible only while "k67" is true, the same key
            // that cb_instant_scanning shows below.
            animateVisibility(PreferenceStore.getBoolean(getActivity(), "k67", false), false, root);
        }

        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide);


        bindCheckBox(R.id.cb_word_of_day, "k46", AppConstants.defaultWordOfDay);
        bindCheckBox(R.id.cb_keep_running, "b13", true);
        // A single value under "a1" (default 50) sets both the indicator transparency and the
        // slider position, so the two start out matching.
        int a = PreferenceStore.getInt(getActivity(), "a1", 50);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.image_indicator);

        Util.setIndicatorTransparency(getActivity(), imageView, a);


        Slider mPointSlider = (Slider) rootView.findViewById(R.id.slider);
        mPointSlider.setValue(a, false);
        // The listener is attached after setValue, so that first value is not written back by it.
        mPointSlider.setOnPositionChangeListener(new IndicatorSliderListener(this));

        // A default of 0 checks rb_1 in each group read this way.
        setRadioChecked(PreferenceStore.getInt(getActivity(), "k110", 0), rootView.findViewById(R.id.layout_floating_icon));
        setRadioChecked(PreferenceStore.getInt(getActivity(), "b40", 0), rootView.findViewById(R.id.layout_floating_keyboard));

        bindCheckBox(R.id.cb_floating_icon, "k108", false);
        bindCheckBox(R.id.cb_removal_icon, "k109", false);
        bindCheckBox(R.id.cb_open_with_copied, "b33", true);
        bindCheckBox(R.id.cb_touch_move, "k111", true);
        setRadioChecked(PreferenceStore.getInt(getActivity(), "a19", 0), rootView.findViewById(R.id.instant_copy_action));
        setRadioChecked(PreferenceStore.getInt(getActivity(), "k71", 0), rootView.findViewById(R.id.instant_window_position));
        setRadioChecked(PreferenceStore.getInt(getActivity(), "b42", 0), rootView.findViewById(R.id.share_text_action));
        setRadioChecked(PreferenceStore.getInt(getActivity(), "b36", 2), rootView.findViewById(R.id.word_of_day_source));

        TextView textView = (TextView) rootView.findViewById(R.id.keep_running_hint);

        textView.setText("If floating icon or Copy Text features stop working please check this option.\n\nIt will show a notification.For some device background features may not run smoothly without a foreground notificaiton.\n\nTo hide the notification go to app settings and uncheck 'Background Features' notification.");


        bindCheckBox(R.id.cb_instant_scanning, "k67", false);
        bindCheckBox(R.id.cb_single_word, "k70", false);
        bindCheckBox(R.id.cb_touch_outside, "k68", true);
        bindCheckBox(R.id.cb_save_history, "k79", true);
        bindCheckBox(R.id.cb_save_paragraph_history, "k86", false);


        root = rootView.findViewById(R.id.layout_floating_icon);
        View compoundButton = root.findViewById(R.id.parent_layout);
        // The floating icon options follow "k108", the same key bound to cb_floating_icon.
        animateVisibility(PreferenceStore.getBoolean(getActivity(), "k108", false), false, compoundButton);
        bindCheckBox(R.id.cb_disable_indicator, "k94", true);
        bindCheckBox(R.id.cb_notification, "k38", false);

        bindCheckBox(R.id.cb_auto_backup_sdcard, "b5", false);
        bindCheckBox(R.id.cb_auto_backup_dropbox, "b46", false);
        bindCheckBox(R.id.cb_auto_backup_google_drive, "b48", false);

        // The stored schedule (default 0, which shows "Schedule - Daily") sets the label text.
        setBackupSchedule(PreferenceStore.getInt(getActivity(), "b49", 0));


        if (rootView != null) {
            RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.word_of_day_setting_rv);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            // The layout manager is set on the UI thread first; the word-of-day data then loads on
            // a new background thread.
            Thread thread = new Thread(new WordOfDaySettingLoader(BackgroundFeaturesFragment.this, rv));
            thread.start();
        }
    }


    /**
     * Applies the same duplicate check and toast as addTime, then inserts at pos.
     */
    public void insertTime(int pos, String time) {
        if (timeAdapter.containsTime(time)) {
            Toast.makeText(getContext(), "This " + Util.formatTime(time, "HH:mm", "hh:mm aa") + " is already added ", Toast.LENGTH_SHORT).show();
            return;
        }
        timeAdapter.insertTime(pos, time);
    }

    public void setCompoundChecked(int id, boolean checked) {
        // id must name a widget of this material CompoundButton type, or the cast throws.
        com.rey.material.widget.CompoundButton compoundButton = (com.rey.material.widget.CompoundButton) rootView.findViewById(id);
        compoundButton.setChecked(checked);
    }

    /**
     * schedule 0, 1 and 2 show Daily, Weekly and Monthly; for example, 1 shows "Schedule -
     * Weekly". The array is indexed only when the label exists, so a value outside 0 to 2 throws
     * only in that case.
     */
    public void setBackupSchedule(int schedule) {
        CharSequence[] items = new CharSequence[]{"Schedule - Daily", "Schedule - Weekly", "Schedule - Monthly"};
        TextView auto_backup_schedule = (TextView) rootView.findViewById(R.id.auto_backup_schedule);
        if (auto_backup_schedule != null) {
            auto_backup_schedule.setText(items[schedule]);
        }
    }
    /**
     * Uses the same posted scroll as onCreateView, for calls made after the view already exists.
     */
    public void scrollToSection(final int id){
        final View view = rootView.findViewById(R.id.scroller);
        view.post(new ScrollToSection(BackgroundFeaturesFragment.this,id,view));
    }
}
