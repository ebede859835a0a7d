package com.solrivo.android.main.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.mobtop.android.german.R;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.activity.DictionaryActivity;

import dictionarydb.DictionaryDatabase;
import models.WordEntry;
import models.WordEntry2;
import models.WordSet;
import models.WordSettings;
import theme.ThemeConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens: theme, window setup, toasts, sizes and the lookups the lists
 * and games make.
 */
public class Util {

    public static byte[] data;
    public static byte[] dataBytes;
    public static byte[] compareBytes;

    /**
     * Sets the stored theme. It must run before super.onCreate so that the views take it.
     */
    public static void applyTheme(Activity activity) {
        // Must run before super.onCreate. The stored index "b52" must lie within
        // ThemeConstants.themeIds.
        activity.setTheme(ThemeConstants.themeIds[PreferenceStore.getInt(activity, "b52", 0)]);
    }

    /**
     * Keeps the screen on while "k36" is set, and applies the stored screen rotation ("k37").
     */
    public static void setupWindow(Activity activity) {
        if (PreferenceStore.getBoolean(activity, "k36", false)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        applyScreenOrientation(activity);
    }

    /**
     * "k37": 0 follows the sensor, 1 keeps portrait, 2 keeps landscape.
     */
    public static void applyScreenOrientation(Activity activity) {
        int[] orientations = {ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE};
        // A stored value outside 0..2 throws ArrayIndexOutOfBoundsException.
        activity.setRequestedOrientation(orientations[PreferenceStore.getInt(activity, "k37", 0)]);
    }

    /**
     * Gives the content the window background of the current theme.
     */
    public static void setupContent(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
        activity.findViewById(android.R.id.content).setBackgroundResource(value.resourceId);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static int dpToPx(Resources resources, int dp) {
        // For example, 16 dp at density 2.0 gives 32 px. The cast cuts off any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * The theme is light unless a dark theme is stored.
     */
    public static boolean isLightTheme(Context context) {
        int themeId = ThemeConstants.themeIds[PreferenceStore.getInt(context, "b52", 0)];
        TypedArray values = context.obtainStyledAttributes(themeId, new int[]{R.attr.isLightTheme});
        // A theme without the attribute counts as light.
        boolean light = values.getBoolean(0, true);
        // Returned to the shared pool, so the array must not be read after this.
        values.recycle();
        return light;
    }

    /**
     * The colour of the thin lines between list rows, darker on a light theme.
     */
    public static int getDividerColor(Context context) {
        // Black at 12% opacity (0x1F) on light themes, white at 20% (0x33) on dark ones.
        return isLightTheme(context) ? 0x1F000000 : 0x33FFFFFF;
    }

    public static PopupMenu createPopupMenu(Context context, View anchor) {
        return new PopupMenu(context, anchor);
    }

    /**
     * Shows a modal dialog with a spinning progress bar; the caller dismisses it when the work is
     * done.
     */
    public static AlertDialog showProgressDialog(Activity activity, String title, String message, boolean cancelable) {
        ProgressBar progressBar = new ProgressBar(activity);
        int padding = dpToPx(activity.getResources(), 16);
        progressBar.setPadding(padding, padding, padding, padding);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(progressBar)
                .setCancelable(cancelable)
                .create();
        // Shown before it is returned, so the caller only has to dismiss it.
        dialog.show();
        return dialog;
    }

    /**
     * The words a game's word source ("a20", "a24") takes from the words table (alias w): 0 every
     * word, 1 the words of the search history, 2 the verbs, 3 the speciality words.
     */
    public static String getWordSourceCondition(int source) {
        // The result is pasted into SQL after AND. "1" is always true and leaves the set
        // unrestricted; any source other than 1 to 3 gives it.
        switch (source) {
            case 1:
                return "w.word IN (SELECT word FROM event_history)";
            case 2:
                return "w.catgry = 'v'";
            case 3:
                return "w.speciality = '1'";
            default:
                return "1";
        }
    }

    /**
     * Question/answer pairs for the word games, from the chosen source and for each selected word
     * type as many as the settings give, mixed in random order. A meaning question shows the
     * German meaning and asks for the word; a synonym question asks for a word of the same sense,
     * an antonym question for the opposite word. Answers are single words of at most 16 letters,
     * as many as the spelling board holds.
     */
    public static List<WordSet> getWordList(DictionaryDatabase database, Context context, int source, WordSettings settings) {
        String condition = getWordSourceCondition(source);
        // Each query ends in a WHERE clause so that the shared conditions can follow with AND; the
        // synonym query's "WHERE 1" is there only for that. Synonyms are other words sharing a
        // synsetid in senses.
        String[] queries = {
                "SELECT w.meaning, w.word AS answer FROM words w WHERE w.meaning IS NOT NULL",
                "SELECT w.word, s.word AS answer FROM words w JOIN senses a ON a.wordid = w.wordid"
                        + " JOIN senses b ON b.synsetid = a.synsetid AND b.wordid <> a.wordid JOIN words s ON s.wordid = b.wordid WHERE 1",
                "SELECT w.word, w.antonym AS answer FROM words w WHERE w.antonym IS NOT NULL"};
        // Meaning questions get no prefix; the others say which relation is asked.
        String[] titles = {"", "Synonym of ", "Antonym of "};
        // Indexes line up with queries and titles.
        int[] counts = {settings.getMeaningCount(), settings.getSynonymCount(), settings.getAntonymCount()};
        List<WordSet> list = new ArrayList<>();
        for (int i = 0; i < queries.length; i++) {
            if (counts[i] == 0) {
                continue;
            }
            // "answer" is the column alias, which SQLite accepts in WHERE. The count is bound as
            // the LIMIT, and RANDOM() draws a new sample on every call.
            Cursor cursor = database.query(queries[i] + " AND " + condition
                    + " AND length(answer) <= 16 AND answer NOT LIKE '% %' ORDER BY RANDOM() LIMIT ?", String.valueOf(counts[i]));
            while (cursor.moveToNext()) {
                list.add(new WordSet(titles[i] + cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        // Shuffled so that the three question kinds are mixed rather than grouped by kind.
        Collections.shuffle(list);
        return list;
    }

    /**
     * Tints the icons of an options menu with the action bar's control colour, so that they show
     * on the bar in every theme.
     */
    public static void styleMenu(AppCompatActivity activity, Menu menu) {
        Context context = activity.getSupportActionBar().getThemedContext();
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorControlNormal, value, true);
        // The attribute may point to a colour resource or hold the colour value itself; resourceId
        // is 0 in the second case.
        int color = value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getIcon() != null) {
                // mutate() keeps the tint from reaching other users of the same icon resource.
                Drawable icon = DrawableCompat.wrap(item.getIcon().mutate());
                DrawableCompat.setTint(icon, color);
                item.setIcon(icon);
            }
        }
    }

    /**
     * Rewrites a time from one pattern to another, e.g. "18:00" from "HH:mm" to "hh:mm aa" gives
     * "06:00 PM"; a time that does not parse is returned as it is.
     */
    public static String formatTime(String time, String fromPattern, String toPattern) {
        try {
            // Locale.US keeps the digits and "AM"/"PM" the same in every device language. parse
            // may stop before the end of the text, so trailing characters are ignored.
            Date date = new SimpleDateFormat(fromPattern, Locale.US).parse(time);
            return new SimpleDateFormat(toPattern, Locale.US).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * The in-app keyboard is drawn on the screen and typed by touch.
     */
    public static boolean isInAppKeyboardSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    /**
     * The keyboard choice "b27" (0 switch, 1 system keyboard, 2 in-app keyboard) starts on the
     * system keyboard where the device has keys, else on the switch between the two.
     */
    public static int getDefaultKeyboardIndex(Context context) {
        // A device that reports hardware keys gets 1 (system keyboard).
        return context.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS ? 0 : 1;
    }

    /**
     * The language of the words the games use: the dictionary's English side.
     */
    public static String getCurrentLanguage(Context context) {
        return "en";
    }

    /**
     * The German meaning of an English word (language "en"), whatever its case; null when it is
     * not in the dictionary.
     */
    public static String getMeaning(String word, String language) {
        // "collate nocase" folds only ASCII letters; other letters must match case exactly.
        try (Cursor cursor = AppUtils.getDatabase(DictionaryApplication.appTracker.getContext())
                .query("select meaning from words where word = ? collate nocase", word)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Shows a word with its meaning in a dialog.
     */
    public static void showWordDetails(Activity activity, WordEntry2 entry) {
        new AlertDialog.Builder(activity)
                .setTitle(entry.getWord())
                .setMessage(entry.getMeaning())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The id of the player's row in the user table, made when the name is new.
     */
    public static int getOrCreateUserId(DictionaryDatabase database, String name, Context context) {
        // An existing name returns its id, so a repeated name gets no second row from here.
        try (Cursor cursor = database.query("select _id from user where name = ?", name)) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        return (int) database.insert("user", values);
    }

    public static String formatMinutes(String minutes) {
        return minutes + " min";
    }

    public static String formatSeconds(String seconds) {
        return seconds + " sec";
    }

    /**
     * Shows the floating indicator with the stored transparency ("a1", 0 opaque .. 100 invisible).
     */
    public static void setIndicatorTransparency(Context context, ImageView imageView, int transparency) {
        // For example, 30 gives alpha 0.7 and 100 gives 0.
        imageView.setAlpha((100 - transparency) / 100f);
    }

    /**
     * The live wallpaper's default meaning text size ("K12"), in pixels.
     */
    public static int getDefaultStatusTextSize(Context context) {
        // 18 sp in pixels: at a scaled density of 2 this is 36.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
    }

    /**
     * The time frames the wallpaper's words may come from ("k102" indexes them).
     */
    public static CharSequence[] getTimeFrameOptions() {
        // "k102" stores an index into this order, so new frames go at the end to keep stored
        // values valid.
        return new CharSequence[]{"All Time", "Today", "Last 7 Days", "Last 30 Days", "Last 365 Days"};
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The rounded background of the tab switch in the fixed-search preview (theme codes 2 and 3).
     */
    public static Drawable getSwitchBackground(Context context, int themeCode) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dpToPx(context.getResources(), 12));
        background.setColor(0x33FFFFFF);
        return background;
    }

    /**
     * The title of a main-screen tab by its id in the tab order "k97" (icons: AppConstants.tabIcons).
     */
    public static String getTabTitle(Context context, int tabId) {
        // tabId indexes the array directly and must lie within tab_titles.
        return context.getResources().getStringArray(R.array.tab_titles)[tabId];
    }

    public static void setIconResource(Context context, ImageView icon, int drawableRes) {
        icon.setImageResource(drawableRes);
    }

    /**
     * The texts of a list's quick-return footer take the bottom-text size of the display settings.
     */
    public static void applyFooterTextStyle(Activity activity, TextView... views) {
        float size = DisplayConfig.getInstance(activity).bottomText;
        for (TextView view : views) {
            // Set in pixels, so no further sp scaling is applied.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * The dictionary has English words only when the meaning column was removed (ActivityDBType).
     */
    public static boolean isSingleLanguage(Activity activity) {
        return !AppUtils.getColumnNames(AppUtils.getDatabase(activity)).contains("meaning");
    }

    /**
     * The language of the meanings.
     */
    public static String getLanguageName(Activity activity) {
        return "German";
    }

    /**
     * A word (or its start) is English unless it only starts meanings, not words.
     */
    public static boolean isEnglishWord(String word, Activity activity) {
        // Prefix match with LIKE: % and _ in the word act as wildcards, and ASCII case is ignored.
        try (Cursor cursor = AppUtils.getDatabase(activity).query(
                "select (select count(*) from words where word like ?), (select count(*) from words where meaning like ?)",
                word + "%", word + "%")) {
            cursor.moveToFirst();
            // A prefix found in neither column counts as English. Only a prefix found among
            // meanings alone does not.
            return cursor.getInt(0) > 0 || cursor.getInt(1) == 0;
        }
    }

    /**
     * Whether the word with this meaning is one of the favorites.
     */
    public static boolean isWordSaved(String word, String meaning, DictionaryDatabase database, Activity activity) {
        // type is bound as text. Only rows of the favorite type count.
        try (Cursor cursor = database.query("select 1 from event_history where word = ? and meaning = ? and type = ?",
                word, meaning, String.valueOf(AppConstants.favoriteType))) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Shows the entry's word on the dictionary's home tab.
     */
    public static void openWordEntry(Activity activity, WordEntry entry) {
        ((DictionaryActivity) activity).openWord(entry);
    }

    /**
     * The text on the clipboard, or null when it holds none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first item is read. coerceToText also turns a URI or intent item into text.
        return clip == null ? null : clip.getItemAt(0).coerceToText(context).toString();
    }

    public static boolean isEmptyText(String text) {
        // Text of only whitespace counts as empty; trim removes characters up to U+0020.
        return text == null || text.trim().isEmpty();
    }
}
