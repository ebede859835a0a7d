package models;

/**
 * One chip of a reorderable list (a part of speech, or a tab of the main screen): its title, the
 * number its owner stores for it and, for tabs, an icon.
 */
public class SearchItem {

    /**
     * equals is not overridden, so lists find a chip by identity.
     */
    private final String title;
    /**
     * Not the chip's index in its list but its owner's number, kept unchanged when drags reorder
     * the chips.
     */
    private final int position;
    /**
     * 0 when there is no icon, as with the two-argument constructor.
     */
    private final int iconRes;

    public SearchItem(String title, int position) {
        this(title, position, 0);
    }

    public SearchItem(String title, int position, int iconRes) {
        this.title = title;
        this.position = position;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public int getIconRes() {
        return iconRes;
    }
}
