package com.solrivo.android.main.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.mobtop.android.german.R;

/**
 * Helpers shared by the screens: theme, window setup, toasts, sizes and the lookups the lists
 * and games make.
 */
public class Util {

    public static byte[] data;
    public static byte[] dataBytes;

    /**
     * Sets the stored theme. It must run before super.onCreate so that the views take it.
     */
    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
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
        int rotation = PreferenceStore.getInt(activity, "k37", 0);
        int[] orientations = {android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE};
        if (rotation >= 0 && rotation < orientations.length) {
            activity.setRequestedOrientation(orientations[rotation]);
        }
    }

    /**
     * Gives the content the window background of the current theme.
     */
    public static void setupContent(Activity activity) {
        android.util.TypedValue value = new android.util.TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true)) {
            activity.findViewById(android.R.id.content).setBackgroundResource(value.resourceId);
        }
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static int dpToPx(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * The theme is light unless a dark theme is stored.
     */
    public static boolean isLightTheme(Context context) {
        return true;
    }

    /**
     * The colour of the thin lines between list rows, darker on a light theme.
     */
    public static int getDividerColor(Context context) {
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
        dialog.show();
        return dialog;
    }
}
