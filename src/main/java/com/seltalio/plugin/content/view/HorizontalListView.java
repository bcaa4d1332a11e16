/*
 * Shows every adapter item at once in one left-to-right row that scrolls with horizontal drags.
 * setAdapter and each data change call rebuild, which recreates all children. The touch handlers
 * share downX, lastX and dragging to tell a drag from a tap, and a tap becomes performItemClick on
 * the child under the finger.
 */
package com.seltalio.plugin.content.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * An AdapterView that lays its items out in one horizontally scrollable row and reports a tap on
 * an item as an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = newAdapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        rebuild();
    }

    /**
     * Selection is not kept: no view is ever selected, and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void rebuild() {
        removeAllViewsInLayout();
        scrollTo(0, 0);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Passes null as convertView, so no views are recycled and each rebuild creates every
            // item anew.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            addViewInLayout(child, -1, params != null ? params
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(unbounded, unbounded);
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        // The width fills the given size; the height is the tallest child plus vertical padding,
        // resolved against the parent's spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int maxScrollX() {
        int contentRight = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
        // Example: three 100px children with no padding in a 250px view give 300 - 250 = 50;
        // content narrower than the view gives 0.
        return Math.max(0, contentRight - getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Runs the event through onTouchEvent to track the gesture, but takes it from the children
        // only once it has become a drag, so children still get taps.
        return onTouchEvent(event) && dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved more than touchSlop from downX, this stays true for
                // the rest of the gesture.
                dragging |= Math.abs(event.getX() - downX) > touchSlop;
                if (dragging) {
                    // Scrolls by the finger's movement since the last event, clamped to
                    // 0..maxScrollX; from scrollX 20 with lastX 200 and x 170 it moves to 50.
                    scrollTo(Math.max(0, Math.min(maxScrollX(), getScrollX() + (int) (lastX - event.getX()))), 0);
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Adds the scroll offset so x is in the same coordinates as the children's
                    // left and right edges.
                    int x = (int) event.getX() + getScrollX();
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (x >= child.getLeft() && x < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
