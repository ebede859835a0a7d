package models;

/**
 * One row of the drawer menu: its icon, its label and the name of the activity method that a
 * click on it runs (DBhandlerActivity.onDrawerItemClick).
 */
public class MenuEntry {

    public int iconRes;
    public String title;
    /**
     * Read by DBhandlerActivity.onDrawerItemClick as a method name, so it must follow any rename
     * of that method.
     */
    public String actionName;

    public MenuEntry(int iconRes, String title, String actionName) {
        this.iconRes = iconRes;
        this.title = title;
        this.actionName = actionName;
    }
}
