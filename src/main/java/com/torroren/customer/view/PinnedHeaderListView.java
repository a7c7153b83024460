package com.torroren.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that draws one header view above its rows and pushes it up as the next section arrives;
 * the adapter must implement PinnedHeaderAdapter.
 */
public class PinnedHeaderListView extends ListView {

	public interface PinnedHeaderAdapter {

		/**
		 * Pinned header state: don't show the header.
		 */
		public static final int STATE_HIDDEN = 0;

		/**
		 * Pinned header state: show the header at the top of the list.
		 */
		public static final int STATE_VISIBLE = 1;

		/**
		 * Pinned header state: show the header. If the header extends beyond
		 * the bottom of the first shown element, push it up and clip.
		 */
		public static final int STATE_PUSHED_UP = 2;

		/**
		 * Computes the desired state of the pinned header for the given
		 * position of the first visible list item. Allowed return values are
		 * {@link #STATE_HIDDEN}, {@link #STATE_VISIBLE} or
		 * {@link #STATE_PUSHED_UP}.
		 */
		int getPinnedHeaderState(int position);

		/**
		 * Configures the pinned header view to match the first visible list item.
		 *
		 * @param header            pinned header view.
		 * @param position          position of the first visible list item.
		 * @param alpha             fading of the header view, between 0 and 255.
		 */
		void configurePinnedHeader(View header, int position, int alpha);
	}

	private View pinnedHeader;
	private boolean pinnedHeaderVisible;
	private PinnedHeaderAdapter pinnedAdapter;

	private int headerWidth;
	private int headerHeight;

	String headerBackgroundColor = "#eeeeee";

	private static final int MAX_ALPHA = 255;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedHeader != null) {
			// The header is not a real child, so it is laid out at the top here on every list
			// layout and then repositioned for the current scroll.
			pinnedHeader.layout(0, 0, headerWidth, headerHeight);
			updatePinnedHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			// The header is measured with the list's own specs because it is never added to the
			// view hierarchy and would otherwise stay unmeasured.
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
			headerWidth = pinnedHeader.getMeasuredWidth();
			headerHeight = pinnedHeader.getMeasuredHeight();
		}
	}

	public void setPinnedHeader(View view) {
		pinnedHeader = view;
		if (pinnedHeader != null) {
			pinnedHeader.setBackgroundColor(Color
					.parseColor(headerBackgroundColor));
			// Fading edges would fade the header drawn over the top rows, so they are turned off
			// once a header is set.
			setFadingEdgeLength(0);
		}

		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast throws ClassCastException for an adapter without PinnedHeaderAdapter, so only
		// such adapters may be set.
		pinnedAdapter = (PinnedHeaderAdapter) adapter;
	}

	/**
	 * Computes the position and offset of the pinned header view. The offset
	 * should be non-zero when the pinned header is being pushed up by the
	 * top list item view becoming visible as it is scrolled off screen.
	 */
	public void updatePinnedHeader(int firstVisiblePosition) {
		// Without a header no state is asked for, so a plain adapter is never queried here.
		if (pinnedHeader == null) {
			return;
		}
		int state = pinnedAdapter.getPinnedHeaderState(firstVisiblePosition);
		switch (state) {
		case PinnedHeaderAdapter.STATE_HIDDEN:
			pinnedHeaderVisible = false;
			break;

		case PinnedHeaderAdapter.STATE_VISIBLE:
			pinnedAdapter.configurePinnedHeader(pinnedHeader,
					firstVisiblePosition, MAX_ALPHA);
			if (pinnedHeader.getTop() != 0) {
				pinnedHeader.layout(0, 0, headerWidth, headerHeight);
			}
			pinnedHeaderVisible = true;
			break;

		case PinnedHeaderAdapter.STATE_PUSHED_UP:
			// Measure the difference between the pinned header and the first
			// visible view. The pinned header is then translated vertically up
			// so as to give an impression of being pushed off by the view.
			View firstView = getChildAt(0);
			int bottom = firstView.getBottom();

			// This local height is the laid-out height; the field of the same name still holds the
			// measured height used for layout below.
			int headerHeight = pinnedHeader.getHeight();
			int y;
			int alpha;
			if (bottom < headerHeight) {
				y = (bottom - headerHeight);
				// Fades as it leaves: header 40 px tall, first row bottom 10 gives y -30 and alpha
				// 255*10/40 = 63.
				alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
			} else {
				y = 0;
				alpha = MAX_ALPHA;
			}
			pinnedAdapter.configurePinnedHeader(pinnedHeader,
					firstVisiblePosition, alpha);
			if (pinnedHeader.getTop() != y) {
				pinnedHeader.layout(0, y, headerWidth, this.headerHeight + y);
			}
			pinnedHeaderVisible = true;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeaderVisible) {
			// Drawn after the rows so the header paints on top of them.
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}
	}

}
