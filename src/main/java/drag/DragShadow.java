package drag;

import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow of a chip: the chip itself, held at the point where the finger grabbed it.
 */
public class DragShadow extends View.DragShadowBuilder {

    private final Point touchPoint;

    public DragShadow(View view, Point touchPoint) {
        super(view);
        this.touchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        View view = getView();
        outShadowSize.set(view.getWidth(), view.getHeight());
        // touchPoint is in the chip's own coordinates, so the chip stays under the finger at the
        // offset where it was grabbed.
        outShadowTouchPoint.set(touchPoint.x, touchPoint.y);
    }
}
