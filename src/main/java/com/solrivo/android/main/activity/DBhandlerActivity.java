/*
 * Base activity for the app's screens: it builds the navigation drawer, shows numbered dialogs,
 * drives interstitial ads and in-app billing, and tears down shared singletons when the
 * launcher-started instance is destroyed. onCreate makes mainHandler, and onPostCreate then runs
 * loadData, the subclass's refreshUi and handleIntent in that order. prepareLayout builds the
 * tiled textures and then the drawer, whose entries carry handler names that onDrawerItemClick
 * invokes by reflection on the public onXxx methods below. State is shared through preference keys
 * such as the k106 counter, a40 and a11, the static AdManager.instance and AppState. Subclasses
 * supply refreshUi, handleIntent, reloadData, onSessionStart and showAppDialog.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CategoryItem;
import adapters.CategoryItemBase;
import adapters.FavoriteCategoryItem;
import adapters.MenuAdapter;
import ads.AdManager;
import ads.OptionalFeatureListener;
import billing.BillingHelper;
import broadcast.LocalBroadcasts;
import callbacks.FeatureCallback;
import com.android.billingclient.api.BillingClient;
import com.game.tpcstld.GameActivity2048;
import com.google.android.play.core.assetpacks.r1;
import com.mobtop.android.german.R;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppState;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.FilePaths;
import com.solrivo.android.main.utility.IconCache;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import dictionarydb.DictionaryDatabase;
import features.FeatureManager;
import features.FeatureManagerProvider;
import loader.ContentLoader;
import loader.ContentLoaderConfig;
import models.ItemTag;
import models.MenuEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

public abstract class DBhandlerActivity extends BottomSheetActivity {

    /**
     * Used as the default for the k106 counter, so "never counted" and "counted zero times" read
     * the same.
     */
    final public static int NO_REQUEST = 0;

    static {
        // Runs once when the class loads, before any subclass inflates a layout, so vector
        // drawables referenced from resources can be resolved by AppCompat on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Both drawables wrap the same bitmap built in setupBackgroundTextures; setupNavigationDrawer
     * reads them, so that method must run first or the header and bottom item get a null
     * background.
     */
    public BitmapDrawable leftHeaderBackground;
    public BitmapDrawable bottomItemBackground;

    // All view
    public DrawerLayout drawerLayout;
    /**
     * Set only when the drawer's left panel contains a header layout; stays null otherwise.
     */
    public View headerView;
    public FloatingActionButton fab;

    /**
     * Filled by loadData in onPostCreate and replaced in onActivityResult after a database change;
     * it may be null, and callers such as handleDialogResult check before use.
     */
    public DictionaryDatabase database;
    /**
     * Created in onCreate on the main looper; every delayed ActivityRunnable and DelayedAction
     * posted here runs on the UI thread, so nothing may post before onCreate.
     */
    public Handler mainHandler;

    /**
     * Fetched lazily on the first ensureOptionalFeature call and then kept for the life of the
     * activity.
     */
    public FeatureManager featureManager;

    /**
     * Takes the installed-feature set from the manager; when the name is present the callback runs
     * at once on the calling thread, otherwise a confirm dialog is shown whose listener gets the
     * same callback and name to handle the install.
     */
    public final void ensureOptionalFeature(String name, FeatureCallback listener) {
        if (featureManager == null) {
            featureManager = (FeatureManager) FeatureManagerProvider.get(this).managerSource.get();
        }
        if (featureManager.getInstalledFeatures().contains(name)) {
            listener.onAvailable();
            return;
        }
        String title = "This is optional feature";
        String message = "If you install this, it will increase the application size.";
        AppUtils.showConfirmDialog(this, title, message, "Continue", "Cancel", new OptionalFeatureListener(this, listener, name, 7, false));
    }

    /**
     * Runs its checks only until trialChecked becomes true, after which every call returns at
     * once.
     */
    public void checkTrialPeriod() {
        if (trialChecked) {
            return;
        }
        byte[] bytes = AppUtils.sharedBytes;
        long installTime;
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            installTime = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installTime = 0;
        }
        // The two steps give one day in milliseconds: 1000 * 3600 = 3,600,000, times 24 =
        // 86,400,000.
        long limit = 1000 * 3600;
        limit *= 24;
        // A failed package lookup leaves installTime at 0; then the usage count stands in, so
        // releaseAds fires only once the count passes 20, for example at 21 and not at 20.
        if (installTime == 0) {
            if (AppUtils.getUsageCount(this) > 20) {
                trialChecked = true;
                releaseAds();
            }
            return;
        }
        // Example: installed at time T, the expiry is T + 86,400,000, so a call made more than one
        // day after install marks the check done and calls releaseAds.
        long expiry = installTime + limit;
        if (installTime != 0 && expiry < System.currentTimeMillis()) {
            trialChecked = true;
            releaseAds();
        }
    }

    /**
     * Handles the positive-side button for the dialog ids shown by showAppDialog; returns false
     * for any other id so the caller can treat it as unhandled.
     */
    public final boolean handleDialogAction(int id, int button) {
        switch (id) {
            case 3:
                // Uses request code 1, which onRequestPermissionsResult checks before starting the
                // follow-up work.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return true;
            case 4:
                finish();
                return true;
            case 9:
                // Button -1 stores a11 as true; onBackPressed later shows dialog 9 only while a11
                // is true and the screen came from the launcher.
                boolean checked = (button == -1);
                PreferenceStore.putBoolean(this, "a11", checked);
                finish();
                return true;
            case 10:
                // Stores k105 from the button, then shares the app whatever the button was.
                PreferenceStore.putBoolean(this, "k105", button == 0);
                onShareClick(null);
                return true;
            case 12:
                // Setting b45 stops setupNavigationDrawer from showing dialog 12 again.
                PreferenceStore.putBoolean(this, "b45", true);
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true only when the start drawer was open and got closed, which lets consumeBackPress
     * treat a back press as used up.
     */
    public final boolean closeDrawer() {
        if (drawerLayout == null) {
            return false;
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    /**
     * Fills in the builder for each dialog id that showAppDialog uses: a plain message, or a
     * checkbox list with its labels and checked ids. It returns false for unknown ids.
     */
    public final boolean configureDialog(int id, SimpleDialog.Builder builder) {
        // Each case matches a case in handleDialogAction and handleDialogResult; ids 9 and 10
        // build a single checkbox list instead of a message, each with one item and id -1.
        switch (id) {
            case 3:
                byte[] bytes = AppUtils.sharedBytes;
                builder.message("App needs access to your sd card to manipulate Application data. We will not access any of your sd card content except Application data.");
                builder.title("Why need sd card access?");
                builder.positiveAction("OK");
                return true;
            case 4:
                builder.message("There is a problem with data. Please ensure that your device storage is not full and has some space to manipulate Application data. Please try again later. Sorry for the inconvenience.");
                builder.title("Application data not found!!!");
                builder.positiveAction("OK");
                builder.negativeAction("Try Again");
                return true;
            case 9:
                CharSequence[] items = {"Don't show this dialog again"};
                int[] itemIds = {-1};
                builder.multiChoiceItems(items, itemIds);
                builder.title("DO YOU REALLY WANT TO EXIT " + getString(R.string.app_name) + "?");
                builder.positiveAction("EXIT");
                builder.negativeAction("CANCEL");
                return true;
            case 10:
                CharSequence[] item = {"Don't show this dialog again"};
                int[] idEntry = {-1};
                builder.multiChoiceItems(item, idEntry);
                builder.title("Please share " + getString(R.string.app_name) + " with friends");
                builder.positiveAction("SHARE");
                builder.negativeAction("CANCEL");
                return true;
            case 12:
                builder.message("We know.. But this is the only way we can earn some and support free apps.\n\n"
                        + "Please do not provide bad review because of ads.\n\n"
                        + "You kindly share the apps with your friends. If user increases, we  will definitely decrease the frequency of ads.");
                builder.title("ADS ARE ANNOYING");
                builder.positiveAction("OK, Understood");
                return true;
            default:
                return false;
        }
    }

    public final int maxRetries = 4;

    /**
     * Either decodes the saved background image or, when none exists, builds a 100 by 40 noise
     * bitmap from the theme colour and saves it, so later calls take the decode path. It then
     * wraps the bitmap in two repeating drawables, bumps the k106 counter and posts action 5 after
     * 250 ms.
     */
    public final void setupBackgroundTextures() {
        Bitmap result = null;
        File bgFile = FilePaths.getBackgroundFile(this);
        if (bgFile != null && bgFile.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // ARGB_8888 keeps full colour depth for the tiled texture.
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bgFile = FilePaths.getBackgroundFile(this);
            result = BitmapFactory.decodeFile(bgFile.getAbsolutePath(), opts);
        } else {
            int base = AppUtils.getThemeColor(this);
            int r = (base >> 16) & 0xFF;
            int g = (base >> 8) & 0xFF;
            int b = base & 0xFF;
            // darken each channel so the random noise added below stays in range
            if (r + 30 >= 255) r -= 30; else r -= 15;
            if (g + 30 >= 255) g -= 30; else g -= 15;
            if (b + 30 >= 255) b -= 30; else b -= 15;
            // A very dark channel such as 10 becomes -5 after the step above and is clamped to 0,
            // so Color.rgb always gets values from 0 up.
            if (r < 0) r = 0;
            if (g < 0) g = 0;
            if (b < 0) b = 0;
            int outW = 100;
            int outH = 40;
            result = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
            Random rnd = new Random();
            for (int x = 0; x < outW; x++) {
                for (int y = 0; y < outH; y++) {
                    // nextInt(30) adds 0 to 29 per pixel and per channel, giving a fine grain that
                    // tiles without an obvious seam.
                    int dr = r + rnd.nextInt(30);
                    int dg = g + rnd.nextInt(30);
                    int db = b + rnd.nextInt(30);
                    result.setPixel(x, y, Color.rgb(dr, dg, db));
                }
            }
            // Writing the image makes the next launch take the decode branch, so the texture looks
            // the same across launches.
            saveImageToFile(result);
        }
        leftHeaderBackground = new BitmapDrawable(getResources(), result);
        // REPEAT on both axes tiles the small 100 by 40 bitmap across the whole header and bottom
        // item.
        leftHeaderBackground.setTileModeX(Shader.TileMode.REPEAT);
        leftHeaderBackground.setTileModeY(Shader.TileMode.REPEAT);
        bottomItemBackground = new BitmapDrawable(getResources(), result);
        bottomItemBackground.setTileModeX(Shader.TileMode.REPEAT);
        bottomItemBackground.setTileModeY(Shader.TileMode.REPEAT);
        final String key = "k106";
        // k106 counts calls to this method; setupNavigationDrawer later reads it to show extra
        // menu entries past 5 and the ads dialog past 3.
        int val = PreferenceStore.getInt(this, key, NO_REQUEST);
        val++;
        PreferenceStore.putInt(this, key, val);
        // Only the very first call sees a stored value of 0; for example stored 0 becomes 1 and
        // runs onFirstLaunch, stored 1 becomes 2 and skips it.
        if (val - 1 == NO_REQUEST) {
            FilePaths.onFirstLaunch(this);
        }
        mainHandler.postDelayed(new ActivityRunnable(this, 5), 250L);
    }

    // Drawer itemClick Section
    public final void openCategoryList(String category, String header) {
        // The category string selects the list to show, for example "f" for favourites, "v" for
        // verbs, "i" for idioms and "p" for prepositions, as used by the drawer handlers below.
        Intent categoryIntent = new Intent(this, CategoryActivity.class);
        categoryIntent.putExtra("category", category);
        categoryIntent.putExtra("title", header);
        startActivity(categoryIntent);
        // An interstitial may follow the category screen, subject to the checks in
        // showInterstitialAd.
        showInterstitialAd();
    }

    /**
     * Handles the negative-side result for dialog ids; id 4 is the data-problem dialog's "Try
     * Again" path.
     */
    public final void handleDialogResult(int id, int button) {
        if (id == 4) {
            DictionaryDatabase db = database;
            byte[] bytes = AppUtils.sharedBytes;
            if (db != null) {
                try {
                    // Failures during the reset are only printed, so the file deletion and the
                    // delayed action below still run.
                    AppUtils.resetDatabase(db, this, FilePaths.getDatabasePath(this));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Both cached object files are removed so they are rebuilt instead of read from
            // possibly stale data.
            new File(FilePaths.getFilePath(this, "imp.obj")).delete();
            new File(FilePaths.getFilePath(this, "com.obj")).delete();
            // The one-second delay gives the reset time to settle; db is passed even when it is
            // null.
            mainHandler.postDelayed(new DelayedAction(23, db, this, false), 1000L);
        } else if (id == 9) {
            // Stores whether button -1 was pressed under a11, the same key handleDialogAction
            // writes.
            boolean checked = (button == -1);
            PreferenceStore.putBoolean(this, "a11", checked);
        } else if (id == 10) {
            boolean checked = (button == 0);
            PreferenceStore.putBoolean(this, "k105", checked);
        }
    }

    /**
     * Returns true when it has closed this screen and started DemoActivity, so the caller should
     * stop its own setup; k76 must become true elsewhere for this to stop redirecting.
     */
    public final boolean redirectToDemoIfNeeded() {
        final boolean demoSeen = PreferenceStore.getBoolean(this, "k76", false);
        if (demoSeen) {
            return false;
        }
        finish();
        Intent intent = new Intent(this, DemoActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Because onNewIntent calls setIntent, this reflects the most recent intent, not only the one
     * that first created the activity.
     */
    public final boolean isLauncherLaunch() {
        Set<String> categories = getIntent().getCategories();
        return categories != null && categories.contains(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Runs reloadData first, then removes the first MenuEntry whose action is onAdsFreeClick and
     * refreshes the adapter; entries that are not MenuEntry instances are skipped, and the loop
     * stops after one removal.
     */
    public final void removeAdsMenuItem() {
        reloadData();
        MenuAdapter adapter = menuAdapter;
        if (adapter == null) {
            return;
        }
        ArrayList itemList = adapter.items;
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        Iterator iterator = itemList.iterator();
        while (iterator.hasNext()) {
            Object entry = iterator.next();
            if (entry instanceof MenuEntry) {
                MenuEntry menuItem = (MenuEntry) entry;
                if (menuItem.actionName.equals("onAdsFreeClick")) {
                    iterator.remove();
                    adapter.notifyDataChanged();
                    return;
                }
            }
        }
    }

    /**
     * Creates the parent folders first so the stream can open on a fresh install; any error is
     * printed and the method returns without a file, and the stream is closed in every case.
     */
    private void saveImageToFile(final Bitmap image) {
        FileOutputStream fileOutput = null;
        try {
            File target = FilePaths.getBackgroundFile(this);
            if (target == null) {
                return;
            }
            target.getParentFile().mkdirs();
            fileOutput = new FileOutputStream(target);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, fileOutput);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        }
    }

    /**
     * Built once per instance during field initialisation, before any constructor body runs.
     */
    public final ActivityClickListener overlayTask =
            new ActivityClickListener(6, this);

    public abstract void refreshUi();

    /**
     * Set on the first window-focus change so that the work in onWindowFocusChanged runs only once
     * per instance.
     */
    public boolean focusHandled;

    public abstract void handleIntent(Intent intent);

    /**
     * Holds the drawer's adapter built in setupNavigationDrawer; it stays null when the layout has
     * no drawer, which removeAdsMenuItem and onActivityResult check for.
     */
    public MenuAdapter menuAdapter;

    /**
     * An ad is scheduled only when all of these hold: the ad manager exists, an interstitial is
     * loaded, the app is in the foreground, the user is not ad-free, shouldShowAd agrees and the
     * usage count is above 3.
     */
    public final void showInterstitialAd() {
        AdManager ad = AdManager.instance;
        if (ad == null) {
            return;
        }
        if (ad.interstitialAd != null) {
            if (!DictionaryApplication.appTracker.isInForeground()) {
                return;
            }
            if (AppUtils.isAdFree(this)) {
                return;
            }
            int clickCount = AppUtils.getUsageCount(this);
            boolean showAd = AppUtils.shouldShowAd(this);
            if (showAd && clickCount > 3) {
                try {
                    // The 80 ms delay lets the activity started just before this call begin its
                    // transition before action 6 runs.
                    mainHandler.postDelayed(new ActivityRunnable(this, 6), 80);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the drawer's header, its menu list and the ad manager, may show dialog 12, and
     * registers the preference receiver. A missing drawer layout or stub ends the method early,
     * before any of this happens.
     */
    public final void setupNavigationDrawer() {
        try {
            drawerLayout = findViewById(R.id.drawer_layout);
            // The left drawer is a ViewStub-like view that has to be made visible before its
            // children can be looked up.
            View leftStub = drawerLayout.findViewById(R.id.stub_left_drawer);
            leftStub.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            // A NullPointerException here means this layout has no drawer, so the rest of the
            // setup is skipped.
            return;
        }
        AppUtils.prepareDrawer(this);
        TextView displayNameTv = findViewById(R.id.user_email_name);
        try {
            PackageManager pkgManager = getPackageManager();
            PackageInfo info = pkgManager.getPackageInfo(getPackageName(), 0);
            String appVersion = info.versionName;
            appVersion = getResources().getString(R.string.version) + ": " + appVersion;
            TextView version = findViewById(R.id.user_email_address);
            if (version != null) {
                version.setText(appVersion);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (displayNameTv != null) {
            displayNameTv.setText(getString(R.string.app_name));
        }
        if (drawerLayout != null) {
            boolean headerLoaded;
            try {
                // Either lookup may fail when the left panel has no header, in which case the
                // header styling and drawer listener are not applied.
                headerView = drawerLayout.findViewById(R.id.left_drawer).findViewById(R.id.header_layout);
                headerLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
                headerLoaded = false;
            }
            if (headerLoaded) {
                headerView.setBackground(leftHeaderBackground);
                ImageView headerImage = drawerLayout.findViewById(R.id.left_header_image);
                byte[] bytes = AppUtils.sharedBytes;
                headerImage.setImageResource(R.drawable.logo_header);
                View bottomView = drawerLayout.findViewById(R.id.left_drawer).findViewById(R.id.bottom_item);
                // The bottom item is hidden but still gets its texture, so it is ready if shown
                // later.
                bottomView.setVisibility(View.GONE);
                bottomView.setBackground(bottomItemBackground);
                DrawerListener listener = new DrawerListener(this);
                drawerLayout.addDrawerListener(listener);
            }
        }
        // Entries guarded by freeVersion appear from the sixth counted launch on, since the value
        // must be greater than 5.
        int launchCount = PreferenceStore.getInt(this, "k106", NO_REQUEST);
        boolean freeVersion = launchCount > 5;
        // Plain Object entries are mixed in between groups of MenuEntry items; the adapter
        // receives both kinds, and removeAdsMenuItem ignores the plain ones.
        ArrayList<Object> items = new ArrayList<Object>();
        String title = getString(R.string.home);
        // The third argument names a public handler in this class that onDrawerItemClick calls by
        // reflection, so a renamed handler needs its string changed too.
        items.add(new MenuEntry(R.drawable.ic_search_black_24dp, title, "onHomeClick"));
        items.add(new MenuEntry(R.drawable.data_base_setting_mobtop, "Modify Database", "onDataResetClick"));
        items.add(new MenuEntry(R.drawable.ic_flashcard, "Flash Word", "onFlashCardClick"));
        items.add(new MenuEntry(R.drawable.mutiple_coice_icon, "Multiple Choice", "onMCQClick"));
        items.add(new MenuEntry(R.drawable.ic_quiz_24dp, "Try Quiz", "onQuizClick"));
        items.add(new MenuEntry(R.drawable.ic_comment_white_24dp, "1000 Quotes", "onQuoteClick"));
        String backup = getString(R.string.backup_restore);
        items.add(new MenuEntry(R.drawable.ic_settings_backup_restore_white_24dp, backup, "onBackupAndRestoreClick"));
        items.add(new Object());
        items.add(new MenuEntry(R.drawable.word_serarch, "Word Search Game", "onWordSearchGame"));
        items.add(new MenuEntry(R.drawable.ic_gamepad_white_24dp, "'Find Word' Game", "onGameClick"));
        items.add(new MenuEntry(R.drawable.ic_spellcheck_black_24dp, "Spelling Test", "onSpellingGameClick"));
        items.add(new MenuEntry(R.drawable.game_2048, "Game 2048", "onGame2048Click"));
        items.add(new MenuEntry(R.drawable.ic_record_voice_over_white_24dp, "Prontest", "onGameProntestClick"));
        items.add(new Object());
        // The add-own-word entry is offered only on DictionaryActivity screens.
        if (this instanceof DictionaryActivity) {
            String addOwnWord = getString(R.string.add_own_word);
            items.add(new MenuEntry(R.drawable.ic_mode_edit_white_24dp, addOwnWord, "onAddOrEditClick"));
        }
        String ourApps = getString(R.string.our_apps);
        items.add(new MenuEntry(R.drawable.ic_favorite_white_24dp, ourApps, "onShowOurApps"));
        items.add(new MenuEntry(R.drawable.share_history, "Direct Share Data", "onDirectShareClick"));
        items.add(new MenuEntry(R.drawable.ic_grammar, "Advance Grammar", "onAdvanceGrammarClick"));
        items.add(new Object());
        if (freeVersion) {
            String appName = getString(R.string.app_name) + " Apk";
            items.add(new MenuEntry(R.drawable.ic_share_black_18dp, appName, "onShareApkClick"));
            items.add(new MenuEntry(R.drawable.ic_all_apps_white_24dp, "Manage All Apps", "onManageAppsClick"));
            items.add(new MenuEntry(R.drawable.ic_file_download_black_24dp, "Download in your iPhone", "onIphoneVersionClick"));
            items.add(new Object());
        }
        items.add(new MenuEntry(R.drawable.ic_grammar, "Basic Grammar", "onGrammarClick"));
        items.add(new MenuEntry(R.drawable.ic_linear_scale_white_24dp, "Homophones Collection", "onHomophones"));
        items.add(new MenuEntry(R.drawable.ic_group_work_white_24dp, "Homonyms Collection", "onHomonym"));
        // The "Categorized Word" entry is left out on WordBookActivity and CategoryActivity, which
        // already show categories.
        boolean customizeDrawerItem = !(this instanceof WordBookActivity) && !(this instanceof CategoryActivity);
        if (customizeDrawerItem) {
            items.add(new MenuEntry(R.drawable.commong_notification, "Categorized Word", "onCategory"));
        }
        items.add(new Object());
        if (freeVersion) {
            String translate = getString(R.string.translate_movie_subtitle);
            items.add(new MenuEntry(R.drawable.ic_translate_black_24dp, translate, "onTranslateClick"));
        }
        String article = getString(R.string.article);
        items.add(new MenuEntry(R.drawable.ic_library_books_black_24dp, article, "onArticleClick"));
        if (freeVersion) {
            items.add(new MenuEntry(R.drawable.ic_equalizer_white_24dp, "Dictionary Graph", "onChartClick"));
        }
        items.add(new Object());
        items.add(new MenuEntry(R.drawable.verb_drawer, "Learn Verbs", "onVerbDrawerItemsClick"));
        items.add(new MenuEntry(R.drawable.idiom_and_phases_drawer, "Learn Idioms", "onIdiomsClick"));
        items.add(new MenuEntry(R.drawable.preposition_drawer, "Learn Prepositions", "onPrepositionClick"));
        items.add(new Object());
        String LVP = "Remove Wallpaper";
        MenuEntry lWpItem = new MenuEntry(R.drawable.ic_wallpaper_black_24dp, LVP, "onSetLWPClick");
        items.add(lWpItem);
        // The label is set from the live wallpaper's current state, replacing the default text.
        updateWallpaperItemLabel(lWpItem);
        items.add(new MenuEntry(R.drawable.ic_settings_black_24dp, "Customization", "onSettingClick"));
        items.add(new Object());
        items.add(new MenuEntry(R.drawable.ic_highlight_off_black_24dp, "Sound, DB problem?", "onTroubleShootClick"));
        String faq = getString(R.string.faq);
        items.add(new MenuEntry(R.drawable.ic_help_outline_black_24dp, faq, "onFaqClick"));
        items.add(new Object());
        if (freeVersion) {
            String recentUpdate = getString(R.string.whats_new);
            items.add(new MenuEntry(R.drawable.ic_new_releases_black_24dp, recentUpdate, "onWhatsNewClick"));
        }
        final String key = "a40";
        // a40 true means ads have been removed; the ads-free entry is then left out, and
        // onActivityResult removes it later when the flag becomes true.
        boolean adsfree = PreferenceStore.getBoolean(this, key, false);
        if (!adsfree) {
            String adsFree = getString(R.string.ads_free);
            items.add(new MenuEntry(R.drawable.ic_no_ads, adsFree, "onAdsFreeClick"));
        }
        String helpAndFeedback = getString(R.string.help);
        items.add(new MenuEntry(R.drawable.ic_help_black_24dp, helpAndFeedback, "onHelpAndFeedBackClick"));
        items.add(new MenuEntry(R.drawable.ic_rate_review_black_24dp, "Rate App", "onRateClick"));
        String share = getString(R.string.share);
        items.add(new MenuEntry(R.drawable.ic_share_black_24dp, share, "onShareClick"));
        String moreApp = getString(R.string.more_aps);
        items.add(new MenuEntry(R.drawable.ic_apps_black_24dp, moreApp, "onSearchClick"));
        String about = getString(R.string.about_app);
        items.add(new MenuEntry(R.drawable.ic_info_black_24dp, about, "onInfoClick"));
        RecyclerView menuList = drawerLayout.findViewById(R.id.all_item);
        menuList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        byte[] bytes = AppUtils.sharedBytes;
        IconCache iconCache = IconCache.getInstance(this);
        // The adapter is stored in the field before being attached, so removeAdsMenuItem and
        // onActivityResult can reach it.
        MenuAdapter menuAdapter = new MenuAdapter(0);
        menuAdapter.iconCache = iconCache;
        menuAdapter.items = items;
        this.menuAdapter = menuAdapter;
        menuList.setAdapter(menuAdapter);
        // Screens opened from inside the app pass from_app, which skips building and loading the
        // ad manager here.
        boolean fromApp = getIntent().getBooleanExtra("from_app", false);
        if (!fromApp) {
            DialogCallback callback = new DialogCallback(this, 6);
            if (AdManager.instance == null) {
                // Double-checked locking keeps a single AdManager even if two screens reach this
                // point at once.
                synchronized (AdManager.class) {
                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager(callback);
                    }
                }
            }
            AdManager.instance.loadAd();
        }
        AppUtils.afterDrawerSetup(this);
        if (!(this instanceof DictionaryActivity) && this instanceof CategoryActivity) {
        }
        boolean someBool = !PreferenceStore.getBoolean(this, key, false);
        // Dialog 12 is shown only when ads are not removed, b45 has not been set by that dialog's
        // button, the counter is above 3 and the screen came from the launcher.
        if (someBool && !PreferenceStore.getBoolean(this, "b45", false)) {
            boolean frequentUser = PreferenceStore.getInt(this, "k106", NO_REQUEST) > 3;
            if (frequentUser && isLauncherLaunch()) {
                showAppDialog(12);
            }
        }
        IntentFilter prefReceiverIntentFilter = new IntentFilter();
        prefReceiverIntentFilter.addAction("preference_change");
        prefReceiverIntentFilter.addAction("wordoftheday");
        // The receiver is created once per instance and reused; onDestroy unregisters it and sets
        // it back to null.
        if (preferenceReceiver == null) {
            preferenceReceiver = new PreferenceChangeReceiver(1, this);
        }
        LocalBroadcasts.getInstance(this).registerReceiver(preferenceReceiver, prefReceiverIntentFilter);
        setupBottomSheet();
    }

    public void refresh() {
    }

    public void update() {
    }

    /**
     * Sets the entry's title from whether the live wallpaper is currently set; a failure while
     * checking leaves the previous title in place.
     */
    public final void updateWallpaperItemLabel(MenuEntry item) {
        try {
            boolean wallpaperEnabled = AppUtils.isLiveWallpaperSet(this);
            if (wallpaperEnabled) {
                item.title = "Remove Wallpaper";
            } else {
                item.title = "Live Wallpaper";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the target package name from a fixed prefix and getAppSuffix, then opens or installs
     * that app.
     */
    public void openOrDownload(View view) {
        byte[] bytes = AppUtils.sharedBytes;
        String packageName = AppUtils.getAppSuffix();
        packageName = "com.mobtop.android." + packageName;
        AppUtils.openOrInstallApp(packageName, this);
    }

    /**
     * Creates the billing helper lazily; when it is already connected it goes straight to
     * onConnected, otherwise it builds a client with pending purchases enabled and starts a
     * connection whose listener continues the flow.
     */
    public final void startBilling() {
        if (billingHelper == null) {
            billingHelper = new BillingHelper(this);
        }
        BillingHelper helper = billingHelper;
        if (helper.ready) {
            helper.onConnected();
            return;
        }
        Context context = helper.context;
        // helper.context is this activity, since the helper is constructed with it above, so the
        // cast holds.
        String packageId = ((DBhandlerActivity) context).getPackageName();
        // The product id suffix is the package name plus ".ra", for example a package x.y gives
        // "x.y.ra".
        packageId = packageId + ".ra";
        helper.productIdSuffix = packageId;
        try {
            BillingClient client = BillingClient.newBuilder((DBhandlerActivity) context).enablePendingPurchases().setListener(helper).build();
            helper.billingClient = client;
            client.startConnection(new BillingListener(helper));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openSubtitles() {
        Intent translateIntent = new Intent(this, ActivitySubtitle.class);
        startActivity(translateIntent);
    }

    public PreferenceChangeReceiver preferenceReceiver;
    public boolean trialChecked = false;
    public BillingHelper billingHelper;
    public ContentLoader contentLoader;
    public ResourceLoader resourceLoader;

    public abstract void reloadData();

    public abstract void onSessionStart();

    public abstract void showAppDialog(int id);

    /**
     * Creates the content loader with caching on and attaches a LoaderCallback; loadIndex calls
     * this lazily, so the loader is built at most once per instance.
     */
    public final void initContentLoader() {
        ContentLoaderConfig builder = new ContentLoaderConfig(5);
        builder.path = null;
        builder.startIndex = 0;
        builder.filter = null;
        builder.offset = 0;
        builder.cacheEnabled = true;
        ContentLoader loader = new ContentLoader(builder);
        contentLoader = loader;
        LoaderCallback l = new LoaderCallback(0, this);
        ArrayList listeners = loader.listeners;
        // The callback is added only if the loader created a listener list; otherwise the loader
        // runs without it.
        if (listeners != null) {
            listeners.add(l);
        }
    }

    /**
     * Any exception, including a missing ad manager, is swallowed, so callers can call this
     * unconditionally.
     */
    public static void releaseAds() {
        try {
            AdManager ad = AdManager.instance;
            ad.onUserAction();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Returns true when the back press has been handled here: either the drawer was closed or, on
     * the home screen of type CategoryActivity, a new category list was opened. Any exception
     * counts as not handled.
     */
    public boolean consumeBackPress() {
        try {
            if (closeDrawer()) return true;
            String homeActivity = AppUtils.getHomeActivityName(this);
            // Only the activity named as home gets the extra handling; every other screen leaves
            // the back press to onBackPressed.
            if (!homeActivity.equals(getClass().getName())) return false;
            if (this instanceof WordBookActivity) return false;
            if (this instanceof CategoryActivity) {
                CategoryActivity category = (CategoryActivity) this;
                CategoryItemBase item = category.currentCategory;
                // Favourites map to "f"; any other non-CategoryItem subtype would fail the cast,
                // which the catch below turns into false.
                String selected = item == null ? null :
                        (item instanceof FavoriteCategoryItem ? "f" : ((CategoryItem) item).categoryId);
                // A selected category other than "w" goes back to the default category list
                // instead of closing the app.
                if (selected != null && !selected.equals("w")) {
                    Intent intent = new Intent(this, CategoryActivity.class);
                    startActivity(intent);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Dispatches on the request codes used in this class: 107 after a database change, 103 after
     * settings or wallpaper screens, 10001 for billing and 101 for the speech data check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107) {
            final Context cxt = getApplicationContext();
            // The database is fetched again after ActivityDBType returns; action 3 runs on the UI
            // thread only when it loaded.
            database = AppUtils.loadDatabase(cxt);
            database = AppUtils.loadDatabase(cxt);
            if (database != null) {
                Runnable callback = new ActivityRunnable(this, 3);
                runOnUiThread(callback);
            }
            return;
        }
        if (requestCode == 103) {
            IconCache iconCache = IconCache.getInstance(this);
            // Re-registers the icon cache so the drawer picks up settings changes, then refreshes
            // the wallpaper label because the user may have set or removed it.
            iconCache.register(this);
            if (menuAdapter != null) {
                updateWallpaperItemLabel(menuAdapter.findWallpaperEntry());
                menuAdapter.notifyDataChanged();
            }
            return;
        }
        if (requestCode == 10001) {
            // When a40 is already true the purchase is complete, so only the menu entry is
            // removed; otherwise billing is started again.
            if (PreferenceStore.getBoolean(this, "a40", false)) {
                removeAdsMenuItem();
                return;
            }
            startBilling();
            return;
        }
        // Only a failed voice-data check is handled; a missing volume, missing data or bad data
        // result leads to the install prompt.
        if (requestCode == 101 && (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME || resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA || resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA)) {
            boolean enabledNetwork = AppUtils.isNetworkAvailable(this);
            if (!enabledNetwork) {
                final String show1 = "a16";
                // a16 defaults to true, so the toasts show unless that preference has been turned
                // off.
                if (PreferenceStore.getBoolean(this, show1, true)) {
                    final String tt = "You need to install text to speech engine, Please do it next time when you have network access";
                    Util.showToast(this, tt, Toast.LENGTH_LONG);
                }
                return;
            }
            try {
                Intent ttsIntent = new Intent();
                ttsIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                // When no activity handles the install action, startActivity throws and the catch
                // shows the manual-install toast instead.
                startActivity(ttsIntent);
                final String show1 = "a16";
                if (PreferenceStore.getBoolean(this, show1, true)) {
                    final String tt = "You need to install text to speech engine";
                    Util.showToast(this, tt, Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                final String show1 = "a16";
                if (PreferenceStore.getBoolean(this, show1, true)) {
                    final String tt = "You need to install text to speech engine, We did not find it. Please install it manually";
                    Util.showToast(this, tt, Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Starting billing from the drawer leads through BillingHelper to the purchase; the result
     * returns through request 10001.
     */
    public void onAdsFreeClick(View view) {
        startBilling();
    }

    public void onAdvanceGrammarClick(View view) {
        closeDrawer();
        // The grammar screens and the OCR-based screens are optional features; the DialogCallback
        // id picks which screen opens once the feature is there.
        ensureOptionalFeature("dynamic_grmr", new DialogCallback(this, 8));
        releaseAds();
    }

    public void onArticleClick(View view) {
        closeDrawer();
        ensureOptionalFeature("dynamic_ocr", new DialogCallback(this, 1));
    }

    /**
     * Without consumeBackPress handling, the exit dialog appears only for a launcher-started
     * screen with a11 set; in every other case, or on an error, the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (!consumeBackPress()) {
            try {
                final String APP_CLOSE_DIALOG_PREF = "a11";
                if (PreferenceStore.getBoolean(this, APP_CLOSE_DIALOG_PREF, false) && isLauncherLaunch()) {
                    showAppDialog(9);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    public void onBackupAndRestoreClick(View view) {
        closeDrawer();
        // Backup and restore is an optional feature, so the callback with id 3 runs once
        // "dynamic_backup" is installed.
        ensureOptionalFeature("dynamic_backup", new DialogCallback(this, 3));
    }

    public void onCategory(View view) {
        closeDrawer();
        Intent intent = new Intent(this, WordBookActivity.class);
        startActivity(intent);
    }

    public void onChartClick(View view) {
        closeDrawer();
        ensureOptionalFeature("dynamic_ocr", new DialogCallback(this, 2));
    }

    /**
     * Only the handler is created here; the heavier setup waits for onPostCreate, after the
     * subclass has set its layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs after the subclass's onCreate has set its layout: the database is opened, the
     * subclass builds its views, then the starting intent is handled.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadData();
        refreshUi();
        handleIntent(getIntent());
    }

    /**
     * setIntent keeps getIntent in step with the newest intent, which isLauncherLaunch and the
     * from_app check depend on.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Opens the shared dictionary database into database. Safe on any thread.
     */
    public void loadData() {
        database = AppUtils.getDatabase(getApplicationContext());
    }

    /**
     * Loads the word index through the content loader; onContentReady runs when it is ready.
     */
    public void loadIndex() {
        // The loader is built on first use, so loadIndex can be called before initContentLoader.
        if (contentLoader == null) {
            initContentLoader();
        }
        contentLoader.load(database);
    }

    /**
     * Called on the main thread when the content loader has loaded the word index.
     */
    public void onContentReady() {
    }

    /**
     * Builds the drawer with its textured header when the layout has one.
     */
    public void prepareLayout() {
        // Textures are needed only by the drawer header and bottom item, so they are skipped when
        // the layout has no drawer.
        if (findViewById(R.id.drawer_layout) != null) {
            setupBackgroundTextures();
        }
        setupNavigationDrawer();
    }

    /**
     * The result returns under request 107, where the database is loaded again.
     */
    public void onDataResetClick(View view) {
        Intent intent = new Intent(this, ActivityDBType.class);
        startActivityForResult(intent, 107);
    }

    /**
     * Clears the ad manager only for the launcher-started instance, shuts down both speech
     * engines, unregisters the preference receiver and, again for the launcher instance, clears
     * AppState; super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        try {
            if (isLauncherLaunch()) {
                AdManager adProvider = AdManager.instance;
                try {
                    // Removing the pending load runnable stops a delayed ad load from running
                    // after the activity is gone.
                    adProvider.handler.removeCallbacks(adProvider.loadRunnable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adProvider.interstitialAd = null;
                adProvider.listener = null;
                // Clearing the singleton makes the next launcher start build a fresh AdManager in
                // setupNavigationDrawer.
                AdManager.instance = null;
            }
        } catch (Exception e) {
            // intentionally squash
        }

        // Both engines are shut down for every instance, not only the launcher one.
        BottomSheetActivity.shutdownSpeech(textToSpeech);
        BottomSheetActivity.shutdownSpeech(fallbackTextToSpeech);

        try {
            if (preferenceReceiver != null) {
                LocalBroadcasts manager = LocalBroadcasts.getInstance(this);
                manager.unregisterReceiver(preferenceReceiver);
                preferenceReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Like the ads above, the shared asset-pack manager and global state are cleared only by
        // the launcher instance, so an inner screen's close keeps them for the rest of the app.
        if (isLauncherLaunch()) {
            AppState state = AppState.getInstance();
            // When AppState holds a manager it is cast, its a() is called and the field is cleared
            // before the instance itself is dropped.
            com.google.android.play.core.assetpacks.a_2 manager = (com.google.android.play.core.assetpacks.a_2) state.assetPackManager;
            if (manager != null) {
                r1 playCoreManager = (r1) manager;
                playCoreManager.a();
                state.assetPackManager = null;
            }
            // Code that runs after this must not rely on AppState.instance.
            AppState.instance = null;
        }

        super.onDestroy();
    }

    public void onDictionarySearchClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, DictionaryActivity.class);
        byte[] bytes = AppUtils.sharedBytes;
        startActivity(intent);
    }

    public void onDirectShareClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, DataSharingActivity.class);
        // Request 106 identifies this screen's result for onActivityResult.
        startActivityForResult(intent, 106);
    }

    public void onDisplaySettingClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 1);
        startActivityForResult(intent, 103);
        releaseAds();
    }

    /**
     * getMethod finds only public methods, inherited ones included, taking a single View, so every
     * drawer handler must be public with that signature. The handler gets the row's description
     * view, not the row, which is why onSetLWPClick can cast its argument to TextView. Errors
     * during lookup or invocation are only printed.
     */
    public void onDrawerItemClick(View view) {
        try {
            String methodName = view.getTag().toString();
            Class clz = getClass();
            Method method = clz.getMethod(methodName, View.class);
            // the tag holds the name of the click handler to call
            method.invoke(this, view.findViewById(R.id.description));
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
    }

    public void onEarnCoinClick(View view) {
        closeDrawer();
        String url = "http://419.win.qureka.com";
        AppUtils.openUrl(this, url);
    }

    public void onEmailClick(View view) {
        // Sends an email whose subject is the app name and whose body is empty.
        closeDrawer();
        AppUtils.sendEmail(this, getString(R.string.app_name), "");
    }

    public void onFaqClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, WhatsNewActivity.class);
        // Type 0 with its title tells WhatsNewActivity to show the FAQ content.
        intent.putExtra("type", 0);
        final String faqTitle = "Frequently Asked Questions";
        intent.putExtra("title", faqTitle);
        startActivity(intent);
        releaseAds();
    }

    public void onFavClick(View view) {
        // "f" is the reserved category string that consumeBackPress and onTroubleShootClick also
        // use for favourites.
        final String favoriteReserved = "f";
        openCategoryList(favoriteReserved, "Favorites");
    }

    public void onFlashCardClick(View view) {
        closeDrawer();
        Intent i = new Intent();
        // The flash card screen is addressed by explicit package and class names; the result comes
        // back under request 105.
        i.setClassName("com.mobtop.android.german", "com.solrivo.android.main.flashcard.FlashCardActivity");
        startActivityForResult(i, 105);
        releaseAds();
    }

    public void onFullVersionClick(View view) {
        // Action 1 runs on a new background thread while the store page or app is opened.
        Runnable disabler = new ActivityRunnable(this, 1);
        new Thread(disabler).start();
        String packageName = AppUtils.getAppSuffix();
        packageName = "com.mobtop.android." + packageName;
        AppUtils.openOrInstallApp(packageName, this);
    }

    public void onGame2048Click(View view) {
        closeDrawer();
        Intent intent = new Intent(this, GameActivity2048.class);
        startActivity(intent);
        releaseAds();
    }

    public void onGameClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, ActivityWordMatching.class);
        startActivity(intent);
    }

    public void onGameProntestClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, ActivityProntest.class);
        startActivity(intent);
        releaseAds();
    }

    public void onGrammarClick(View view) {
        closeDrawer();
        // Uses the same optional grammar feature as the advanced grammar entry, with callback id 0
        // instead of 8.
        ensureOptionalFeature("dynamic_grmr", new DialogCallback(this, 0));
        releaseAds();
    }

    /**
     * Toggles the start drawer; it does nothing when the layout has no drawer.
     */
    public void onHamClick(View view) {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout == null) {
            return;
        }
        boolean opened = drawerLayout.isDrawerOpen(GravityCompat.START);
        if (opened) {
            drawerLayout.closeDrawers();
            return;
        }
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void onHelpAndFeedBackClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, ActivityHelpAndFeedBack.class);
        startActivity(intent);
    }

    public void onHideBottomSheet(View view) {
        // Delegates to the bottom sheet logic from BottomSheetActivity.
        this.closeBottomSheet();
    }

    public void onHomeClick(View view) {
        Intent intent = new Intent(this, DictionaryActivity.class);
        startActivity(intent);
    }

    public void onHomonym(View view) {
        closeDrawer();
        // Homonyms and homophones share the "dynamic_ocr" feature and differ only in callback ids
        // 4 and 5.
        ensureOptionalFeature("dynamic_ocr", new DialogCallback(this, 4));
    }

    public void onHomophones(View view) {
        closeDrawer();
        ensureOptionalFeature("dynamic_ocr", new DialogCallback(this, 5));
    }

    public void onIdiomsClick(View view) {
        closeDrawer();
        final String command = "i";
        openCategoryList(command, "Idioms & Phrases");
    }

    public void onInfoClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, ActivityAboutApp.class);
        startActivity(intent);
    }

    public void onIphoneVersionClick(View view) {
        // Opens a fixed store page in the browser or store app through AppUtils.openUrl.
        String appUrl = "https://apps.example/us/app/sample-app/id0000000000";
        AppUtils.openUrl(this, appUrl);
    }

    public void onLWPSettingsClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 3);
        // Tab 3 of ActivitySettings; returning under request 103 refreshes the drawer icons and
        // wallpaper label.
        startActivityForResult(intent, 103);
        releaseAds();
    }

    public void onListShareClick(View view) {
        // The row's tag carries the ItemTag of the item to share; a row without a tag is ignored.
        ItemTag item = (ItemTag) view.getTag();
        if (item == null) {
            return;
        }
        shareItem(item);
    }

    public void onMCQClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, MCQActivity.class);
        startActivity(intent);
    }

    public void onManageAppsClick(View view) {
        closeDrawer();
        // The manage-apps screen is also behind the "dynamic_ocr" feature, with callback id 7.
        ensureOptionalFeature("dynamic_ocr", new DialogCallback(this, 7));
    }

    /**
     * Needs the speech engine created by BottomSheetActivity; without it a toast asks the user to
     * install one.
     */
    public void onMicClick(View view) {
        boolean created = textToSpeech != null;
        if (!created) {
            final String tt = "You need to install text to speech engine, Please do it to get this function working properly";
            Util.showToast(this, tt, Toast.LENGTH_LONG);
            return;
        }
        ItemTag item = (ItemTag) view.getTag();
        if (item == null) {
            return;
        }
        String text = item.text;
        // With b4 on, the utterance id carries "couple:" plus the item id so the completion
        // handler can act on that item; otherwise the fixed "dead_end" id is used.
        boolean readCouplet = PreferenceStore.getBoolean(this, "b4", false);
        if (readCouplet) {
            speechParams.put("utteranceId", "couple:" + item.id);
        } else {
            String dontTell = "dead_end";
            speechParams.put("utteranceId", dontTell);
        }
        speak(text, textToSpeech, speechParams);
    }

    @Override
    public void onPause() {
        // stop the voice when app pause
        TextToSpeech player = textToSpeech;
        // Stopping here keeps speech from playing while the activity is in the background.
        if (player != null) {
            player.stop();
        }
        super.onPause();
    }

    public void onPrepositionClick(View view) {
        closeDrawer();
        final String category = "p";
        openCategoryList(category, "Prepositions");
    }

    public void onQuizClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, QuizActivity.class);
        startActivity(intent);
        releaseAds();
    }

    public void onQuoteClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, QuotesActivity.class);
        startActivity(intent);
        releaseAds();
    }

    public void onRateClick(View view) {
        closeDrawer();
        AppUtils.rateApp(this);
    }

    public void onReadingAssistantClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, ActivityReadingAssistant.class);
        startActivity(intent);
        releaseAds();
    }

    /**
     * Handles the storage permission asked for by dialog 3; a grant starts action 2 on a
     * background thread, while a denial shows a toast, reports it and finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        // The speech screens ask for the microphone under request 1 too; they handle that result.
        if (permissions.length > 0 && !permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        // An empty result, as when the request is cancelled, counts as a denial, so the activity
        // finishes.
        boolean permissionGranted = requestCode == 1 && grantResult != null && grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted) {
            Runnable launchDictionary = new ActivityRunnable(this, 2);
            new Thread(launchDictionary).start();
            return;
        }
        String appName = getString(R.string.app_name);
        String message = appName + " will work only if you grant the storage permission";
        Util.showToast(this, message, Toast.LENGTH_LONG);
        AppUtils.onPermissionDenied(this);
        finish();
    }

    @Override
    public void onResume() {
        // The check runs on every resume; a missing ad manager raises an exception that is
        // ignored.
        super.onResume();
        try {
            AdManager adProvider = AdManager.instance;
            long lastLoad = adProvider.lastLoadTime;
            byte[] bytes = AppUtils.sharedBytes;
            // reload the ad when the last load is more than an hour old
            boolean expired = lastLoad != 0L && DateUtils.HOUR_IN_MILLIS + lastLoad < System.currentTimeMillis();
            if (expired && AppUtils.isNetworkAvailable(DictionaryApplication.appTracker.getContext())) {
                adProvider.loadAd();
            }
        } catch (Exception e) {
            // swallow
        }
    }

    public void onSearchClick(View view) {
        closeDrawer();
        AppUtils.showMoreApps(this);
    }

    public void onSessionClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, SessionActivity.class);
        startActivity(intent);
    }

    public void onSetLWPClick(View view) {
        // When no live wallpaper is set the chooser opens under request 103; otherwise removal
        // runs as action 0 on a background thread while the label reads "Removing..".
        boolean wallpaperEnabled = AppUtils.isLiveWallpaperSet(this);
        if (!wallpaperEnabled) {
            AppUtils.setLiveWallpaper(this, 103);
        } else {
            // The view is the row's description TextView passed by onDrawerItemClick, so it can be
            // relabelled at once.
            TextView lWVText = (TextView) view;
            final String removing = "Removing..";
            lWVText.setText(removing);
            Runnable wallpaperRemover = new ActivityRunnable(this, 0);
            new Thread(wallpaperRemover).start();
        }
    }

    public void onSettingClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 0);
        // All settings entries share request 103 and differ only in the tab extra: 0 here, 1, 3, 4
        // and 5 in the other handlers.
        startActivityForResult(intent, 103);
        releaseAds();
    }

    public void onShareApkClick(View view) {
        try {
            byte[] bytes = AppUtils.sharedBytes;
            PackageManager manager = getPackageManager();
            // The APK path of the fixed package is read from the package manager and shared as a
            // file with ACTION_SEND.
            String packageName = "com.mobtop.android.german";
            String sourceDir = AppUtils.getApkPath(manager, packageName);
            AppUtils.shareFile(this, sourceDir, Intent.ACTION_SEND);
        } catch (ActivityNotFoundException notFound) {
            // Only a missing share target is caught; the message points to the view's tag.
            String message = "We encountered a problem while trying to open the file. Please open it manually from " + view.getTag();
            Util.showToast(this, message, Toast.LENGTH_LONG);
        }
    }

    public void onShareClick(View view) {
        closeDrawer();
        AppUtils.shareApp(this);
    }

    public void onShowAdsClick(View view) {
        try {
            // Exceptions, including a missing ad manager, are ignored, so the click does nothing
            // when no ad is ready.
            AdManager.instance.showInterstitial();
        } catch (Exception e) {
            // swallow
        }
    }

    public void onShowOurApps(View view) {
        closeDrawer();
        Intent intent = new Intent(this, ActivityOurApps.class);
        startActivity(intent);
    }

    public void onSpellingGameClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, ActivitySpellingTest.class);
        startActivity(intent);
        releaseAds();
    }

    public void onTabReorderClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 4);
        startActivityForResult(intent, 103);
        releaseAds();
    }

    public void onThemeChangeClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 5);
        startActivityForResult(intent, 103);
        releaseAds();
    }

    public void onTranslateClick(View view) {
        closeDrawer();
        openSubtitles();
        releaseAds();
    }

    /**
     * Passes the source screen as 1 for WordBookActivity or 2 for CategoryActivity, adding the
     * current category string; other screens send no source. This screen then finishes.
     */
    public void onTroubleShootClick(View view) {
        closeDrawer();
        Intent troubleShootIntent = new Intent(this, TroubleShootActivity.class);
        Activity currentActivity = this;
        final String source = "source";
        if (currentActivity instanceof WordBookActivity) {
            troubleShootIntent.putExtra(source, 1);
        } else if (currentActivity instanceof CategoryActivity) {
            troubleShootIntent.putExtra(source, 2);
            CategoryActivity category = (CategoryActivity) currentActivity;
            CategoryItemBase item = category.currentCategory;
            String command;
            if (item != null) {
                // Favourites map to "f"; other items are assumed to be CategoryItem for the cast.
                command = item instanceof FavoriteCategoryItem ? "f" : ((CategoryItem) item).categoryId;
            } else {
                command = null;
            }
            troubleShootIntent.putExtra("category", command);
        }

        startActivity(troubleShootIntent);
        releaseAds();
        finish();
    }

    public void onVerbDrawerItemsClick(View view) {
        closeDrawer();
        String verbCategory = "v";
        String header = "Verbs";
        openCategoryList(verbCategory, header);
    }

    public void onWebSearchClick(View view) {
        String query;
        try {
            Object tag = view.getTag();
            // The query is "define " followed by the tag's string form, for example a tag "apple"
            // gives "define apple".
            query = "define ";
            query += tag;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        AppUtils.webSearch(this, query);
    }

    public void onWhatsNewClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, WhatsNewActivity.class);
        final String whatsNew = "Whats New";
        intent.putExtra("title", whatsNew);
        final String dataType = "data_type";
        // data_type 2 tells WhatsNewActivity to show recent-update content under this title.
        intent.putExtra(dataType, 2);
        startActivity(intent);
        releaseAds();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // focusHandled makes action 2 run only once per instance, on the first focus change,
        // whether focus was gained or lost.
        if (focusHandled) return;
        focusHandled = true;
        Runnable focusAction = new ActivityRunnable(this, 2);
        // Action 2 runs on a new background thread, the same action started after the storage
        // permission is granted.
        new Thread(focusAction).start();
    }

    public void onWordSearchGame(View view) {
        closeDrawer();
        Intent intent = new Intent(this, WordSearchActivity.class);
        // The title extra labels the word search screen.
        intent.putExtra("title", "Word Search");
        startActivity(intent);
        releaseAds();
    }
}
