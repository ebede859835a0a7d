/*
 * Shows the general settings screen. It inflates one layout, sizes each label listed in
 * onCreateView from the shared DisplayConfig, and fills checkboxes, radio groups and text from
 * values read through PreferenceStore. The host must be ActivitySettings. onCreateView registers
 * the fragment there, and the activity's initial section decides whether refreshSettings runs at
 * once or 30 ms later on the activity's handler. refreshSettings loads the stored values in one
 * pass. updateKeyboardRadio, updateSpeechPronunciation, updateWordsLimit and refreshSuggestions
 * are public and each redraws one part. The inflated view is kept and reused whenever the
 * fragment's view is created again.
 */
package app.dictionary.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobtop.android.german.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

public class GeneralSettingsFragment extends Fragment {

    /**
     * Inflated once and kept for the fragment's life. onCreateView returns it again instead of
     * inflating, and onDestroyView detaches it from its old parent so it can be added to a new
     * one.
     */
    View rootView;
    int textSizeIndex = 6;
    int keyboardModeIndex = 1;
    /**
     * Set in onCreate, so it is ready before onCreateView reads its text sizes.
     */
    DisplayConfig displaySettings;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displaySettings = DisplayConfig.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((ActivitySettings) getActivity()).generalSettingsFragment = this;
        // Returning the cached view keeps its checked states and skips inflating and sizing again.
        // The cast above still runs on every call, so the host must always be an ActivitySettings.
        if (rootView != null) {
            return rootView;
        }
        textSizeIndex = Util.dpToPx(getResources(), textSizeIndex);
        keyboardModeIndex = Util.dpToPx(getResources(), keyboardModeIndex);
        rootView = inflater.inflate(R.layout.fragment_general, container, false);

        // An initial section of -1 or 0 fills the values at once. Any other section defers the
        // fill by 30 ms on the activity's handler.
        if (((ActivitySettings) getActivity()).getInitialSection() == -1 || ((ActivitySettings) getActivity()).getInitialSection() == 0) {
            refreshSettings();
        } else {
            ((ActivitySettings) getActivity()).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // By the time the delayed task runs the fragment may have lost its activity,
                    // in which case nothing is filled; an exception from the fill is only logged.
                    if (getActivity() == null)
                        return;
                    try {
                        refreshSettings();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 30);
        }

        // Each title label here takes settingItemTitle and each description or option label takes
        // settingItemSubTitle, both read as raw pixels because of COMPLEX_UNIT_PX.
        TextView inappTitle = (TextView) rootView.findViewById(R.id.tv_inapp_description);
        TextView keyboardSwitch = (TextView) rootView.findViewById(R.id.keyboard_switch);
        TextView defaultKeyboard = (TextView) rootView.findViewById(R.id.keyboard_default);
        TextView inAppKeyboard = (TextView) rootView.findViewById(R.id.keyboard_inapp);
        inappTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemTitle);
        keyboardSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemSubTitle);
        defaultKeyboard.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemSubTitle);
        inAppKeyboard.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemSubTitle);

        TextView suggType = (TextView) rootView.findViewById(R.id.suggestion_type);
        TextView suggWindow = (TextView) rootView.findViewById(R.id.suggestion_type_window);
        TextView tvWordLimit = (TextView) rootView.findViewById(R.id.word_limit_text);
        TextView wordsLimit = (TextView) rootView.findViewById(R.id.words_limit);
        suggType.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemTitle);
        suggWindow.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemTitle);
        tvWordLimit.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemTitle);
        wordsLimit.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemSubTitle);

        TextView speechPronunciation = (TextView) rootView.findViewById(R.id.tv_speech_pronunciation);
        TextView us = (TextView) rootView.findViewById(R.id.speech_american);
        TextView uk = (TextView) rootView.findViewById(R.id.speech_british);
        TextView system = (TextView) rootView.findViewById(R.id.speech_system);
        speechPronunciation.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemTitle);
        us.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemSubTitle);
        uk.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemSubTitle);
        system.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemSubTitle);

        TextView allowTtsTitle = (TextView) rootView.findViewById(R.id.allow_tts_meaning);
        TextView allowTtsSubTitle = (TextView) rootView.findViewById(R.id.allow_tts_meaning_description);
        allowTtsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemTitle);
        allowTtsSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemSubTitle);

        TextView includeMeaningTitle = (TextView) rootView.findViewById(R.id.include_meaning_from_other_app);
        TextView includeMeaningSubTitle = (TextView) rootView.findViewById(R.id.include_meaning_from_other_app_description);
        includeMeaningTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemTitle);
        includeMeaningSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemSubTitle);

        TextView voiceSearchTitle = (TextView) rootView.findViewById(R.id.voice_search_top_word);
        TextView voiceSearchSubTitle = (TextView) rootView.findViewById(R.id.voice_search_top_word_description);
        voiceSearchTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemTitle);
        voiceSearchSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemSubTitle);

        TextView listTitle = (TextView) rootView.findViewById(R.id.history_list_while_searching);
        TextView listSubTitle = (TextView) rootView.findViewById(R.id.history_list_while_searching_description);
        listTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemTitle);
        listSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemSubTitle);

        TextView turnOnMsgTitle = (TextView) rootView.findViewById(R.id.tts_warning_toast);
        TextView turnOnMsgSubTitle = (TextView) rootView.findViewById(R.id.tts_warning_toast_desciption);
        turnOnMsgTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemTitle);
        turnOnMsgSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.settingItemSubTitle);

        return rootView;
    }

    /**
     * When appMode is 1 the keyboard block is hidden outright. Otherwise it is checked only while
     * still visible, so once it is hidden for lack of in-app keyboard support (together with its
     * description) it stays hidden and later calls skip the check. Each checkbox falls back to its
     * default when its key has no stored value, and only a16 defaults to checked.
     */
    public void refreshSettings() {
        if (AppConstants.appMode == 1) {
            rootView.findViewById(R.id.layout_inapp_keyboard).setVisibility(View.GONE);
        } else if (rootView.findViewById(R.id.layout_inapp_keyboard).getVisibility() != View.GONE) {
            if (!Util.isInAppKeyboardSupported(getActivity())) {
                rootView.findViewById(R.id.layout_inapp_keyboard).setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_inapp_description).setVisibility(View.GONE);
            } else {
                updateKeyboardRadio();
            }

        }
        bindSuggestionText("b12", "app", R.id.suggestion_type);
        bindSuggestionText("b44", "window", R.id.suggestion_type_window);
        updateWordsLimit();
        updateSpeechPronunciation();
        bindCheckBox(R.id.cb_allow_tts_meaning, "b4", false);
        bindCheckBox(R.id.cb_pre_populated, "a10", false);
        bindCheckBox(R.id.cb_include_meaning_from_other, "a9", false);
        bindCheckBox(R.id.cb_tts_warning_text, "a16", true);
        bindCheckBox(R.id.cb_voice_search_top_result, "a17", false);
        bindCheckBox(R.id.cb_exit_warning_dialog, "a11", false);
    }

    public void updateKeyboardRadio() {
        // The keyboard index from Util is used only when b27 has no stored value. The result must
        // be 0, 1 or 2 for selectRadioButton.
        int keyboardIndex = PreferenceStore.getInt(getActivity(), "b27", Util.getDefaultKeyboardIndex(getActivity()));
        selectRadioButton(keyboardIndex, rootView.findViewById(R.id.key_board));
    }

    /**
     * A missing checkbox id ends the call quietly. Only the checked state is set; no listener is
     * attached here.
     */
    private void bindCheckBox(int id, String key, boolean defaultValue) {
        CompoundButton cb = (CompoundButton) rootView.findViewById(id);
        if (cb == null)
            return;
        boolean checked = PreferenceStore.getBoolean(getActivity(), key, defaultValue);
        cb.setChecked(checked);
    }

    /**
     * A stored -1 shows the no-suggestion text. Any other value is shifted by one into
     * suggestionTypeNames, so a stored 0 shows name 1 and a stored 2 shows name 3, as in
     * "Suggestion (app): " followed by that name.
     */
    private void bindSuggestionText(String key, String type, int textId) {
        int suggestTypeId = PreferenceStore.getInt(getActivity(), key, AppConstants.defaultSuggestionType);
        if (suggestTypeId == -1) {
            ((TextView) rootView.findViewById(textId)).setText("No Suggestion (" + type + ")");
        } else {
            ((TextView) rootView.findViewById(textId)).setText("Suggestion (" + type + "): " + AppConstants.suggestionTypeNames[suggestTypeId + 1]);
        }
    }

    /**
     * When b32 has no stored value it falls back to 2, which selects the third radio, rb_3.
     */
    public void updateSpeechPronunciation() {
        selectRadioButton(PreferenceStore.getInt(getActivity(), "b32", 2),
                rootView.findViewById(R.id.speech_pronunciation));
    }


    /**
     * The stored index maps to a multiple of five: index 0 shows 5, index 1 shows 10 and index 3
     * shows 20.
     */
    public void updateWordsLimit() {
        int limitIndex = PreferenceStore.getInt(getActivity(), "K28", 0);
        ((TextView) rootView.findViewById(R.id.words_limit)).setText("" + 5 * (limitIndex + 1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With no view, or a view that has no parent, there is nothing to detach. Removing the
        // cached root from its container lets the next onCreateView return it to a new parent,
        // because a view that still has a parent cannot be added to another.
        if (rootView == null)
            return;
        ViewParent viewParent = rootView.getParent();
        if (viewParent == null) {
            return;
        }
        try {
            ((ViewGroup) viewParent).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks exactly one of the radios rb_1, rb_2 and rb_3 inside the given group and unchecks the
     * other two. id must be 0, 1 or 2, because it indexes a three-slot array outside any try and
     * any other value throws to the caller. A radio that is not found or cannot be cast stops the
     * loop, and that exception is swallowed, leaving the later radios unchanged.
     */
    public void selectRadioButton(int id, View layout) {
        CompoundButton radios[] = new CompoundButton[3];
        try {
            radios[0] = (CompoundButton) layout.findViewById(R.id.rb_1);
            radios[1] = (CompoundButton) layout.findViewById(R.id.rb_2);
            radios[2] = (CompoundButton) layout.findViewById(R.id.rb_3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean selectionState[] = new boolean[3];
        selectionState[id] = true;
        try {
            for (int i = 0; i < radios.length; i++) {
                radios[i].setChecked(selectionState[i]);
                radios[i].invalidate();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Maps a section index to a block in the layout and scrolls to it: 21 and 22 both go to
     * suggestions, 23 to speech pronunciation, and 0, 6, 18, 19 and 20 each to their own block.
     * The lookup is posted to the scroller and the scroll is posted again to the target, so both
     * run after a layout pass and getTop gives the laid-out position. Any other index leaves id at
     * 0, and when no view is found the call does nothing.
     */
    public void scrollToSection(final int index) {
        final View scroller = rootView.findViewById(R.id.scroller);
        scroller.post(new Runnable() {
            @Override
            public void run() {
                int id = 0;
                switch (index) {
                    case 21:
                    case 22:
                        id = R.id.layout_suggestions;
                        break;
                    case 23:
                        id = R.id.layout_speech_pronunciation;
                        break;
                    case 0:
                        id = R.id.speak_meaning_after_english;
                        break;
                    case 6:
                        id = R.id.layout_include_other_app;
                        break;
                    case 18:
                        id = R.id.layout_history_list_on_suggestions;
                        break;
                    case 19:
                        id = R.id.layout_voice_search_top_word;
                        break;
                    case 20:
                        id = R.id.layout_tts_warning_dialog;
                        break;
                }
                final View targetView = rootView.findViewById(id);
                if (targetView == null) {
                    return;
                }
                targetView.post(new Runnable() {
                    @Override
                    public void run() {
                        scroller.setScrollY(targetView.getTop());
                    }
                });
            }
        });

    }

    /**
     * Redraws only the two suggestion labels, using the same keys and labels as refreshSettings.
     */
    public void refreshSuggestions() {
        bindSuggestionText("b12", "app", R.id.suggestion_type);
        bindSuggestionText("b44", "window", R.id.suggestion_type_window);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }
}
