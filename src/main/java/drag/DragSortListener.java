/*
 * Reorders the chips of a RecyclerView by drag and drop. While enabled, the listener accepts only
 * drags whose local state is a DragItemData; on the drop it finds the chip under the drop point
 * and asks the adapter to move the dragged item to that chip's adapter position.
 */
package drag;

import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseOrderAdapter;

/**
 * Drag listener of a chip list: a chip dropped on another chip takes that chip's place.
 */
public class DragSortListener implements View.OnDragListener {

    private final RecyclerView recyclerView;
    private final BaseOrderAdapter adapter;
    /**
     * False until setDragEnabled(true), so drags are ignored by default.
     */
    private boolean dragEnabled;

    public DragSortListener(RecyclerView recyclerView, BaseOrderAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Returning false, as on ACTION_DRAG_STARTED, tells the framework this view wants no
        // further events of that drag.
        if (!dragEnabled || !(event.getLocalState() instanceof DragItemData)) {
            return false;
        }
        if (event.getAction() == DragEvent.ACTION_DROP) {
            View target = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (target == null) {
                return false;
            }
            // indexOf gives -1 when the dragged item is no longer in the list, and a drop on the
            // dragged chip itself gives from == to, so neither case moves anything.
            int from = adapter.items.indexOf(((DragItemData) event.getLocalState()).item);
            int to = recyclerView.getChildAdapterPosition(target);
            if (from != -1 && to != RecyclerView.NO_POSITION && from != to) {
                adapter.moveItem(from, to);
            }
        }
        return true;
    }
}
