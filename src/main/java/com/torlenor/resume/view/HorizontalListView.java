/*
 * An AdapterView that lays every adapter row side by side and scrolls them horizontally through
 * the view's scrollX. Adapter changes only set dataChanged and request a layout. The rows are
 * rebuilt lazily by fillViews, from onMeasure, or from onLayout when no measure pass ran in
 * between. Every touch goes first to the children and then to a GestureDetector, which scrolls on
 * drags and turns taps into item clicks. clampScroll bounds both the drag and the scroll position
 * kept after layout.
 */
package com.torlenor.resume.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的所有条目排成一行，手指左右拖动滚动；点击条目通过 OnItemClickListener
 * 报告位置。条目全部创建（适合条目不多的列表）。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Set when the adapter or its data changes, so the next measure pass rebuilds the rows.
     */
    private boolean dataChanged;
    /**
     * Fed every touch from dispatchTouchEvent; its scroll and tap callbacks read the children's
     * laid-out positions.
     */
    private final GestureDetector gestureDetector;

    /**
     * A data change and an invalidation are treated alike: both ask for a full rebuild on the next
     * pass.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector go on to report scrolls and taps
                // for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the finger's movement since the last event, reversed: dragging left
                // gives a positive value and raises scrollX. At scroll 50, a 20 px drag to the
                // left asks for 70, which clampScroll may then lower.
                scrollTo(clampScroll(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are laid out in content coordinates, so the tap is shifted by the scroll.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // The tap is tested against each row's bounds and the first row that contains
                    // it wins; a tap in the padding or past the last row reports nothing.
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                        // The child index equals the adapter position, because fillViews adds
                        // exactly one child per position, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so the old adapter no longer
        // triggers rebuilds.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Forces a rebuild even when the new adapter has as many rows as there are children now.
        dataChanged = true;
        // A new adapter always starts at the left edge.
        scrollTo(0, 0);
        requestLayout();
    }

    /**
     * No row is ever selected.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Selection is not supported, so this call does nothing.
     */
    @Override
    public void setSelection(int position) {
    }

    /**
     * Rebuilds the rows from the adapter, passing the old rows back as convert views. Returns
     * whether the rows were rebuilt.
     */
    private boolean fillViews() {
        int count = adapter == null ? 0 : adapter.getCount();
        // Skips the rebuild when no change was flagged and the child count still matches, as on an
        // ordinary relayout.
        if (!dataChanged && getChildCount() == count) {
            return false;
        }
        dataChanged = false;
        // Old rows are kept by index and handed to getView as convertView for the same position.
        // Surplus old rows are dropped, and positions beyond them get null.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, i < old.length ? old[i] : null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            // addViewInLayout adds rows without requesting a new layout for each, since this runs
            // inside measure or layout.
            addViewInLayout(child, -1, params, true);
        }
        return true;
    }

    /**
     * Measures each row at its own width and the height the spec allows; returns the rows'
     * total width and largest height.
     */
    private int[] measureRows(int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // An unbounded width spec lets each row take its own preferred width.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentWidth = 0;
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // Widths are measured against the unbounded spec, heights against the parent's spec
            // minus the vertical padding.
            child.measure(getChildMeasureSpec(childWidthSpec, 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height));
            // contentWidth is the sum of the row widths; three rows of 120 px give 360.
            contentWidth += child.getMeasuredWidth();
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        return new int[]{contentWidth, maxChildHeight};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillViews();
        int[] size = measureRows(heightMeasureSpec);
        // Under EXACTLY or AT_MOST the view takes the full offered width. Only an unspecified
        // width wraps the rows plus the horizontal padding, and any rows beyond the width are
        // reached by scrolling.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? size[0] + getPaddingLeft() + getPaddingRight()
                : MeasureSpec.getSize(widthMeasureSpec);
        // resolveSize wraps the tallest row plus the vertical padding, capped by an AT_MOST height
        // or replaced by an EXACTLY one.
        int height = resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rows rebuilt after the measure pass are measured here against the laid-out height.
        if (fillViews()) {
            measureRows(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        }
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Rows sit edge to edge from the left padding, all aligned at the top. Their positions
            // ignore the scroll, which shifts them only when they are drawn.
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
        // The content may have shrunk below the current scroll position.
        scrollTo(clampScroll(getScrollX()), 0);
    }

    /**
     * Keeps the scroll between the first row's start and the last row's end.
     */
    private int clampScroll(int scrollX) {
        // The content ends at the last row's right edge plus the right padding. Content ending at
        // 500 in a 300 px view allows scrolling from 0 to 200; content narrower than the view
        // allows none.
        int contentRight = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
        int maxScroll = Math.max(0, contentRight - getWidth());
        return Math.max(0, Math.min(scrollX, maxScroll));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The detector sees every event, even one a child handled, so a drag that starts on a
        // clickable row still scrolls; the |= keeps the event claimed if either side used it.
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }
}
