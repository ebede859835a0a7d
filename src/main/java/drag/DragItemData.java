package drag;

import models.SearchItem;

/**
 * The local state of a chip drag: the dragged item.
 */
public class DragItemData {

    /**
     * The drop looks this object up in the adapter's list. SearchItem does not override equals, so
     * it must be the same instance the adapter holds.
     */
    public final SearchItem item;

    public DragItemData(SearchItem item, int position) {
        this.item = item;
    }
}
