package com.solrivo.android.main.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * The drawer menu's icons, tinted for the current theme and kept so that each is made once.
 */
public class IconCache {

    /**
     * One cache for the process. getInstance re-registers it whenever a different application
     * context asks.
     */
    private static IconCache instance;

    private final SparseArray<Drawable> icons = new SparseArray<>();
    private Context context;
    private int tint;

    public static synchronized IconCache getInstance(Context context) {
        if (instance == null) {
            instance = new IconCache();
        }
        if (instance.context != context.getApplicationContext()) {
            instance.register(context);
        }
        return instance;
    }

    /**
     * Takes the context's theme: the icons are made again in its colours.
     */
    public void register(Context context) {
        this.context = context.getApplicationContext();
        // Black at 54% opacity (0x8A of 0xFF) on light themes, opaque white on dark ones.
        tint = Util.isLightTheme(context) ? 0x8A000000 : 0xFFFFFFFF;
        // Cleared so that icons tinted for the old theme are made again.
        icons.clear();
    }

    public Drawable getIcon(int resId) {
        Drawable icon = icons.get(resId);
        if (icon == null) {
            // mutate() gives this drawable its own state, so the tint does not reach other users
            // of the same resource.
            icon = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId).mutate());
            DrawableCompat.setTint(icon, tint);
            icons.put(resId, icon);
        }
        return icon;
    }
}
