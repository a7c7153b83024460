package com.torroren.customer.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter-backed row: items are laid out side by side, each at its measured width, and the row is
 * scrolled sideways by dragging or flinging. Only the items that show are kept as children; those
 * that scroll out are kept per view type and handed back to the adapter as convert views. A tap
 * on an item reaches the OnItemClickListener with the item's adapter position.
 *
 * Positions are kept in content coordinates: content x 0 is the left edge of item 0, and scrollPos
 * is the content x shown at the left edge of the padded area.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * Every touch goes to this detector through GestureTouchListener, the view's touch listener.
     */
    GestureDetector gestureDetector;
    /**
     * Set when the adapter reports new data (or the size changes): the next layout drops every
     * child and builds the row again at the same scroll position.
     */
    boolean dataChanged = false;
    /**
     * True once the last item has been laid out since the data or the size last changed, which is
     * when maxScroll is known. Until then the row may be scrolled without a right-hand limit.
     */
    boolean dataHandled = false;

    private ListAdapter adapter;
    private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);
    /**
     * Posted from layout while a fling runs, so that the next frame is laid out.
     */
    private final Runnable layoutRunnable = new RequestLayoutRunnable(this);
    private final Scroller scroller;

    private int scrollPos = 0;
    /**
     * Where the gestures want the row to be; onLayout clamps it and moves there.
     */
    private int nextScrollPos = 0;
    /**
     * Integer.MAX_VALUE means the end of the row is not known yet, so only the left end clamps.
     */
    private int maxScroll = Integer.MAX_VALUE;

    /**
     * Adapter position and content x of child 0, and content x of the right edge of the last child.
     */
    private int firstPosition = 0;
    private int firstLeft = 0;
    private int rightEdge = 0;

    /**
     * Views that scrolled out, one queue per adapter view type.
     */
    private final List<ArrayDeque<View>> recycled = new ArrayList<>();
    private final Rect hitRect = new Rect();

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new RowGestureListener());
        // A finger held still before dragging must still scroll the row.
        gestureDetector.setIsLongpressEnabled(false);
        setOnTouchListener(new GestureTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * A new adapter starts the row again from its first item.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }

        this.adapter = adapter;
        // resetList empties the old adapter's queues first. The queue list is then rebuilt because
        // the new adapter may have a different number of view types.
        resetList();
        recycled.clear();

        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);

            // Types outside 0..getViewTypeCount()-1 get no queue, so views of such types are never
            // recycled.
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                recycled.add(new ArrayDeque<View>());
            }
        }

        requestLayout();
    }

    public void bindAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    /**
     * The row has no selection.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * The row has no selection, so this does nothing.
     */
    @Override
    public void setSelection(int position) {
    }

    /**
     * Stops a running fling where it is. While the end of the data has not been laid out again,
     * the right-hand scroll limit is lifted until it is.
     */
    void refreshState() {
        scroller.forceFinished(true);
        // A drag target that has not been laid out yet is dropped along with the fling.
        nextScrollPos = scrollPos;

        if (!dataHandled) {
            maxScroll = Integer.MAX_VALUE;
        }
    }

    /**
     * Forgets every child and recycled view and goes back to the start of the row.
     */
    void resetList() {
        removeAllViewsInLayout();

        for (ArrayDeque<View> queue : recycled) {
            queue.clear();
        }

        scroller.forceFinished(true);
        firstPosition = 0;
        firstLeft = 0;
        rightEdge = 0;
        scrollPos = 0;
        nextScrollPos = 0;
        maxScroll = Integer.MAX_VALUE;
        dataChanged = false;
        dataHandled = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The children were measured, and maxScroll worked out, for the old size.
        dataHandled = false;
        refreshState();
        // Forces the next layout to rebuild the children measured for the new size.
        dataChanged = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (adapter == null) {
            return;
        }

        if (dataChanged) {
            // The old children are dropped, not recycled: their positions no longer tell which
            // view type they are.
            removeAllViewsInLayout();
            firstPosition = 0;
            firstLeft = 0;
            rightEdge = 0;
            dataChanged = false;
        }

        // Advances the fling, and its x replaces any target set by the gestures.
        if (scroller.computeScrollOffset()) {
            nextScrollPos = scroller.getCurrX();
        }

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int count = adapter.getCount();

        // The clamp comes before filling, so fillRow only ever sees a position within
        // 0..maxScroll.
        moveTo(nextScrollPos);
        fillRow(width, count);

        // Laying out the last item can show that the row ends left of where it is scrolled to,
        // after the data shrank for example.
        if (dataHandled && scrollPos > maxScroll) {
            // maxScroll is only known once fillRow has reached the last item, which is why a
            // second pass is needed. For example, with a scroll position of 900 and a new
            // maxScroll of 100, the row moves to 100 and is filled again.
            moveTo(maxScroll);
            fillRow(width, count);
        }

        positionChildren();

        if (!scroller.isFinished()) {
            post(layoutRunnable);
        }
    }

    /**
     * Clamps the position to the row and makes it current; a fling that hits an end stops there.
     */
    private void moveTo(int position) {
        int clamped = Math.max(0, Math.min(position, maxScroll));

        if (clamped != position) {
            scroller.forceFinished(true);
        }

        scrollPos = clamped;
        nextScrollPos = clamped;
    }

    /**
     * Removes the children that no longer show and adds the items that now do, on both sides.
     */
    private void fillRow(int width, int count) {
        while (getChildCount() > 0) {
            View first = getChildAt(0);

            // A child whose right edge lies exactly at scrollPos no longer shows and is recycled.
            if (firstLeft + first.getMeasuredWidth() > scrollPos) {
                break;
            }

            firstLeft += first.getMeasuredWidth();
            recycle(first, firstPosition);
            firstPosition++;
        }

        while (getChildCount() > 0) {
            View last = getChildAt(getChildCount() - 1);
            // Content x of the last child's left edge.
            int lastLeft = rightEdge - last.getMeasuredWidth();

            // A child starting at or beyond the right edge of the view is recycled.
            if (lastLeft < scrollPos + width) {
                break;
            }

            rightEdge = lastLeft;
            recycle(last, firstPosition + getChildCount() - 1);
        }

        if (getChildCount() == 0) {
            // With no children left, appending restarts from firstLeft.
            rightEdge = firstLeft;
        }

        // Appends until the content reaches past the right edge or the items run out.
        while (rightEdge < scrollPos + width && firstPosition + getChildCount() < count) {
            int position = firstPosition + getChildCount();
            View child = obtainView(position, -1);
            int childWidth = child.getMeasuredWidth();

            // Building the row again from item 0 passes items that lie wholly left of the view.
            if (getChildCount() == 1 && rightEdge + childWidth <= scrollPos) {
                recycle(child, position);
                firstPosition++;
                firstLeft += childWidth;
            }

            rightEdge += childWidth;
        }

        // For example, three 200px items in a 500px row give rightEdge 600 and maxScroll 100. With
        // no items the count is 0, so maxScroll becomes 0.
        if (firstPosition + getChildCount() >= count) {
            // The last item is laid out (or there is none), so the row's length is known.
            maxScroll = Math.max(0, rightEdge - width);
            dataHandled = true;
        }

        // Prepends at index 0 while there is a gap at the left, moving firstLeft back by each
        // width.
        while (firstLeft > scrollPos && firstPosition > 0) {
            firstPosition--;
            View child = obtainView(firstPosition, 0);
            firstLeft -= child.getMeasuredWidth();
        }
    }

    /**
     * Gets the item's view from the adapter, handing it a recycled view of the same type, and adds
     * and measures it as the child at index (-1 for the end).
     */
    private View obtainView(int position, int index) {
        int type = adapter.getItemViewType(position);
        View convertView = null;

        // With no queue for this type the adapter gets null and builds a new view.
        if (type >= 0 && type < recycled.size()) {
            convertView = recycled.get(type).poll();
        }

        View child = adapter.getView(position, convertView, this);
        LayoutParams params = child.getLayoutParams();

        if (params == null) {
            params = generateDefaultLayoutParams();
        }

        addViewInLayout(child, index, params, true);

        int innerWidth = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        // With a padding of 0 against the exact inner size, match_parent gets the inner size,
        // wrap_content is capped at it, and a fixed size is kept.
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), 0, params.width);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY), 0, params.height);
        child.measure(widthSpec, heightSpec);
        return child;
    }

    private void recycle(View child, int position) {
        removeViewInLayout(child);
        // The type is looked up by position, so the caller must pass the child's own adapter
        // position.
        int type = adapter.getItemViewType(position);

        if (type >= 0 && type < recycled.size()) {
            recycled.get(type).offer(child);
        }
    }

    /**
     * Places the children one after another from the scroll position, each centred vertically.
     */
    private void positionChildren() {
        // firstLeft - scrollPos is zero or negative, so the first child may start left of the
        // padding.
        int x = getPaddingLeft() + firstLeft - scrollPos;
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A child taller than the inner area is not centred. It starts at the top padding and
            // runs past the bottom.
            int top = getPaddingTop() + Math.max(0, (innerHeight - childHeight) / 2);
            child.layout(x, top, x + childWidth, top + childHeight);
            x += childWidth;
        }
    }

    private class RowGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A finger down stops a running fling where it is.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            nextScrollPos = scrollPos;
            // Returning true here is what lets the detector see the scroll, fling and tap that
            // follow.
            return true;
        }

        /**
         * A mostly sideways drag belongs to the row, so a vertical list around it must not take the
         * rest of the gesture.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                ViewParent parent = getParent();

                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }

            // distanceX is the previous x minus the current x, so a finger moving left makes it
            // positive and shows content further right.
            nextScrollPos += Math.round(distanceX);
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated because a finger moving right must scroll toward the start.
            // While maxScroll is unknown the fling has no right-hand limit until moveTo clamps it.
            scroller.fling(nextScrollPos, 0, (int) -velocityX, 0, 0, maxScroll, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The event and the children's hit rects are both in this view's coordinates.
            int x = (int) e.getX();
            int y = (int) e.getY();

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(hitRect);

                if (hitRect.contains(x, y)) {
                    // Child index i is adapter position firstPosition + i.
                    int position = firstPosition + i;
                    performItemClick(child, position, adapter.getItemId(position));
                    return true;
                }
            }

            return false;
        }
    }
}
