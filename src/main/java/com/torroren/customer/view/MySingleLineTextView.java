/*
 * A TextView that lowers its font size by one pixel on each draw where the text, measured on a
 * single line, is wider than the space inside the padding, and skips drawing that frame.
 * setTextSize asks for a new layout and redraw, so this repeats until the text fits.
 */
package com.torroren.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class MySingleLineTextView extends TextView {
	
	private float currentTextSize = 20;
	private float originalTextSize = 0;

	public MySingleLineTextView(Context context) {
		super(context);
		
		currentTextSize = getTextSize();
		originalTextSize = currentTextSize;
	}
	
	public MySingleLineTextView(Context context, AttributeSet attrs) { 
        super(context, attrs); 
        currentTextSize = getTextSize();
        originalTextSize = currentTextSize;
	}
	
	/**
	 * The size never grows back by itself; this restores the size read in the constructor, in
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
		float textWidth = paint.measureText(str);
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
