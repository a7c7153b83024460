/*
 * Draws a rounded card for the time range from startTime to endTime and paints each TimeSlot as a
 * bar whose horizontal extent is that slot's share of the range. setData stores the range, the
 * slots and the busy and fake flags, then invalidates. onDraw paints in this order: the
 * background, the gray border, the slot bars, the TextView's own text, and finally at most one
 * corner badge. The badge follows a fixed precedence: fake wins over busy, and busy wins over the
 * green check, which is shown only when showFree is set. All shapes share cornerRadius, so the
 * bars and badges follow the card's outline.
 */
package com.torroren.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.helper.RoundRectPathFactory;
import app.model.TimeSlot;

import com.torroren.customer.R;

import java.util.ArrayList;

public class LumpOfTimeView extends TextView {

	/**
	 * Last nonzero size, refreshed in onDraw; the slot, border and badge helpers read these fields
	 * rather than calling getWidth or getHeight.
	 */
	private float viewWidth;
	private float viewHeight;
	/**
	 * Radius in pixels shared by the background, the border, the slot bars and both badge frames.
	 */
	private float cornerRadius = 10;
	
	private ArrayList<TimeSlot> timeSlots = null;
	private long startTime = 0;
	private long endTime = 0;
	/**
	 * endTime minus startTime; this is the divisor that maps slot times to x positions.
	 */
	private long duration = 0;
	private int slotColor = Color.parseColor("#dddddd");
	
	// 圆圈徽标其它信息
	private int textSize = 18;
	/**
	 * textSize + 2 * badgePadding = 30 px is the side of the square corner tab that holds a badge.
	 */
	private int badgePadding = 6;
	private float strokeWidth = 4;
	private float borderWidth = 1.2f;

	private Paint paint = new Paint();
	private Context context;
	private boolean busy = false;
	private boolean fake = false;
	private boolean showFree = false;
	private boolean whiteBackground = true;
	
	public LumpOfTimeView(Context context) {
		super(context);
		paint.setAntiAlias(true);
		this.context = context;
	}

	public LumpOfTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		this.context = context;
	}
	
	/**
	 * duration is only computed here, so the range must come through this method for the slot
	 * positions to be right.
	 */
	public void setData(long start, long end, ArrayList<TimeSlot> data, boolean busy, boolean fake) {
		this.startTime = start;
		this.endTime = end;
		this.duration = endTime - startTime;
		this.timeSlots = data;
		this.busy = busy;
		this.fake = fake;
		invalidate();
	}

	public ArrayList<TimeSlot> getData() {
		return timeSlots;
	}

	/**
	 * Neither flag setter invalidates, so a change appears on the next redraw.
	 */
	public void setShowFree(boolean showFree) {
		this.showFree = showFree;
	}

	public void setWhiteBackground(boolean whiteBackground) {
		this.whiteBackground = whiteBackground;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		if (getWidth() != 0 && viewWidth != getWidth()) {
			viewWidth = getWidth();
		}
		if (getHeight() != 0 && viewHeight != getHeight()) {
			viewHeight = getHeight();
		}

		if (whiteBackground) {
			paint.setColor(Color.WHITE);
		} else {
			paint.setColor(context.getResources().getColor(R.color.background_app));
		}
		canvas.drawPath(RoundRectPathFactory.createPath(0, getWidth(), 0, getHeight(),
				cornerRadius, cornerRadius, cornerRadius, cornerRadius), paint);

		drawBorder(canvas);
		if (timeSlots != null) {
			for (TimeSlot ts : timeSlots) {
				drawTimeSlot(ts, canvas, paint);
			}
		}

		// Text is drawn after the slot bars so it stays above them, and the badge comes last so it
		// covers both.
		super.onDraw(canvas);

		if (fake) {
			drawBadge(canvas, "假");
		} else if (busy) {
			drawBadge(canvas, "忙");

		} else if (showFree) {
			int color = context.getResources().getColor(R.color.green);
			drawCheckBadge(canvas, color);
		}
	}
	
	/**
	 * Maps a slot to x positions by linear scaling. With a 60 minute range, a 300 px view and a
	 * slot from 15 to 45 minutes, left = 15 min * 300 / 60 min = 75 and right = 225. A slot edge
	 * that lies outside the range, or less than a minute inside it, snaps to the view edge at 0 or
	 * viewWidth.
	 */
	private void drawTimeSlot(TimeSlot ts, Canvas canvas, Paint paint) {
		paint.setColor(slotColor);
		
		float left = 0;
		float right = this.viewWidth;
		
		if (startTime < ts.getStartTime() && Math.abs(startTime-ts.getStartTime()) >= DateUtils.MINUTE_IN_MILLIS) {
			left = ts.getStartTime() - startTime;
			left = left * viewWidth / duration;
			// An interior edge is clamped to the range cornerRadius to viewWidth - cornerRadius,
			// which is 10 to 290 for a 300 px view, so a bar never ends inside the card's rounded
			// corner.
			if (left < cornerRadius) {
				left = cornerRadius;
			} else if (viewWidth - left < cornerRadius) {
				left = viewWidth - cornerRadius;
			}
		}
		if (endTime > ts.getEndTime() && Math.abs(endTime-ts.getEndTime()) >= DateUtils.MINUTE_IN_MILLIS) {
			// Like left, this is measured from startTime, not from the slot's own start.
			right = ts.getEndTime() - startTime;
			right = right * viewWidth / duration;
			if (right < cornerRadius) {
				right = cornerRadius;
			} else if (viewWidth - right < cornerRadius) {
				right = viewWidth - cornerRadius;
			}
		}
		
		// The radius arguments are nonzero only on a side that reaches the view edge, so a
		// full-width slot follows the card's rounded corners while an interior edge stays square.
		canvas.drawPath(RoundRectPathFactory.createPath(left, right, 0, viewHeight,
				left == 0 ? cornerRadius : 0, right == viewWidth ? cornerRadius : 0,
				left == 0 ? cornerRadius : 0, right == viewWidth ? cornerRadius : 0), paint);
	}
	
	private void drawBadge(Canvas canvas, String text) {
		drawBadgeWithColor(canvas,text,Color.RED);
	}
	
	private void drawBadgeWithColor(Canvas canvas, String text,int color) {
		// 描边
		Paint paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		// A stroke is centered on its path, so the rectangle is inset by half the stroke width;
		// without the inset, half of the 4 px frame would be clipped.
		canvas.drawRoundRect(
				new RectF(strokeWidth / 2, strokeWidth / 2, viewWidth - strokeWidth / 2, viewHeight- strokeWidth / 2),
				cornerRadius, cornerRadius, paint);

		// 画图的右下角填充细节
		paint.setStrokeWidth(0);
		paint.setStyle(Style.FILL);
		// Fills a 30 px square in the bottom-right corner as the background for the badge text.
		canvas.drawPath(RoundRectPathFactory.createPath(viewWidth- (textSize + badgePadding * 2), viewWidth,viewHeight - (textSize + badgePadding * 2), viewHeight,cornerRadius, 0, 0, cornerRadius), paint);

		// 文字
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setColor(Color.WHITE);
		// x = viewWidth - 9 - 6 centers the text on the tab, and the baseline is viewHeight - 9 -
		// 6 + 4 = viewHeight - 11; textSize / 2 uses integer division.
		canvas.drawText(text, viewWidth - textSize / 2 - badgePadding,viewHeight - textSize / 2 - badgePadding + strokeWidth,paint);
	}
	
	private void drawCheckBadge(Canvas canvas, int color) {
		// 描边
		Paint paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		// This frame is one pixel larger on every side than the red badge frame.
		canvas.drawRoundRect(new RectF(strokeWidth / 2 - 1,strokeWidth / 2 - 1, viewWidth - strokeWidth / 2 + 1,
				viewHeight- strokeWidth / 2 + 1), cornerRadius, cornerRadius,paint);

		// 画右下角
		paint.setStrokeWidth(0);
		paint.setStyle(Style.FILL);
		float left = viewWidth - (textSize + badgePadding * 2);
		float right = viewWidth;
		float top = viewHeight - (textSize + badgePadding * 2);
		float bottom = viewHeight;
		canvas.drawPath(RoundRectPathFactory.createPath(left, right, top, bottom,
				cornerRadius, 0, 0, cornerRadius), paint);

		// 对号
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT);
		// Tick inset is a tenth of the tab height: with the 30 px tab, inset is 3 and the tick
		// spans y from top+9 to bottom-9.
		float inset = (bottom - top) / 10f;
		float xStart = left + badgePadding;
		float xEnd = right - badgePadding;
		float yStart = top + (badgePadding + inset);
		float yEnd = bottom - (badgePadding + inset);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		// The first stroke runs from the left at mid-height down to the bottom, a third of the way
		// across; the second rises from there to the top right. For the 30 px tab, the tick goes
		// from (left+6, bottom-15) to (left+12, bottom-9) and then to (right-6, top+9).
		canvas.drawLine(xStart, yEnd - (yEnd - yStart) / 2, xStart + (xEnd - xStart) / 3, yEnd, paint);
		canvas.drawLine(xStart + (xEnd - xStart) / 3, yEnd, xEnd, yEnd - (yEnd - yStart), paint);
		paint.setStrokeWidth(0);
	}
	
	private void drawBorder(Canvas canvas) {
		// 描边
		Paint paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(borderWidth);
		paint.setColor(Color.parseColor("#c1c1c1"));
		// A 1.2 px outline, inset by half its width so the whole line lies inside the view.
		canvas.drawRoundRect(new RectF(borderWidth / 2, borderWidth / 2, 
				viewWidth - borderWidth / 2,viewHeight - borderWidth / 2), 
				cornerRadius, cornerRadius, paint);
	}
	
	
}
