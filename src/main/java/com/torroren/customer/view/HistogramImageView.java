/*
 * Draws a bar chart that scrolls sideways, with a fixed pointer at 70% of the view width marking
 * the current bar, and lets the user drag, tap or fling to move bars under it. Setters store data
 * and styling and call refresh, which recomputes the tallest value, recentres index 0 and
 * invalidates. Each onDraw derives geometry from the view size, then drawChart puts the bar at
 * startIndex on the pointer, lower indexes to its right and higher ones to its left, all shifted
 * by scrollOffset. While drawing, the bar under the pointer becomes hitIndex and the listener
 * hears of changes; on finger up hitIndex becomes the new startIndex and the offset resets. In
 * dual mode each bar stacks values under secondValues.
 */
package com.torroren.customer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.helper.NumberFormatter;

import com.torroren.customer.R;

import java.math.BigDecimal;

/**
 * Handles its own touches: it registers itself as touch listener and forwards every event to a
 * GestureDetector that calls back into the OnGestureListener methods below.
 */
public class HistogramImageView extends View implements GestureDetector.OnGestureListener,
		View.OnTouchListener {

	/**
	 * One Paint is shared by all bar, text and pointer drawing, so every draw step sets its colour
	 * and text style before use; clearPaint wipes the canvas through the CLEAR transfer mode.
	 */
	Paint paint;
	Paint clearPaint;
	Path path;

	/**
	 * Scratch geometry of the bar being drawn, written by each draw method and read by
	 * drawSelectionMarker, which is why the marker call comes after barLeft is computed.
	 */
	private float barLeft;
	private float barTop;
	private float barRight;
	private float barBottom;
	/**
	 * Top of the values part of a stacked bar and bottom of its secondValues part; single mode
	 * sets it to 0 and does not use it.
	 */
	private float stackTop;

	/**
	 * Horizontal shift in pixels added to every bar and label position; onScroll sets it to
	 * scrollStart plus the drag distance and ACTION_UP resets both to 0.
	 */
	float scrollOffset = 0;
	float scrollStart = 0;
	int visibleCount = 250;
	/**
	 * When true, ACTION_UP leaves startIndex, scrollOffset and scrollStart as they are;
	 * isScrollLocked likewise makes onScroll ignore drags.
	 */
	boolean isTouchLocked = false;
	boolean isScrollLocked = false;
	/**
	 * Divisor onSingleTapUp applies to the snap distance to fill the message's arg1 and arg2; with
	 * 20, a 160 pixel snap gives 8.
	 */
	private int scaleFactor = 20;
	private float labelX;

	/**
	 * MODE_SINGLE or MODE_DUAL; any other value, such as one read from the layout attribute, makes
	 * computeMaxValue leave 0 and drawChart draw no bars.
	 */
	private int mode;
	/**
	 * Largest bar value or stacked sum, never below 0; bars scale so that this value reaches
	 * maxBarHeight.
	 */
	private double maxValue = 0;
	/**
	 * Index last reported to the listener, so the draw methods report only when the bar under the
	 * pointer changes; onDown resets it to startIndex.
	 */
	private int lastSelected = 0;
	/**
	 * Index that gets a marker line with selectedLabel above it; -1 marks none.
	 */
	int selectedIndex = -1;
	String selectedLabel = "2016年";

	/**
	 * Index of the bar that held centerX on the last draw; ACTION_UP makes it the new startIndex.
	 */
	int hitIndex = 0;

	/**
	 * values, secondValues and labels run in parallel by index; the draw loops count labels but
	 * bound indexes by values.length, so labels must be at least as long as values.
	 */
	private double[] values = { 0 };// 数据集
	private double[] secondValues = { 0 };
	String[] labels = { "今天" };// 与数据集对应的标签

	/**
	 * Index of the bar centred on the pointer while scrollOffset is 0; refresh resets it to 0.
	 */
	int startIndex = 0;

	// 界面参数
	private int backgroundColor;
	private int clearColor;
	/**
	 * Pixels; one step between neighbouring bars is barWidth + barSpacing, which the tap snapping
	 * and bar placement both use.
	 */
	float barWidth;
	float barSpacing;
	private int barColor;
	private int selectedBarColor;
	private int secondBarColor;
	private int secondSelectedColor;
	private boolean showCenterLine = false;
	private int decimals = 2;// 最多有多少位小数

	private GestureDetector gestureDetector = null;

	/* Call back */
	public interface OnIndexChangedListener {
		void onIndexChanged(int index);
	}

	/**
	 * Runs during onDraw when the bar under centerX changes, and from setData and setDualData with
	 * index 0.
	 */
	OnIndexChangedListener listener;

	/**
	 * Both handlers are built with this view; onFling and onSingleTapUp post to them with a 10 ms
	 * delay.
	 */
	Handler flingHandler = new FlingHandler(this);
	Handler snapHandler = new SnapHandler(this);

	public HistogramImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HistogramImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		setOnTouchListener(this);
		gestureDetector = new GestureDetector(context, this);
	}

	public HistogramImageView(Context context) {
		this(context, null);
	}

	/**
	 * Flips between MODE_SINGLE (0) and MODE_DUAL (1); refresh recomputes maxValue because dual
	 * mode scales by stacked sums.
	 */
	public void toggleMode() {
		this.mode = (this.mode + 1) % 2;
		refresh();
	}

	/**
	 * Rejects arrays of unequal length before touching any state. Switches to single mode, clears
	 * secondValues to zeros of the same length, and reports index 0 to the listener before
	 * redrawing.
	 */
	public void setData(double[] values, String[] labels) throws Exception {
		if (values.length != labels.length) {
			throw new Exception("两列数组长度不一致");
		}
		this.mode = MODE_SINGLE;
		this.values = values;
		this.secondValues = new double[values.length];
		this.labels = labels;
		if (listener != null) {
			listener.onIndexChanged(0);
		}
		refresh();
	}

	/***
	 * 设置样式
	 * 
	 * @param barColor
	 *            柱子颜色
	 * @param selectedBarColor
	 *            柱子被触摸颜色
	 * @param valueColor
	 *            上方文字颜色
	 * @param valueHighlightColor
	 *            上方文字被触摸颜色
	 * @param valueTextSize
	 *            上方文字字号
	 * @param valueStyle
	 *            上方文字字体 0 加粗；1 普通
	 * @param labelColor
	 *            下方文字颜色
	 * @param labelHighlightColor
	 *            下方文字被触摸颜色
	 * @param labelTextSize
	 *            下方文字字号
	 * @param labelStyle
	 *            下方文字字体 0 普通；1 加粗
	 */
	public void setStyle(int barColor, int selectedBarColor, int valueColor,
			int valueHighlightColor, int valueTextSize, int valueStyle,
			int labelColor, int labelHighlightColor, int labelTextSize,
			int labelStyle) {

		// A zero argument keeps the current value, so colour 0 and style 0 cannot be set here;
		// once valueStyle is 1, this method cannot return it to 0 (bold). Text sizes arrive as int
		// pixels and are stored as floats.
		if (barColor != 0) {
			this.barColor = barColor;
		}
		if (selectedBarColor != 0) {
			this.selectedBarColor = selectedBarColor;
		}

		if (valueColor != 0) {
			this.valueColor = valueColor;
		}
		if (valueHighlightColor != 0) {
			this.valueHighlightColor = valueHighlightColor;
		}
		if (valueTextSize != 0) {
			this.valueTextSize = valueTextSize;
		}
		if (valueStyle != 0) {
			this.valueStyle = valueStyle;
		}

		if (labelColor != 0) {
			this.labelColor = labelColor;
		}
		if (labelHighlightColor != 0) {
			this.labelHighlightColor = labelHighlightColor;
		}
		if (labelTextSize != 0) {
			this.labelTextSize = labelTextSize;
		}
		if (labelStyle != 0) {
			this.labelStyle = labelStyle;
		}

		refresh();
	}

	/**
	 * The first array is drawn as the upper part of each bar and values as the lower part. Unlike
	 * setData it checks no lengths; computeMaxValue and the stacked draw methods index
	 * secondValues and labels by every index of values, so both must be at least that long or an
	 * ArrayIndexOutOfBoundsException follows.
	 */
	public void setDualData(double[] secondValues, double[] values,
			String[] labels) throws Exception {
		this.mode = MODE_DUAL;
		this.secondValues = secondValues;
		this.values = values;
		this.labels = labels;
		if (listener != null) {
			listener.onIndexChanged(0);
		}
		refresh();
	}

	public void setFullStyle(int barColor, int selectedBarColor,
			int secondBarColor, int secondSelectedColor, int valueColor,
			int valueHighlightColor, int valueTextSize, int valueStyle,
			int labelColor, int labelHighlightColor, int labelTextSize,
			int labelStyle) {
		// setStyle already refreshes, so this method redraws twice; the second refresh picks up
		// the two stacked colours.
		setStyle(barColor, selectedBarColor, valueColor, valueHighlightColor,
				valueTextSize, valueStyle, labelColor, labelHighlightColor,
				labelTextSize, labelStyle);
		if (secondBarColor != 0) {
			this.secondBarColor = secondBarColor;
		}
		if (secondSelectedColor != 0) {
			this.secondSelectedColor = secondSelectedColor;
		}
		refresh();
	}

	/**
	 * backgroundColor fills the chart area above baseY and clearColor the strip below it where
	 * labels sit; zero keeps the current colour.
	 */
	public void setBackground(int backgroundColor, int clearColor) {
		if (backgroundColor != 0) {
			this.backgroundColor = backgroundColor;
		}
		if (clearColor != 0) {
			this.clearColor = clearColor;
		}
		refresh();
	}

	/**
	 * -1 keeps the current size. The values are used as pixels as given, without the SCALE_RATIO
	 * that readAttributes applies to the attribute width.
	 */
	public void setBarSize(int barWidth, int barSpacing) {
		if (barWidth != -1) {
			this.barWidth = barWidth;
		}
		if (barSpacing != -1) {
			this.barSpacing = barSpacing;
		}
		refresh();
	}

	public void setDecimals(int decimals) {
		// No refresh here; the new count applies at the next draw.
		this.decimals = decimals;
	}

	public void setSelected(int selectedIndex, String selectedLabel) {
		// refresh also resets startIndex to 0, so the view recentres on index 0 after marking.
		this.selectedIndex = selectedIndex;
		this.selectedLabel = selectedLabel;
		refresh();
	}

	/**
	 * Recomputed by onDraw from the current view size before every drawChart call.
	 */
	private float viewWidth;
	private float viewHeight;
	private float baseY;
	private float maxBarHeight;
	private float centerX;
	private float valueTextSize;
	private int valueStyle;
	private int valueColor;
	private int valueHighlightColor;
	private float bottomMargin;
	private float labelTextSize;
	private int labelStyle;
	private int labelColor;
	private int labelHighlightColor;

	private static final int MODE_SINGLE = 0;
	private static final int MODE_DUAL = 1;
	/**
	 * Puts centerX at 70% of the width, caps bar height at 70% of baseY and shrinks the attribute
	 * bar width.
	 */
	private static final float SCALE_RATIO = 0.7f;

	public void setOnIndexChangedListener(OnIndexChangedListener listener) {
		this.listener = listener;
	}

	// 数据改变，重绘
	public void refresh() {
		// Recomputing maxValue first makes the next draw scale against the current data;
		// scrollOffset is left as it is.
		computeMaxValue();
		this.startIndex = 0;
		invalidate();
		// Registers the touch listener again, as the constructor already did.
		setOnTouchListener(this);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		int[] drawableState = super.onCreateDrawableState(extraSpace);
		return drawableState;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		viewHeight = getHeight();
		viewWidth = getWidth();
		// Example: a 1000×600 view with bottomMargin 50 gives baseY 550, maxBarHeight 385 and
		// centerX 700.
		baseY = viewHeight - bottomMargin;
		maxBarHeight = baseY * SCALE_RATIO;
		centerX = viewWidth * SCALE_RATIO;

		drawChart(canvas);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Every event goes to the detector first, so onDown, onScroll and the other callbacks run
		// before the ACTION_UP handling below.
		gestureDetector.onTouchEvent(event);

		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:
			if (!isTouchLocked) {
				// Adopting the bar that was under the pointer and zeroing the offset redraws with
				// that bar centred, so a drag always ends on a whole bar.
				startIndex = hitIndex;
				scrollOffset = 0;
				scrollStart = 0;
				invalidate();
			}
			break;

		}

		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	private void readAttributes(Context context, AttributeSet attrs) {

		// Attributes are read by position in the HistogramImageView styleable array, so the
		// indexes below must match its declared order.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HistogramImageView);

		backgroundColor = a.getColor(0, Color.parseColor("#313437"));
		clearColor = a.getColor(1, Color.WHITE);
		secondBarColor = a.getColor(2, Color.parseColor("#944525"));
		secondSelectedColor = a.getColor(3, Color.parseColor("#FF4E00"));
		barColor = a.getColor(4, Color.parseColor("#8B5720"));
		selectedBarColor = a.getColor(5, Color.parseColor("#FF9933"));
		barSpacing = a.getDimension(6, 10);
		// The default width 100 becomes 70 after SCALE_RATIO.
		barWidth = a.getDimension(7, 100) * SCALE_RATIO;
		mode = a.getInt(8, 0);
		valueColor = a.getColor(9, Color.parseColor("#944525"));
		valueHighlightColor = a.getColor(10, Color.parseColor("#FF4E00"));
		valueTextSize = a.getDimension(11, 20);
		valueStyle = a.getInt(12, 0);
		bottomMargin = a.getDimension(13, 50);
		labelTextSize = a.getDimension(16, 30);
		// Keeps room below baseY for label text, whose baseline is labelTextSize below it: default
		// size 30 needs 33, so the default margin 50 stands.
		bottomMargin = Math.max(bottomMargin, labelTextSize * 1.1f);
		labelStyle = a.getInt(17, 0);
		labelColor = a.getColor(14, Color.parseColor("#999999"));
		labelHighlightColor = a.getColor(15, Color.parseColor("#FF4E00"));

		// values is still the one-element zero array here, so maxValue starts at 0.
		computeMaxValue();

		paint = new Paint();
		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		path = new Path();

		a.recycle();
	}

	private void computeMaxValue() {
		// Compute max value
		maxValue = 0;
		switch (mode) {
		case MODE_SINGLE:
			for (double value : values) {
				if (value > maxValue)
					maxValue = value;
			}
			break;
		case MODE_DUAL:
			// Dual mode scales by each stacked sum, e.g. values 60 and secondValues 40 count as
			// 100.
			for (int i = 0; i < values.length; ++i) {
				if (values[i] + secondValues[i] > maxValue)
					maxValue = values[i] + secondValues[i];
			}
			break;
		}
	}

	public void drawChart(Canvas canvas) {

		paint.setColor(barColor);
		paint.setAntiAlias(true);

		synchronized (canvas) {

			// 内容部分
			canvas.drawPaint(clearPaint);
			// Order matters: wipe, fill the whole view with clearColor, then paint backgroundColor
			// only above baseY, leaving the label strip in clearColor.
			canvas.drawColor(clearColor);
			paint.setColor(backgroundColor);
			canvas.drawRect(0, 0, viewWidth, baseY, paint);
			paint.setColor(barColor);
			if (showCenterLine) {
				canvas.drawLine(centerX, 0, centerX, baseY, paint);
			}

			// Draw
			switch (mode) {
			case MODE_SINGLE:
				// The right pass draws indices below startIndex to the right of centre. The left
				// pass draws startIndex and above, going leftward. Each loop stops at the first
				// bar that falls off its edge.
				for (int i = 0; i < labels.length; ++i) {
					if (!drawBarRight(startIndex, i, canvas, paint)) {
						break;
					}
				}
				for (int i = 0; i < labels.length; ++i) {
					if (!drawBarLeft(startIndex, i, canvas, paint)) {
						break;
					}
				}
				break;
			// Same two passes as single mode, with stacked bars.
			case MODE_DUAL:
				for (int i = 0; i < labels.length; ++i) {
					if (!drawStackedRight(startIndex, i, canvas, paint,
							barColor, secondBarColor)) {
						break;
					}
				}
				for (int i = 0; i < labels.length; ++i) {
					if (!drawStackedLeft(startIndex, i, canvas, paint,
							barColor, secondBarColor)) {
						break;
					}
				}
				break;
			}

			// A white triangle 30 wide and 15 high, tip up, sits at centerX on baseY to point at
			// the current bar; it is drawn last so no bar covers it.
			path.reset();
			path.moveTo(centerX, baseY - 15);
			path.lineTo(centerX - 15, baseY);
			path.lineTo(centerX + 15, baseY);
			path.close();
			paint.setColor(Color.WHITE);
			canvas.drawPath(path, paint);

		}

	}

	/**
	 * Draws index startIndex+i, i steps left of centre; returns false when that index is past the
	 * data or the bar lies wholly left of x=0. Example: centerX 700, barWidth 70, barSpacing 10,
	 * no offset: i=0 spans 665..735 with its label at 700, i=1 spans 585..655 with its label at
	 * 620.
	 */
	private boolean drawBarLeft(int startIndex, int i, Canvas canvas,
			Paint paint) {

		boolean isInView = false;

		if (startIndex + i < values.length) { // 数据集合下标不越界

			stackTop = 0;
			barLeft = centerX - barWidth / 2 * (i * 2 + 1) - barSpacing * i
					+ scrollOffset;
			if (maxValue == 0) {
				barTop = baseY;
			} else {
				// Height is proportional to value/maxValue: value 100 with maxValue 200, baseY 550
				// and maxBarHeight 385 gives barTop 550 - 192.5 = 357.5.
				barTop = baseY
						- (float) values[startIndex + i]
								/ (float) maxValue * maxBarHeight;
			}
			barRight = centerX - barWidth / 2 * (i * 2 - 1) - barSpacing * i
					+ scrollOffset;
			barBottom = baseY;
			labelX = this.centerX - (barSpacing + barWidth) * i + scrollOffset;

			// The marker is drawn even when the bar itself turns out to be off screen.
			drawSelectionMarker(canvas, startIndex + i);

			if (barRight > 0) { // 柱子右边大于0，显示

				// Strict comparisons: a bar whose edge sits exactly on centerX does not count as
				// hit.
				if (this.centerX > barLeft && this.centerX < barRight) { // 当前柱子位于中线上
					hitIndex = startIndex + i;

					// Check listener
					if (lastSelected != hitIndex) {

						lastSelected = hitIndex;

						if (listener != null) {
							listener.onIndexChanged(hitIndex);
						}

					}
					paint.setColor(selectedBarColor);
				} else {
					paint.setColor(barColor);
				}

				// Column
				canvas.drawRect(barLeft, barTop, barRight, barBottom, paint);

				// Value
				applyTextStyle(paint, 0,
						this.centerX > barLeft && this.centerX < barRight);
				// Value text is centred on labelX with its baseline half a text size above barTop;
				// the label's baseline sits labelTextSize below baseY.
				String value = NumberFormatter.formatWithDecimals(decimals,
						values[startIndex + i]);
				canvas.drawText(value, labelX,
						barTop - (float) (valueTextSize / 2.0), paint);

				// Label
				applyTextStyle(paint, 1,
						this.centerX > barLeft && this.centerX < barRight);
				canvas.drawText(labels[startIndex + i], labelX, barBottom
						+ labelTextSize, paint);

				isInView = true;
			}

		}

		return isInView;
	}

	/**
	 * Stacked form of drawBarLeft. values fills baseY up to stackTop, and secondValues fills
	 * stackTop up to barTop. The text shows their sum.
	 */
	private boolean drawStackedLeft(int startIndex, int i, Canvas canvas,
			Paint paint, int primaryNormalColor, int secondaryNormalColor) {

		boolean isInView = false;

		if (startIndex + i < values.length) { // 数据集合下标不越界

			barLeft = centerX - barWidth / 2 * (i * 2 + 1) - barSpacing * i
					+ scrollOffset;

			if (maxValue == 0) {
				barTop = baseY;
				stackTop = baseY;
			} else {
				// Example: maxValue 200, values 60, secondValues 40, baseY 550, maxBarHeight 385
				// give stackTop 434.5 and barTop 357.5.
				barTop = baseY
						- (float) (secondValues[startIndex + i] + values[startIndex
								+ i]) / (float) maxValue * maxBarHeight;
				stackTop = baseY
						- (float) values[startIndex + i] / (float) maxValue
						* maxBarHeight;
			}

			drawSelectionMarker(canvas, startIndex + i);

			barRight = centerX - barWidth / 2 * (i * 2 - 1) - barSpacing * i
					+ scrollOffset;
			barBottom = baseY;

			labelX = this.centerX - (barSpacing + barWidth) * i + scrollOffset;

			if (barRight > 0) { // 柱子右边大于0，显示

				if (this.centerX > barLeft && this.centerX < barRight) { // 当前柱子位于中线上
					hitIndex = startIndex + i;

					// Check listener
					if (lastSelected != hitIndex) {

						lastSelected = hitIndex;

						if (listener != null) {
							listener.onIndexChanged(hitIndex);
						}

					}
					// The hit bar uses selectedBarColor below stackTop and secondSelectedColor
					// above it; other bars use the two colours passed in.
					paint.setColor(selectedBarColor);
					canvas.drawRect(barLeft, stackTop, barRight, barBottom,
							paint);
					paint.setColor(secondSelectedColor);
					canvas.drawRect(barLeft, barTop, barRight, stackTop, paint);
				} else {
					paint.setColor(primaryNormalColor);
					canvas.drawRect(barLeft, stackTop, barRight, barBottom,
							paint);
					paint.setColor(secondaryNormalColor);
					canvas.drawRect(barLeft, barTop, barRight, stackTop, paint);
				}

				// Value
				applyTextStyle(paint, 0,
						this.centerX > barLeft && this.centerX < barRight);
				String value = NumberFormatter.formatWithDecimals(decimals,
						secondValues[startIndex + i] + values[startIndex + i]);
				canvas.drawText(value, labelX,
						barTop - (float) (valueTextSize / 2.0), paint);

				// Label
				applyTextStyle(paint, 1,
						this.centerX > barLeft && this.centerX < barRight);
				canvas.drawText(labels[startIndex + i], labelX, barBottom
						+ labelTextSize, paint);

				isInView = true;
			}

		}

		return isInView;
	}

	/**
	 * Mirror of drawBarLeft for index startIndex-i-1, placed i+1 steps right of centre. Example
	 * with the same sizes: i=0 spans 745..815 and the label is at x=780. Returns false once
	 * barLeft reaches viewWidth.
	 */
	private boolean drawBarRight(int startIndex, int i, Canvas canvas,
			Paint paint) {

		boolean isInView = false;

		// Indexes below startIndex; i=0 is startIndex-1, so with startIndex 0 this pass draws
		// nothing.
		if (startIndex - i - 1 >= 0) { // 数据集合下标不越界

			stackTop = 0;
			barLeft = centerX + barWidth / 2 * (i * 2 + 1) + barSpacing
					* (i + 1) + scrollOffset;

			if (maxValue == 0) {
				barTop = baseY;
			} else {
				barTop = baseY
						- (float) values[startIndex - i - 1]
								/ (float) maxValue * maxBarHeight;
			}

			barRight = centerX + barWidth / 2 * (i * 2 + 3) + barSpacing
					* (i + 1) + scrollOffset;
			barBottom = baseY;
			labelX = this.centerX + (barSpacing + barWidth) * (i + 1)
					+ scrollOffset;

			drawSelectionMarker(canvas, startIndex - i - 1);

			// Only the left edge is tested, so the pass stops at the first bar that starts at or
			// past the right edge.
			if (barLeft < viewWidth) { // 柱子左边小于view宽度，显示

				if (this.centerX > barLeft && this.centerX < barRight) { // 当前柱子位于中线上
					hitIndex = startIndex - i - 1;

					// Check listener
					if (lastSelected != hitIndex) {

						lastSelected = hitIndex;

						if (listener != null) {
							listener.onIndexChanged(hitIndex);
						}

					}
					paint.setColor(selectedBarColor);
				} else {
					paint.setColor(barColor);
				}

				// Column
				canvas.drawRect(barLeft, barTop, barRight, baseY, paint);

				// Value
				applyTextStyle(paint, 0,
						this.centerX > barLeft && this.centerX < barRight);
				String value = NumberFormatter.formatWithDecimals(decimals,
						values[startIndex - i - 1]);
				canvas.drawText(value, labelX,
						barTop - (float) (valueTextSize / 2.0), paint);

				// Label
				applyTextStyle(paint, 1,
						this.centerX > barLeft && this.centerX < barRight);
				canvas.drawText(labels[startIndex - i - 1], labelX, barBottom
						+ labelTextSize, paint);

				isInView = true;
			}

		}

		return isInView;
	}

	/**
	 * Stacked mirror of drawStackedLeft for the bars right of centre.
	 */
	private boolean drawStackedRight(int startIndex, int i, Canvas canvas,
			Paint paint, int primaryNormalColor, int secondaryNormalColor) {

		boolean isInView = false;

		if (startIndex - i - 1 >= 0) { // 数据集合下标不越界

			barLeft = centerX + barWidth / 2 * (i * 2 + 1) + barSpacing
					* (i + 1) + scrollOffset;

			if (maxValue == 0) {
				barTop = baseY;
				stackTop = baseY;
			} else {
				stackTop = baseY
						- (float) values[startIndex - i - 1] / (float) maxValue
						* maxBarHeight;
				barTop = baseY
						- (float) (secondValues[startIndex - i - 1] + values[startIndex
								- i - 1]) / (float) maxValue * maxBarHeight;
			}
			
			drawSelectionMarker(canvas, startIndex - i - 1);

			barRight = centerX + barWidth / 2 * (i * 2 + 3) + barSpacing
					* (i + 1) + scrollOffset;
			barBottom = baseY;

			labelX = this.centerX + (barSpacing + barWidth) * (i + 1)
					+ scrollOffset;

			if (barLeft < viewWidth) { // 柱子左边小于view宽度，显示

				if (this.centerX > barLeft && this.centerX < barRight) { // 当前柱子位于中线上
					hitIndex = startIndex - i - 1;

					// Check listener
					if (lastSelected != hitIndex) {

						lastSelected = hitIndex;

						if (listener != null) {
							listener.onIndexChanged(hitIndex);
						}

					}
					paint.setColor(selectedBarColor);
					canvas.drawRect(barLeft, stackTop, barRight, barBottom,
							paint);
					paint.setColor(secondSelectedColor);
					canvas.drawRect(barLeft, barTop, barRight, stackTop, paint);
				} else {
					paint.setColor(primaryNormalColor);
					canvas.drawRect(barLeft, stackTop, barRight, barBottom,
							paint);
					paint.setColor(secondaryNormalColor);
					canvas.drawRect(barLeft, barTop, barRight, stackTop, paint);
				}

				// Value
				applyTextStyle(paint, 0,
						this.centerX > barLeft && this.centerX < barRight);
				String value = NumberFormatter.formatWithDecimals(decimals,
						secondValues[startIndex - i - 1]
								+ values[startIndex - i - 1]);
				canvas.drawText(value, labelX,
						barTop - (float) (valueTextSize / 2.0), paint);

				// Label
				applyTextStyle(paint, 1,
						this.centerX > barLeft && this.centerX < barRight);
				canvas.drawText(labels[startIndex - i - 1], labelX, barBottom
						+ labelTextSize, paint);

				isInView = true;
			}

		}

		return isInView;
	}

	/**
	 * Draws a 2 pixel vertical line in the middle of the gap left of the bar, from the top down to
	 * barBottom, with selectedLabel centred over it at the top, both in secondSelectedColor; it
	 * reads the barLeft and barBottom fields set by the caller.
	 */
	private void drawSelectionMarker(Canvas canvas, int index) {

		if (selectedIndex == index) {
			applyTextStyle(paint, 0, true);
			// Set after applyTextStyle so it overrides the value colour that call chose.
			paint.setColor(secondSelectedColor);
			canvas.drawRect(barLeft - barSpacing / 2 - 1, 0, barLeft - barSpacing
					/ 2 + 1, barBottom, paint);
			canvas.drawText(selectedLabel, barLeft - barSpacing / 2, valueTextSize, paint);
		}

	}

	/**
	 * textType 0 styles value text and 1 label text, both centred on x. The style codes differ: 0
	 * means bold for values but regular for labels, and any other code leaves the typeface as it
	 * was.
	 */
	private void applyTextStyle(Paint paint, int textType, boolean hit) {
		switch (textType) {
		case 0:
			paint.setTextSize(valueTextSize);
			if (hit) {
				paint.setColor(valueHighlightColor);
			} else {
				paint.setColor(valueColor);
			}
			paint.setTextAlign(Paint.Align.CENTER);
			if (valueStyle == 0) {
				paint.setTypeface(Typeface.DEFAULT_BOLD);
			} else if (valueStyle == 1) {
				paint.setTypeface(Typeface.DEFAULT);
			}
			break;
		case 1:
			paint.setTextSize(labelTextSize);
			if (hit) {
				paint.setColor(labelHighlightColor);
			} else {
				paint.setColor(labelColor);
			}
			paint.setTextAlign(Paint.Align.CENTER);
			if (labelStyle == 0) {
				paint.setTypeface(Typeface.DEFAULT);
			} else if (labelStyle == 1) {
				paint.setTypeface(Typeface.DEFAULT_BOLD);
			}
			break;
		}
	}

	@Override
	public boolean onDown(MotionEvent ev) {
		// Resetting lastSelected to startIndex makes the listener hear of the first other bar that
		// moves under the pointer in this gesture. The return value is not used, as onTouch
		// ignores the detector's result.
		lastSelected = startIndex;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent ev) {

		// Rounds the tap's distance from centerX to whole bar steps: with centerX 700, step 80 and
		// a tap at x=530, 170/80 = 2.125 rounds to 2, giving 160. Positive values mean the tap was
		// left of the pointer.
		int snapOffset = (int) (new BigDecimal(centerX - ev.getX())
				.divide(new BigDecimal(barWidth + barSpacing), 0,
						BigDecimal.ROUND_HALF_UP).intValue()
				* (barWidth + barSpacing));

		// The bounds are the steps available toward each end: labels.length-1-startIndex toward
		// higher indexes, startIndex toward lower. The clamping branches post nothing; with
		// startIndex 0, a tap at x=740 gives -40/80 = -0.5, which HALF_UP rounds to -1, so -80 is
		// clamped and no message goes out.
		if (snapOffset > (barWidth + barSpacing) * (labels.length - 1 - startIndex)) {
			snapOffset = (int) ((barWidth + barSpacing) * (labels.length - 1 - startIndex));
		} else if (snapOffset < -(barWidth + barSpacing) * startIndex) {
			snapOffset = (int) (-(barWidth + barSpacing) * startIndex);
		} else {
			Message msg = new Message();
			msg.what = snapOffset;
			// what carries the signed distance; arg1 and arg2 both carry its size divided by
			// scaleFactor with integer division, 8 for 160.
			msg.arg1 = Math.abs(msg.what / scaleFactor);
			msg.arg2 = Math.abs(msg.what / scaleFactor);
			snapHandler.sendMessageDelayed(msg, 10);
		}

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (!isScrollLocked) {
			// 滑动操作，记录当前位置；下标超出范围则修正
			scrollOffset = scrollStart + (e2.getX() - e1.getX());
			if (startIndex < 0) {
				startIndex = 0;
			}
			if (startIndex >= values.length) {
				startIndex = values.length - 1;
			}
			invalidate();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The horizontal velocity travels as the message's what, truncated to an int.
		flingHandler.sendEmptyMessageDelayed((int) velocityX, 10);
		return false;
	}

}
