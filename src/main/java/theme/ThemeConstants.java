/*
 * Parallel lookup tables for eighteen colour themes: one index picks a theme's name, its colour
 * resources and its style in every array, so all arrays must keep the same length and order. Most
 * themes share the light strip, bar and item colours; index 13 (Black) is the only one that takes
 * the dark ones.
 */
package theme;

import com.mobtop.android.german.R;

/**
 * The app's colour themes. Every array is indexed by the theme index stored under "b52"; the
 * colour arrays hold colour resources and themeIds the matching styles.
 */
public class ThemeConstants {

    /**
     * Display names, from index 0 "Blue" to index 17 "White".
     */
    public static final String[] themeNames = {"Blue", "Indigo", "Purple", "Deep Purple", "Pink", "Red",
            "Deep Orange", "Orange", "Brown", "Green", "Teal", "Cyan", "Blue Grey", "Black", "Deep Blue",
            "Light Green", "Grey", "White"};

    /**
     * Main colour of each theme; index 4 gives theme_pink, matching the style AppTheme_Pink at the
     * same index of themeIds.
     */
    public static final int[] primaryColors = {R.color.theme_blue, R.color.theme_indigo, R.color.theme_purple,
            R.color.theme_deep_purple, R.color.theme_pink, R.color.theme_red, R.color.theme_deep_orange,
            R.color.theme_orange, R.color.theme_brown, R.color.theme_green, R.color.theme_teal, R.color.theme_cyan,
            R.color.theme_blue_grey, R.color.theme_black, R.color.theme_deep_blue, R.color.theme_light_green,
            R.color.theme_grey, R.color.theme_white};

    /**
     * The darker shade of each primary colour, except Black (13) and White (17), which take
     * theme_icon_light and theme_icon_dark instead.
     */
    public static final int[] secondaryColors = {R.color.theme_blue_dark, R.color.theme_indigo_dark,
            R.color.theme_purple_dark, R.color.theme_deep_purple_dark, R.color.theme_pink_dark, R.color.theme_red_dark,
            R.color.theme_deep_orange_dark, R.color.theme_orange_dark, R.color.theme_brown_dark,
            R.color.theme_green_dark, R.color.theme_teal_dark, R.color.theme_cyan_dark, R.color.theme_blue_grey_dark,
            R.color.theme_icon_light, R.color.theme_deep_blue_dark, R.color.theme_light_green_dark,
            R.color.theme_grey_dark, R.color.theme_icon_dark};

    /**
     * theme_strip_light for every theme but Black at index 13, which takes theme_strip_dark.
     */
    public static final int[] tabStripColors = {R.color.theme_strip_light, R.color.theme_strip_light,
            R.color.theme_strip_light, R.color.theme_strip_light, R.color.theme_strip_light,
            R.color.theme_strip_light, R.color.theme_strip_light, R.color.theme_strip_light,
            R.color.theme_strip_light, R.color.theme_strip_light, R.color.theme_strip_light,
            R.color.theme_strip_light, R.color.theme_strip_light, R.color.theme_strip_dark,
            R.color.theme_strip_light, R.color.theme_strip_light, R.color.theme_strip_light,
            R.color.theme_strip_light};

    /**
     * Same pattern as the strip colours: only index 13 uses theme_bar_dark.
     */
    public static final int[] barColors = {R.color.theme_bar_light, R.color.theme_bar_light,
            R.color.theme_bar_light, R.color.theme_bar_light, R.color.theme_bar_light, R.color.theme_bar_light,
            R.color.theme_bar_light, R.color.theme_bar_light, R.color.theme_bar_light, R.color.theme_bar_light,
            R.color.theme_bar_light, R.color.theme_bar_light, R.color.theme_bar_light, R.color.theme_bar_dark,
            R.color.theme_bar_light, R.color.theme_bar_light, R.color.theme_bar_light, R.color.theme_bar_light};

    /**
     * Matches secondaryColors except at indexes 13 and 17, where Black and White use
     * theme_black_dark and theme_white_dark.
     */
    public static final int[] titleBarColors = {R.color.theme_blue_dark, R.color.theme_indigo_dark,
            R.color.theme_purple_dark, R.color.theme_deep_purple_dark, R.color.theme_pink_dark, R.color.theme_red_dark,
            R.color.theme_deep_orange_dark, R.color.theme_orange_dark, R.color.theme_brown_dark,
            R.color.theme_green_dark, R.color.theme_teal_dark, R.color.theme_cyan_dark, R.color.theme_blue_grey_dark,
            R.color.theme_black_dark, R.color.theme_deep_blue_dark, R.color.theme_light_green_dark,
            R.color.theme_grey_dark, R.color.theme_white_dark};

    /**
     * Light for every theme but index 13, which takes theme_item_dark.
     */
    public static final int[] itemBackgroundColors = {R.color.theme_item_light, R.color.theme_item_light,
            R.color.theme_item_light, R.color.theme_item_light, R.color.theme_item_light, R.color.theme_item_light,
            R.color.theme_item_light, R.color.theme_item_light, R.color.theme_item_light, R.color.theme_item_light,
            R.color.theme_item_light, R.color.theme_item_light, R.color.theme_item_light, R.color.theme_item_dark,
            R.color.theme_item_light, R.color.theme_item_light, R.color.theme_item_light, R.color.theme_item_light};

    /**
     * The style for each index; appending a theme needs an entry here and in every array above at
     * the same position, else an index valid in one array runs past the end of another.
     */
    public static final int[] themeIds = {R.style.AppTheme_Blue, R.style.AppTheme_Indigo, R.style.AppTheme_Purple,
            R.style.AppTheme_DeepPurple, R.style.AppTheme_Pink, R.style.AppTheme_Red, R.style.AppTheme_DeepOrange,
            R.style.AppTheme_Orange, R.style.AppTheme_Brown, R.style.AppTheme_Green, R.style.AppTheme_Teal,
            R.style.AppTheme_Cyan, R.style.AppTheme_BlueGrey, R.style.AppTheme_Black, R.style.AppTheme_DeepBlue,
            R.style.AppTheme_LightGreen, R.style.AppTheme_Grey, R.style.AppTheme_White};
}
