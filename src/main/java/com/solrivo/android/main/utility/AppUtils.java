package com.solrivo.android.main.utility;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;

import dictionarydb.DictionaryDatabase;

/**
 * App-wide helpers: the shared dictionary database, dialogs, links and ads state.
 */
public class AppUtils {

    public static byte[] sharedBytes;

    private static DictionaryDatabase database;

    /**
     * The one open dictionary database of the running application, created from the shipped
     * schema and data on first use.
     */
    public static synchronized DictionaryDatabase getDatabase(Context context) {
        if (database == null || database.context != context.getApplicationContext()) {
            database = new DictionaryDatabase(context);
            database.getWritableDatabase();
        }
        return database;
    }

    /**
     * Opens the database file again, for after it was changed or replaced.
     */
    public static synchronized DictionaryDatabase loadDatabase(Context context) {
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
        db.close();
        if (database != null) {
            database.close();
            database = null;
        }
        new File(path).delete();
        new File(path + "-journal").delete();
        getDatabase(context);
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
        android.app.WallpaperInfo info = android.app.WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && info.getComponent().equals(new android.content.ComponentName(context, wallpaper.WordWallpaperService.class));
    }

    /**
     * Opens the system's live wallpaper preview for the app's wallpaper; the result comes back
     * under requestCode.
     */
    public static void setLiveWallpaper(android.app.Activity activity, int requestCode) {
        android.content.Intent intent = new android.content.Intent(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new android.content.ComponentName(activity, wallpaper.WordWallpaperService.class));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Asks the user to confirm; listener gets the tap on the positive button, the negative one
     * only closes the dialog.
     */
    public static void showConfirmDialog(android.app.Activity activity, String title, String message, String positive, String negative, android.content.DialogInterface.OnClickListener listener) {
        new android.app.AlertDialog.Builder(activity)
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
        android.util.TypedValue value = new android.util.TypedValue();
        context.getTheme().resolveAttribute(com.mobtop.android.german.R.attr.colorPrimary, value, true);
        return value.resourceId != 0 ? androidx.core.content.ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /**
     * The drawer stays shut while its menu is being built; afterDrawerSetup lets it open.
     */
    public static void prepareDrawer(com.solrivo.android.main.activity.DBhandlerActivity activity) {
        activity.drawerLayout.setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public static void afterDrawerSetup(com.solrivo.android.main.activity.DBhandlerActivity activity) {
        activity.drawerLayout.setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Ads are off once the ads-free purchase "a40" is made.
     */
    public static boolean isAdFree(Context context) {
        return PreferenceStore.getBoolean(context, "a40", false);
    }

    private static long lastAdTime;

    /**
     * The ad policy: at most one interstitial a minute.
     */
    public static synchronized boolean shouldShowAd(Context context) {
        long now = System.currentTimeMillis();
        if (now - lastAdTime < 60 * 1000L) {
            return false;
        }
        lastAdTime = now;
        return true;
    }

    public static void removeLiveWallpaper(Context context) {
        try {
            android.app.WallpaperManager.getInstance(context).clear();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The last part of the app's package name (after "com.mobtop.android.").
     */
    public static String getAppSuffix() {
        String packageName = com.solrivo.android.main.DictionaryApplication.appTracker.getPackageName();
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    /**
     * Opens the app when it is installed, else its page in the app store.
     */
    public static void openOrInstallApp(String packageName, android.app.Activity activity) {
        android.content.Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
        } else {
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
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the address in another app; a store address falls back to the store's web page.
     */
    public static void openUrl(android.app.Activity activity, String url) {
        try {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            if (url.startsWith("market://")) {
                openUrl(activity, "https://play.google.com/store/apps/" + url.substring("market://".length()));
            } else {
                Util.showToast(activity, "No app found to open " + url, android.widget.Toast.LENGTH_LONG);
            }
        }
    }

    public static void sendEmail(android.app.Activity activity, String subject, String body) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"));
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Util.showToast(activity, "No email app found", android.widget.Toast.LENGTH_LONG);
        }
    }

    public static void webSearch(android.app.Activity activity, String query) {
        openUrl(activity, "https://www.google.com/search?q=" + android.net.Uri.encode(query));
    }

    public static void rateApp(android.app.Activity activity) {
        openUrl(activity, "market://details?id=" + activity.getPackageName());
    }

    /**
     * Without the storage permission the app can not run: all of its screens close.
     */
    public static void onPermissionDenied(android.app.Activity activity) {
        activity.finishAffinity();
    }

    /**
     * The publisher's other apps in the app store.
     */
    public static void showMoreApps(android.app.Activity activity) {
        openUrl(activity, "market://search?q=" + activity.getPackageName().substring(0, activity.getPackageName().lastIndexOf('.')));
    }

    /**
     * The file of an installed app's package, or null when the app is not installed.
     */
    public static String getApkPath(android.content.pm.PackageManager manager, String packageName) {
        try {
            return manager.getApplicationInfo(packageName, 0).sourceDir;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hands the file to another app (action ACTION_SEND shares it) through the app's file
     * provider.
     */
    public static void shareFile(android.app.Activity activity, String path, String action) {
        android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        android.content.Intent intent = new android.content.Intent(action);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(android.content.Intent.createChooser(intent, "Share via"));
    }

    /**
     * Shares the app's store address as text.
     */
    public static void shareApp(android.app.Activity activity) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(com.mobtop.android.german.R.string.app_name));
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(android.content.Intent.createChooser(intent, "Share via"));
    }

    /**
     * A colour resource of the stored theme "b52": which 0 is its primary colour, 1 its secondary.
     */
    public static int getThemeColorRes(Context context, int which) {
        int index = PreferenceStore.getInt(context, "b52", 0);
        return which == 0 ? theme.ThemeConstants.primaryColors[index] : theme.ThemeConstants.secondaryColors[index];
    }
}
