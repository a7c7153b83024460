/*
 * A TextView that lowers its font size by one pixel on each draw while the text, measured on one
 * line and divided by 1.9, is wider than the space inside the padding, so it approximates text
 * spread over two lines. When the text does not fit, that frame is not drawn, and setTextSize asks
 * for a new layout and redraw, so the loop repeats until the text fits.
 */
package com.torroren.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class MyDoubleLineTextView extends TextView {
	
	private float currentTextSize = 20;
	private float originalTextSize = 0;

	public MyDoubleLineTextView(Context context) {
		super(context);
		
		currentTextSize = getTextSize();
		originalTextSize = currentTextSize;
	}
	
	public MyDoubleLineTextView(Context context, AttributeSet attrs) { 
        super(context, attrs); 
        currentTextSize = getTextSize();
        originalTextSize = currentTextSize;
	}
	
	/**
	 * The size only ever shrinks in onDraw; this restores the size read in the constructor, in
	 * pixels as getTextSize returns it.
	 */
	public void resetTextSize() {
		currentTextSize = originalTextSize;
		setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
	}

	@Override	
	protected void onDraw(Canvas canvas) {
		Paint paint = this.getPaint(); 
        String str = this.getText().toString(); 
		// For example, 380 px of text gives 200, which exceeds a 180 px content width, so the size
		// drops.
		float textWidth = paint.measureText(str)/1.9F;
		if (textWidth > getContentWidth()) {
			currentTextSize--;
			setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
		} else {
			super.onDraw(canvas);
		}
	}
	
	private int getContentWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()); 
	}
}
