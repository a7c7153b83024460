/*
 * A ListView measured to its full content height for use inside a scrolling parent, with a switch
 * that makes it ignore touches.
 */
package com.torroren.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    
   	@Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
       
       // The mode takes the top two bits of a MeasureSpec, so the size is shifted to fit; AT_MOST
       // lets every row be measured.
       int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
       super.onMeasure(widthMeasureSpec, expandSpec); 
   	}
   	
   	boolean touchEnabled = true;
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchEnabled) {
			return super.onTouchEvent(ev);
		} else {
			// The event stays unconsumed and passes back up.
			return false;
		}
	}
	
	public boolean isTouchEnabled() {
		return touchEnabled;
	}
	
	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}
}
