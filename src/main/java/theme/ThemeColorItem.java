package theme;

/**
 * One colour theme as the theme preview shows it: resolved colours, not resources.
 */
public class ThemeColorItem {

    private final String name;
    private final int primaryColor;
    private final int secondaryColor;
    private final int tabStripColor;
    private final int barColor;
    private final int titleBarColor;

    /**
     * Colours come already resolved. themeId sits between primaryColor and secondaryColor, so a
     * swapped argument still compiles.
     */
    public ThemeColorItem(String name, int primaryColor, int themeId, int secondaryColor, int tabStripColor,
                          int barColor, int titleBarColor) {
        this.name = name;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.tabStripColor = tabStripColor;
        this.barColor = barColor;
        this.titleBarColor = titleBarColor;
    }

    public String getName() {
        return name;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    /**
     * Tabs' text and icons on the tab strip take the theme's secondary colour.
     */
    public int getIconColor() {
        return secondaryColor;
    }

    public int getTabStripColor() {
        return tabStripColor;
    }

    public int getBarColor() {
        return barColor;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }
}
