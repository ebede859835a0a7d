package com.solrivo.android.main.game;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import puzzle.Grid;

/**
 * The letter cells of a Grid, square and side by side. A finger drawn across neighbouring cells
 * selects them; the path shows on the CanvasView. The lift of the finger is left to the activity,
 * which reads getSelectedWord and marks the result with setState.
 */
public class CellGridLayout extends ViewGroup {

    /** Cell colours: normal, selected, and the states 1 (new word), 2 (found before), 3 (no word). */
    private static final int[] COLORS = {0xFFECEFF1, 0xFF90CAF9, 0xFF81C784, 0xFFFFD54F, 0xFFE57373};

    private Grid grid;
    private CanvasView canvasView;
    private final List<Integer> selected = new ArrayList<>();

    public CellGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanvasView(CanvasView canvasView) {
        this.canvasView = canvasView;
    }

    public Grid getGrid() {
        return grid;
    }

    /**
     * Shows the grid's letters, one cell each.
     */
    public void setGrid(Grid grid) {
        this.grid = grid;
        // Child i is the cell at row i / cols, column i % cols: in a 5-column grid child 7 is row
        // 1, column 2.
        int count = grid.getRows() * grid.getCols();
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setAllCaps(true);
            cell.setTextColor(0xFF212121);
            addView(cell);
        }
        for (int i = 0; i < count; i++) {
            ((TextView) getChildAt(i)).setText(String.valueOf(grid.getLetter(i / grid.getCols(), i % grid.getCols())));
        }
        requestLayout();
    }

    /**
     * Clears the selection and its colours, and takes touches again.
     */
    public void resetCells() {
        clearSelection();
        paintCells(COLORS[0]);
        // Undoes an earlier disable so touches reach the grid again.
        setEnabled(true);
    }

    public String getSelectedWord() {
        StringBuilder word = new StringBuilder();
        for (int index : selected) {
            word.append(grid.getLetter(index / grid.getCols(), index % grid.getCols()));
        }
        return word.toString();
    }

    /**
     * Colours the selected cells by the result: 1 a new word, 2 a word found before, 3 no word.
     */
    public void setState(int state) {
        for (int index : selected) {
            // States 1 to 3 pick COLORS[2] to COLORS[4]; state 2 gives COLORS[3].
            getChildAt(index).setBackgroundColor(COLORS[state + 1]);
        }
    }

    /**
     * Forgets the selected cells and removes the path; their colour stays until the next touch.
     */
    public void clearSelection() {
        selected.clear();
        updatePath();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // False lets the touch go on while disabled or before a grid is set.
        if (!isEnabled() || grid == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                paintCells(COLORS[0]);
                // A reach of half a cell takes any point inside it; returning true asks for the
                // moves that follow.
                select(event.getX(), event.getY(), 0.5f);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A cell counts only near its centre, so a diagonal move does not catch a side cell.
                select(event.getX(), event.getY(), 0.4f);
                return true;
            default:
                // The lift is not handled here: it goes on to the activity.
                return false;
        }
    }

    private void select(float x, float y, float reach) {
        float size = cellSize();
        int col = (int) (x / size);
        int row = (int) (y / size);
        // The int cast turns -0.5 into 0, so negative coordinates need their own test.
        if (x < 0 || y < 0 || row >= grid.getRows() || col >= grid.getCols()) return;
        // With 100 px cells and reach 0.4, only points within 40 px of the centre on both axes
        // count.
        if (Math.abs(x - (col + 0.5f) * size) > reach * size || Math.abs(y - (row + 0.5f) * size) > reach * size) return;
        int index = row * grid.getCols() + col;
        // A cell already in the path is not taken again, so the path never revisits a cell.
        if (selected.contains(index)) return;
        if (!selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            // The new cell must touch the last one, diagonals included; a jump is ignored.
            if (Math.abs(last / grid.getCols() - row) > 1 || Math.abs(last % grid.getCols() - col) > 1) return;
        }
        selected.add(index);
        getChildAt(index).setBackgroundColor(COLORS[1]);
        updatePath();
    }

    private void updatePath() {
        if (canvasView == null) return;
        List<PointF> centres = new ArrayList<>();
        float size = cellSize();
        for (int index : selected) {
            centres.add(new PointF((index % grid.getCols() + 0.5f) * size, (index / grid.getCols() + 0.5f) * size));
        }
        // A quarter of a cell wide: 25 px for 100 px cells.
        canvasView.setPath(centres, size / 4);
    }

    private void paintCells(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(color);
        }
    }

    private float cellSize() {
        return grid == null ? 0 : (float) getWidth() / grid.getCols();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
            getChildAt(i).setAlpha(enabled ? 1f : 0.6f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = grid == null ? 1 : grid.getRows();
        int cols = grid == null ? 1 : grid.getCols();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Shrinks the width so every row fits the height: 1000 × 600 px with 5 × 5 cells gives
            // 600 px, cells of 120.
            width = Math.min(width, MeasureSpec.getSize(heightMeasureSpec) * cols / rows);
        }
        // Cells are whole pixels: 1000 px over 7 columns gives 142, so the grid measures 994 px.
        int size = width / cols;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 2f);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size - 2, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size - 2, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(size * cols, size * rows);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (grid == null) return;
        int size = (r - l) / grid.getCols();
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % grid.getCols()) * size + 1;
            int top = (i / grid.getCols()) * size + 1;
            // A 1 px inset on each side leaves 2 px between neighbouring cells, matching the size
            // - 2 measured in onMeasure.
            getChildAt(i).layout(left, top, left + size - 2, top + size - 2);
        }
    }
}
