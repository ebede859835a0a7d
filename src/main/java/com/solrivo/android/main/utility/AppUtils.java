package com.solrivo.android.main.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mobtop.android.german.R;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.activity.DBhandlerActivity;

import dictionarydb.DictionaryDatabase;
import theme.ThemeConstants;
import wallpaper.WordWallpaperService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * App-wide helpers: the shared dictionary database, dialogs, links and ads state.
 */
public class AppUtils {

    public static byte[] sharedBytes;

    /**
     * Held for the life of the process. getDatabase, loadDatabase and resetDatabase are
     * synchronized on the class, so only one of them makes or swaps the instance at a time.
     */
    private static DictionaryDatabase database;

    /**
     * The one open dictionary database of the running application, created from the shipped
     * schema and data on first use.
     */
    public static synchronized DictionaryDatabase getDatabase(Context context) {
        // A new instance is made when none exists yet or when its context is not this context's
        // application context.
        if (database == null || database.context != context.getApplicationContext()) {
            database = new DictionaryDatabase(context);
            // Opens the database at once, so creation work runs here and not on the first query.
            database.getWritableDatabase();
        }
        return database;
    }

    /**
     * Opens the database file again, for after it was changed or replaced.
     */
    public static synchronized DictionaryDatabase loadDatabase(Context context) {
        // The old instance is closed and dropped first. Otherwise getDatabase would hand back the
        // same open instance when the context matches.
        if (database != null) {
            database.close();
            database = null;
        }
        return getDatabase(context);
    }

    /**
     * Replaces the database file at path with the initial database.
     */
    public static synchronized void resetDatabase(DictionaryDatabase db, Context context, String path) {
        // The handle is closed before its file and the SQLite rollback journal beside it are
        // removed. loadDatabase then makes a new instance, which builds the initial database
        // again.
        db.close();
        new File(path).delete();
        new File(path + "-journal").delete();
        loadDatabase(context);
    }

    /**
     * The columns of the words table, or null when they can not be read.
     */
    public static ArrayList<String> getColumnNames(DictionaryDatabase db) {
        ArrayList<String> names = new ArrayList<>();
        try (Cursor cursor = db.query("PRAGMA table_info(words)")) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(nameIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return names;
    }

    /**
     * Whether the app's live wallpaper (wallpaper.WordWallpaperService) is the one in use.
     */
    public static boolean isLiveWallpaperSet(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // A null info means no live wallpaper is set. Only a component match with this app's
        // service counts.
        return info != null && info.getComponent().equals(new ComponentName(context, WordWallpaperService.class));
    }

    /**
     * Opens the system's live wallpaper preview for the app's wallpaper; the result comes back
     * under requestCode.
     */
    public static void setLiveWallpaper(Activity activity, int requestCode) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, WordWallpaperService.class));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Asks the user to confirm; listener gets the tap on the positive button, the negative one
     * only closes the dialog.
     */
    public static void showConfirmDialog(Activity activity, String title, String message, String positive, String negative, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, null)
                .show();
    }

    /**
     * How often the app was started: the launch count "k106" kept by the drawer screens.
     */
    public static int getUsageCount(Context context) {
        return PreferenceStore.getInt(context, "k106", 0);
    }

    /**
     * The primary colour of the current theme.
     */
    public static int getThemeColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    /**
     * The drawer stays shut while its menu is being built; afterDrawerSetup lets it open.
     */
    public static void prepareDrawer(DBhandlerActivity activity) {
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Must follow prepareDrawer, or the drawer stays locked closed.
     */
    public static void afterDrawerSetup(DBhandlerActivity activity) {
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Ads are off once the ads-free purchase "a40" is made.
     */
    public static boolean isAdFree(Context context) {
        return PreferenceStore.getBoolean(context, "a40", false);
    }

    /**
     * Starts at 0, so the first call in a process always allows an ad. It is kept only in memory,
     * so a restart resets it.
     */
    private static long lastAdTime;

    /**
     * The ad policy: at most one interstitial a minute.
     */
    public static synchronized boolean shouldShowAd(Context context) {
        long now = System.currentTimeMillis();
        // For example, an ad allowed at 10 000 ms blocks calls until 70 000 ms. A clock set back
        // makes the difference negative, which also blocks.
        if (now - lastAdTime < 60 * 1000L) {
            return false;
        }
        // Only an allowed call moves the window forward. Refused calls do not extend it.
        lastAdTime = now;
        return true;
    }

    /**
     * Clears the current wallpaper without checking which one is set.
     */
    public static void removeLiveWallpaper(Context context) {
        try {
            WallpaperManager.getInstance(context).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The last part of the app's package name (after "com.mobtop.android.").
     */
    public static String getAppSuffix() {
        String packageName = DictionaryApplication.appTracker.getPackageName();
        // For example, "com.mobtop.android.german" gives "german". A name without a dot comes back
        // whole, since lastIndexOf gives -1.
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    /**
     * Opens the app when it is installed, else its page in the app store.
     */
    public static void openOrInstallApp(String packageName, Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
        } else {
            // A market: address needs an app store app. openUrl shows a toast when none can take
            // it.
            openUrl(activity, "market://details?id=" + packageName);
        }
    }

    /**
     * The class name of the app's start (launcher) activity.
     */
    public static String getHomeActivityName(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Opens the address in another app.
     */
    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Util.showToast(activity, "No app found to open " + url, Toast.LENGTH_LONG);
        }
    }

    public static void sendEmail(Activity activity, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Util.showToast(activity, "No email app found", Toast.LENGTH_LONG);
        }
    }

    public static void webSearch(Activity activity, String query) {
        // Uri.encode escapes spaces and reserved characters, so the query stays one parameter.
        openUrl(activity, "https://www.google.com/search?q=" + Uri.encode(query));
    }

    public static void rateApp(Activity activity) {
        openUrl(activity, "market://details?id=" + activity.getPackageName());
    }

    /**
     * Without the storage permission the app can not run: all of its screens close.
     */
    public static void onPermissionDenied(Activity activity) {
        activity.finishAffinity();
    }

    /**
     * The publisher's other apps in the app store.
     */
    public static void showMoreApps(Activity activity) {
        // Drops the last package segment. For example, "com.mobtop.android.german" searches for
        // "com.mobtop.android".
        openUrl(activity, "market://search?q=" + activity.getPackageName().substring(0, activity.getPackageName().lastIndexOf('.')));
    }

    /**
     * The file of an installed app's package, or null when the app is not installed.
     */
    public static String getApkPath(PackageManager manager, String packageName) {
        try {
            return manager.getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hands the file to another app (action ACTION_SEND shares it) through the app's file
     * provider.
     */
    public static void shareFile(Activity activity, String path, String action) {
        // The authority is the package name plus ".fileprovider" and must match the provider's
        // declaration. getUriForFile throws IllegalArgumentException for a path outside the
        // provider's configured paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(action);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without a storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Shares the app's store address as text.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * A colour resource of the stored theme "b52": which 0 is its primary colour, 1 its secondary.
     */
    public static int getThemeColorRes(Context context, int which) {
        int index = PreferenceStore.getInt(context, "b52", 0);
        // Any which other than 0 gives the secondary colour. The stored index must lie within both
        // arrays.
        return which == 0 ? ThemeConstants.primaryColors[index] : ThemeConstants.secondaryColors[index];
    }
}
