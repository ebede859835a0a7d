package com.solrivo.android.main.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lies over the letter grid and draws the path of the selected cells.
 */
public class CanvasView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<PointF> points = new ArrayList<>();

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The alpha byte 0x80 leaves the path half transparent over the letters.
        paint.setColor(0x803F51B5);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Draws a line through the given cell centres, in the grid's coordinates; an empty list
     * clears the path.
     */
    public void setPath(List<PointF> centres, float width) {
        points.clear();
        // The points are copied, so later changes to the caller's list do not move the path.
        points.addAll(centres);
        paint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Takes no room of its own: the frame it shares with the grid then gives both the grid's size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            // A dot of the line's width at each centre, so a single selected cell shows and the
            // joins look round.
            canvas.drawCircle(p.x, p.y, paint.getStrokeWidth() / 2, paint);
            if (i > 0) {
                PointF q = points.get(i - 1);
                canvas.drawLine(q.x, q.y, p.x, p.y, paint);
            }
        }
    }
}
