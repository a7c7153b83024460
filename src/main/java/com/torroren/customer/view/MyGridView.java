/*
 * A GridView that measures tall enough to show every row, so it can sit inside a scrolling parent,
 * and that can ignore touches when touchEnabled is false.
 */
package com.torroren.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    
   	@Override 
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
       
       // A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two.
       // AT_MOST with this huge size lets the grid take its full content height.
       int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
       super.onMeasure(widthMeasureSpec, expandSpec); 
   	}
   	
   	boolean touchEnabled = true;
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchEnabled) {
			return super.onTouchEvent(ev);
		} else {
			// Returning false leaves the event unconsumed, so it goes back to the parent.
			return false;
		}
	}
	
	public boolean isTouchEnabled() {
		return touchEnabled;
	}
	
	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	  super.onScrollChanged(l, t, oldl, oldt);
	  measure(0,0);
	}
}
