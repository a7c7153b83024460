/*
 * A ScrollView that, when scrolled to its top or bottom, lets a drag move its first child's own
 * content by 0.4 of the finger movement, within plus or minus scrollThreshold. On release with a
 * nonzero child offset, it marks itself as restoring, which makes isIdle false, and sends a
 * restore message to ScrollRestoreHandler with a step of a tenth of that offset. While a drag
 * happens at an edge, it posts the child's offset on the EventBus. Scroll changes are also
 * forwarded to an optional ScrollListener.
 */
package com.torroren.customer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import de.greenrobot.event.EventBus;

import app.listener.ScrollListener;
import app.model.EventMessage;

@SuppressLint("ClickableViewAccessibility")
public class MyScrollView extends ScrollView {
	
	private float lastTouchY;
	private int scrollThreshold = 100;
	
	View contentView;
	
	boolean restoring = false;
	int releasedScrollY = 0;
	int restoreStep = 0;
	private static final int MSG_RESTORE_SCROLL = 1;
	private static final float DRAG_FACTOR = 0.4f;
	
	private Handler handler = new ScrollRestoreHandler(this);
	private ScrollListener listener = null;
	
	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setScrollThreshold(int threshold) {
		this.scrollThreshold = threshold;
	}
	
	public void setOnScrollListener(ScrollListener listener) {
		this.listener = listener;
		// Registering a listener also turns off the platform's overscroll effect for this view.
		setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
	}

	public boolean isIdle() {
		return !restoring;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The intercept path sees every ACTION_DOWN first, even when a child then takes the
			// gesture, so the starting y is recorded here.
			lastTouchY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView != null) {
			handleTouch(ev);
		}
		return super.onTouchEvent(ev);
	}
	
	private void handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			releasedScrollY = contentView.getScrollY();
			if (releasedScrollY != 0) {
				restoring = true;
				// For example, a 95 px offset gives a step of 9, because the cast truncates.
				restoreStep = (int)(releasedScrollY / 10f); 
				handler.sendEmptyMessage(MSG_RESTORE_SCROLL);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY(); 
			// dy is positive when the finger moves up; a 50 px move down gives dy = -50 and
			// scrolls the content by -20.
			int dy = (int)(lastTouchY - y);
			lastTouchY = y;
			if (isAtEdge()) {
				int contentScrollY = contentView.getScrollY();
				// report the content offset while dragging at an edge
				EventMessage message = new EventMessage(78);
				message.setValue(contentScrollY);
				EventBus.getDefault().post(message);
				// The check uses the offset from before this move, so a single move can carry the
				// content past the threshold.
				if (contentScrollY < scrollThreshold && contentScrollY > -scrollThreshold) {
					contentView.scrollBy(0, (int)(dy * DRAG_FACTOR));
					restoring = false;
				}
			}
			break;
		}
	}
	
	private boolean isAtEdge() {  
	    // If the child is shorter than this view, offset is negative and only a scrollY of 0
	    // counts as an edge.
	    int offset = contentView.getMeasuredHeight() - getHeight();  
	    int scrollY = getScrollY();  
	    if (scrollY == 0 || scrollY == offset) {  
	        return true;  
	    }  
	    return false;  
	} 
}
