package drag;

import models.SearchItem;

/**
 * The local state of a chip drag: the dragged item and the number its owner gave it.
 */
public class DragItemData {

    public final SearchItem item;
    public final int position;

    public DragItemData(SearchItem item, int position) {
        this.item = item;
        this.position = position;
    }
}
