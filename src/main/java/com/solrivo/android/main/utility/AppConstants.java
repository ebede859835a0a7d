package com.solrivo.android.main.utility;

import android.content.Context;

import com.mobtop.android.german.R;

/**
 * Fixed values and defaults of the app's settings.
 */
public class AppConstants {

    /**
     * The default backup folder ("k61"): "backup" in the app's files on the phone.
     */
    public static String getDefaultPath(Context context) {
        return FilePaths.getFilePath(context, "backup");
    }

    /**
     * The text-size steps "b50" (0 smallest .. 3 standard .. 6 largest): the preview's factor, and
     * the factors DisplayConfig scales wide texts, small texts and the upper/bottom texts by.
     */
    public static final float[] textSizeFactors = {0.7f, 0.8f, 0.9f, 1f, 1.15f, 1.3f, 1.5f};
    /**
     * The same array, not a copy: changing an entry of one changes the other.
     */
    public static final float[] widthFactors = textSizeFactors;
    /**
     * Seven entries like textSizeFactors, with 1 at step 3, so one step indexes every table.
     */
    public static final float[] textFactors = {0.8f, 0.87f, 0.94f, 1f, 1.1f, 1.2f, 1.3f};
    public static final float[] bottomTextFactors = {0.85f, 0.9f, 0.95f, 1f, 1.05f, 1.1f, 1.2f};

    /**
     * Names of the parts of speech, by the index stored in the order "b57".
     */
    public static int[] defaultPartIndexes() {
        // A new array on each call, so a caller may change it freely.
        return new int[]{R.string.part_noun, R.string.part_verb, R.string.part_adjective, R.string.part_adverb};
    }

    // Defaults of the display settings: home screen cards, action button ("k77": search),
    // keyboard at start, icon-only tabs.
    public static boolean defaultSaveWordState = true;
    public static boolean defaultSaveQuoteState = true;
    public static boolean defaultSaveQuestionState = true;
    public static boolean defaultSaveHistoryState = true;
    public static boolean defaultSearchButton = true;
    public static boolean defaultStartUpKeyboard = false;
    public static boolean defaultIconicTab = false;

    /**
     * 0 is the dictionary; 1 is the messenger mode, which has no in-app keyboard.
     */
    public static int appMode = 0;

    /**
     * Suggestion types "b12" (app) and "b44" (window): -1 none, else suggestionTypeNames[type + 1].
     */
    public static int defaultSuggestionType = 0;
    /**
     * Index is type + 1: the default type 0 is "Starting Letters", -1 is "None".
     */
    public static final String[] suggestionTypeNames = {"None", "Starting Letters", "Similar Spelling", "Similar Sound"};

    /**
     * The "Find Word" game's word file, built from the dictionary on the game's first start.
     */
    public static String getGameDataPath(Context context) {
        return FilePaths.getFilePath(context, "game/words.dat");
    }

    /**
     * The word of the day is on ("k46") until the user turns it off.
     */
    public static boolean defaultWordOfDay = true;

    /**
     * The live wallpaper shows a plain colour ("K10") rather than a photo ("k31") at first.
     */
    public static boolean getDefaultUsePhoto(Context context) {
        // The context is not read; the default is always false.
        return false;
    }

    /**
     * The live wallpaper's top margin "K8", in steps of 10 px: a quarter of the screen height.
     */
    public static int getDefaultTopMargin(Context context) {
        // A screen 2000 px high gives 50 steps of 10 px, 500 px, a quarter.
        return context.getResources().getDisplayMetrics().heightPixels / 40;
    }

    /**
     * 1: the fixed-search preview shows the tab switch with its rounded background.
     */
    public static int messengerSwitchMode = 1;

    /**
     * Icons of the main-screen tabs by tab id (0 home, 1 words, 2 scan, 3 history, 4 favorite,
     * 5 word book, 6 category); titles: Util.getTabTitle.
     */
    public static final int[] tabIcons = {R.drawable.tab_home, R.drawable.tab_words, R.drawable.tab_scan,
            R.drawable.tab_history, R.drawable.tab_favorite, R.drawable.tab_word_book, R.drawable.tab_category};

    /**
     * event_history.type of the favorite words; the search history has type 0.
     */
    public static final int favoriteType = 1;
}
