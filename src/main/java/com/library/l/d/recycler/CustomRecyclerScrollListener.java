/*
 * Reports which adapter positions a RecyclerView shows each time it scrolls, reading first and
 * last visible and first and last completely visible positions from its layout manager. The layout
 * manager kind is detected on the first scroll and cached, and later scrolls reuse that cached
 * type without checking it again. Every scroll sends both position pairs to the Callback. The two
 * change callbacks fire only when a pair differs from the one saved on the previous scroll. The
 * new values are saved after the callbacks run.
 */
package com.library.l.d.recycler;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class CustomRecyclerScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Receives two notifications on every scroll and up to two more when positions change.
     */
    private final Callback callback;

    /**
     * Null until the first onScrolled call sets it; it is never reset.
     */
    private LayoutManagerType layoutManagerType;

    /**
     * Per-span buffer reused across scrolls, allocated on the first staggered scroll with one slot
     * per span.
     */
    private int[] positions;
    /**
     * Positions saved from the previous scroll. They start at 0, so the first scroll reports a
     * change unless both ends of a pair are 0.
     */
    int firstVisibleItemPosition;
    int firstCompletelyVisibleItemPosition;
    int lastVisibleItemPosition;
    int lastCompletelyVisibleItemPosition;

    public CustomRecyclerScrollListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // These locals shadow the fields so the new values can be compared with the saved ones
        // before being stored.
        int firstVisibleItemPosition;
        int firstCompletelyVisibleItemPosition;
        int lastVisibleItemPosition;
        int lastCompletelyVisibleItemPosition;


        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManagerType == null) {
            // GridLayoutManager must be tested before LinearLayoutManager because it extends it;
            // in the reverse order, grids would be classified as LINEAR.
            if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LayoutManagerType.GRID;
            } else if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LayoutManagerType.LINEAR;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LayoutManagerType.STAGGERED_GRID;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        //判断表格类型
        switch (layoutManagerType) {
            case LINEAR:
                firstVisibleItemPosition
                        = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                firstCompletelyVisibleItemPosition
                        = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                lastVisibleItemPosition
                        = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                lastCompletelyVisibleItemPosition
                        = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                break;
            // GridLayoutManager inherits these find methods from LinearLayoutManager, so this
            // branch matches the LINEAR one apart from the cast.
            case GRID:
                firstVisibleItemPosition
                        = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                firstCompletelyVisibleItemPosition
                        = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                lastVisibleItemPosition
                        = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                lastCompletelyVisibleItemPosition
                        = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) layoutManager;
                if (positions == null) {
                    positions = new int[slm.getSpanCount()];
                }
                // Each find call fills one entry per span. The smallest entry is taken for first
                // positions and the largest for last ones. For spans reporting {3, 5, 4}, these
                // are 3 and 5.
                positions = slm.findFirstVisibleItemPositions(positions);
                firstVisibleItemPosition = findMin(positions);
                positions = slm.findFirstCompletelyVisibleItemPositions(positions);
                firstCompletelyVisibleItemPosition = findMin(positions);
                positions = slm.findLastVisibleItemPositions(positions);
                lastVisibleItemPosition = findMax(positions);
                positions = slm.findLastCompletelyVisibleItemPositions(positions);
                lastCompletelyVisibleItemPosition = findMax(positions);
                break;
            default:
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }

        // These two fire on every onScrolled call, even when nothing changed.
        callback.onScrolledPosition(firstVisibleItemPosition, lastVisibleItemPosition);
        callback.onScrolledPositionCompletely(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);

        // If the previous range was 3..8 and it is now 4..8, onPositionChanged(4, 8) fires; a
        // later scroll that still gives 4..8 skips it.
        if (this.firstVisibleItemPosition != firstVisibleItemPosition
                || this.lastVisibleItemPosition != lastVisibleItemPosition) {
            callback.onPositionChanged(firstVisibleItemPosition, lastVisibleItemPosition);
        }

        if (this.firstCompletelyVisibleItemPosition != firstCompletelyVisibleItemPosition
                || this.lastCompletelyVisibleItemPosition != lastCompletelyVisibleItemPosition) {
            callback.onCompletelyPositionChanged(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
        }

        // Stored only after the callbacks, so the fields still hold the previous scroll's values
        // while the callbacks run.
        this.firstVisibleItemPosition = firstVisibleItemPosition;
        this.firstCompletelyVisibleItemPosition = firstCompletelyVisibleItemPosition;
        this.lastVisibleItemPosition = lastVisibleItemPosition;
        this.lastCompletelyVisibleItemPosition = lastCompletelyVisibleItemPosition;

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    /**
     * Linear scan seeded with the first entry; {7, 9, 2} gives 9. The array must be non-empty, or
     * reading index 0 throws ArrayIndexOutOfBoundsException.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Mirror of findMax, keeping the smallest entry; {7, 9, 2} gives 2.
     */
    private int findMin(int[] firstPositions) {
        int min = firstPositions[0];
        for (int value : firstPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    /**
     * Implemented by the listener's owner. The first two methods run on every scroll, and the last
     * two only when their pair differs from the previous scroll.
     */
    public static interface Callback {

        public void onScrolledPosition(int firstVisibleItemPosition, int lastVisibleItemPosition);

        public void onScrolledPositionCompletely(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition);

        public void onPositionChanged(int firstVisibleItemPosition, int lastVisibleItemPosition);

        public void onCompletelyPositionChanged(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition);
    }


    public static enum LayoutManagerType {
        LINEAR, GRID, STAGGERED_GRID
    }
}
