/*
 * Draws a horizontally scrollable bar chart on a SurfaceView from a background ChartDrawThread,
 * which the surface callbacks start and stop. Each setter and each drag calls restartAnimation,
 * which makes the thread repaint without pausing for 16 frames and then idle, sleeping 50 ms per
 * loop. The entry at currentIndex is centred on a vertical line at 70% of the width and
 * highlighted. Up to ten later entries are drawn to its left and up to three earlier entries to
 * its right. In single mode a bar is values[i] over maxValue of the usable height; dual mode
 * stacks compareValues on values and scales by the largest sum. A horizontal drag moves
 * currentIndex by one entry for every bar pitch of finger travel.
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
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.torroren.customer.R;

public class BarChartView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

    /**
     * The two mode values. toggleMode cycles between them with modulo 2, so these must stay 0 and
     * 1.
     */
    private static final int MODE_SINGLE = 0;
    private static final int MODE_DUAL = 1;

    /**
     * Index committed when a drag ends; ACTION_MOVE offsets currentIndex from this value, not from
     * the previous move.
     */
    private int selectedIndex = 0;
    /**
     * Entry drawn at centerX in the highlight colours; entries currentIndex+1.. go left and
     * currentIndex-1.. go right.
     */
    private int currentIndex = 0;

    private float touchStartX;

    /**
     * Set in surfaceChanged to 0.7 of the width; it is the x of the centre line and of the
     * highlighted column's centre.
     */
    private float centerX;
    private float bottomMargin;
    /**
     * Bottom edge of every bar, equal to height minus bottomMargin; date labels are drawn in the
     * strip below it.
     */
    private float baseY;
    /**
     * Height of a bar whose value equals maxValue: baseY * 0.7, e.g. height 800 and margin 50 give
     * baseY 750 and 525.
     */
    private float scaledHeight;
    private static final float SCALE = 0.7f;

    /**
     * Denominator of every bar height: the largest value in single mode, or the largest values[i]
     * + compareValues[i] in dual mode.
     */
    private int maxValue;

    private float barWidth;
    private float barGap;

    /**
     * values, compareValues and labels are parallel by index; the constructor installs ten sample
     * entries.
     */
    private int[] values;
    private int[] compareValues;
    private String[] labels;

    private int canvasColor;
    private int backgroundColor;
    private int stackHighlightColor;
    private int stackColor;
    private int highlightBarColor;

    // 主数据柱 与 对比数据柱（叠加柱）
    private int barColor;
    /**
     * Scratch geometry that each draw helper overwrites for the bar it is drawing; only the draw
     * thread reads it.
     */
    private float barLeft;
    private float barTop;
    private float barRight;
    private float barBottom;
    private float stackTop;

    private float labelSize;
    private float valueTextSize;
    private float labelX;

    // 标签
    private int labelStyle;
    private int labelColor;
    private int highlightLabelColor;

    // 数值的风格定义
    private int valueStyle;
    private int valueColor;
    private int valueHighlightColor;

    private int mode;

    private SurfaceHolder holder;
    private ChartDrawThread drawThread;

    private float viewWidth;
    private float viewHeight;

    public BarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Sample data is set before readAttributes because computeMaxValue, called at its end,
        // iterates values.
        values = new int[] {100, 160, 470, 250, 390, 290, 180, 350, 210, 310,};
        compareValues = new int[] {160, 470, 250, 390, 290, 180, 350, 210, 310, 100};
        labels = new String[] {"今天", "昨天", "前天", "4.7", "4.6", "4.5", "4.4", "4.3", "4.2", "4.1"};

        holder = getHolder();
        // Registering the callback is what later starts the draw thread in surfaceCreated.
        holder.addCallback(this);

        readAttributes(context, attrs);

    }

    public BarChartView(Context context) {
        this(context, null);
    }

    /**
     * Flips 0 -> 1 -> 0. maxValue is recomputed because dual mode scales by stacked sums. With no
     * draw thread yet, the new mode is drawn once the surface is created.
     */
    public void toggleMode() {
        // computeMaxValue runs before redraw because dual mode scales bars by sums rather than
        // single values.
        this.mode = (this.mode + 1) % 2;
        computeMaxValue();
        redraw();
    }

    /**
     * Throws before touching any field when the lengths differ. Otherwise compareValues are
     * cleared to zeros of the same length.
     */
    public void setSingleData(int values[], String[] labels) throws Exception {
        if (values.length != labels.length) {
            throw new Exception("两列数组长度不一致");
        } else {
            this.mode = MODE_SINGLE;
            this.values = values;
            this.compareValues = new int[values.length];
            this.labels = labels;
            // Keeps the centre entry inside shorter new data and moves selectedIndex too, so the
            // next drag starts there; e.g. index 7 with 5 new entries becomes 4.
            if (currentIndex >= values.length) selectedIndex = currentIndex = values.length - 1;
            computeMaxValue();
            redraw();
        }
    }

    /**
     * A zero argument leaves that field unchanged, so colour 0 or style 0 cannot be set through
     * this method.
     */
    public void setStyleAttributes(int barColor, int highlightBarColor, int labelColor, int highlightLabelColor, int labelSize,
                                  int labelStyle, int valueColor, int valueHighlightColor, int valueSize, int valueStyle) {
        if (barColor != 0) BarChartView.this.barColor = barColor;
        if (highlightBarColor != 0) BarChartView.this.highlightBarColor = highlightBarColor;

        if (labelColor != 0) BarChartView.this.labelColor = labelColor;
        if (highlightLabelColor != 0) BarChartView.this.highlightLabelColor = highlightLabelColor;
        if (labelSize != 0) BarChartView.this.labelSize = labelSize;
        if (labelStyle != 0) BarChartView.this.labelStyle = labelStyle;

        if (valueColor != 0) BarChartView.this.valueColor = valueColor;
        if (valueHighlightColor != 0) BarChartView.this.valueHighlightColor = valueHighlightColor;
        if (valueSize != 0) BarChartView.this.valueTextSize = valueSize;
        if (valueStyle != 0) BarChartView.this.valueStyle = valueStyle;
        redraw();
    }

    /**
     * computeMaxValue and the draw helpers read compareValues[i] and labels[i] for every index of
     * values, so both arrays must be at least that long.
     */
    public void setDualData(int values[], int compareValues[], String[] labels) throws Exception {
        this.mode = MODE_DUAL;
        this.values = values;
        this.compareValues = compareValues;
        this.labels = labels;
        if (currentIndex >= values.length) selectedIndex = currentIndex = values.length - 1;
        computeMaxValue();
        redraw();
    }

    /**
     * Applies the shared style through setStyleAttributes, then the two stack colours with the
     * same zero-means-keep rule.
     */
    public void setFullStyle(int barColor, int highlightBarColor, int stackColor, int stackHighlightColor, int labelColor, int highlightLabelColor,
                             int labelSize, int labelStyle, int valueColor, int valueHighlightColor, int valueSize, int valueStyle) {
        setStyleAttributes(barColor, highlightBarColor, labelColor, highlightLabelColor, labelSize, labelStyle, valueColor, valueHighlightColor, valueSize,
                           valueStyle);
        if (stackColor != 0) BarChartView.this.stackColor = stackColor;
        if (stackHighlightColor != 0) BarChartView.this.stackHighlightColor = stackHighlightColor;
        redraw();
    }

    public void setBackgroundColors(int backgroundColor, int canvasColor) {
        if (backgroundColor != 0) {
            BarChartView.this.backgroundColor = backgroundColor;
        }

        if (canvasColor != 0) {
            BarChartView.this.canvasColor = canvasColor;
        }

        redraw();

    }

    /**
     * -1 keeps the current value. Unlike the XML width, a width passed here is not multiplied by
     * SCALE.
     */
    public void setBarDimensions(int barWidth, int barGap) {
        if (barWidth != -1) BarChartView.this.barWidth = barWidth;
        if (barGap != -1) BarChartView.this.barGap = barGap;
        redraw();
    }

    /**
     * Clears running and joins, so the thread cannot lock the canvas after the surface is
     * destroyed. drawThread is nulled in finally even when join is interrupted, so the next
     * startThread builds a new thread.
     */
    public void stopThread() {
        if (drawThread != null) {
            drawThread.running = false;
            try {
                drawThread.join();
            } catch (Exception e) {
                return;
            } finally {
                drawThread = null;
            }
        }
    }

    /**
     * A Thread cannot be started twice, so a new one is built whenever stopThread has cleared the
     * field; an existing thread is only asked to repaint.
     */
    public void startThread() {
        if (drawThread == null) {
            drawThread = new ChartDrawThread(holder);
            drawThread.setName("SurfaceThread");
            drawThread.running = true;
            drawThread.start();
        } else {
            drawThread.restartAnimation();
        }
    }

    /**
     * Does nothing until the surface exists; a newly started thread begins with drawing enabled,
     * so the latest data is painted then.
     */
    public void redraw() {
        if (drawThread != null) drawThread.restartAnimation();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startThread();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // All chart geometry comes from the surface size here, so nothing is positioned correctly
        // before this callback runs.
        this.viewHeight = height;
        this.baseY = height - bottomMargin;
        this.viewWidth = width;
        this.scaledHeight = baseY * SCALE;
        this.centerX = viewWidth * SCALE;

        // Touch handling is attached only after the geometry that drags depend on is known.
        setOnTouchListener(this);

        drawThread.restartAnimation();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopThread();
    }

    /**
     * Render loop. running is volatile because the UI thread writes it; the other flags are also
     * set from the UI thread through restartAnimation.
     */
    private class ChartDrawThread extends Thread {
        volatile boolean running;
        SurfaceHolder holder;
        /**
         * When false the loop only sleeps; it becomes true again on restartAnimation.
         */
        boolean drawEnabled = true;

        private boolean animating = true;

        private int frameCount = 0;
        /**
         * Milliseconds per loop: 0 during a repaint burst and 50 while idle.
         */
        private int frameDelay = 50;

        private long frameStartTime;
        private long frameEndTime;

        public ChartDrawThread(SurfaceHolder holder) {
            this.holder = holder;
        }

        public void restartAnimation() {
            this.frameCount = 0;
            this.animating = true;
            this.drawEnabled = true;
            this.frameDelay = 0;
        }

        public void resetFrames() {
            this.animating = true;
            this.frameCount = 0;
        }

        @Override
        public void run() {
            // One Paint is reused for every frame; each drawing step sets its own colour before
            // use.
            Paint paint = new Paint();
            paint.setColor(barColor);

            // 三角箭头
            Path arrowPathCurrent = new Path();

            while (running) {
                frameStartTime = System.currentTimeMillis();

                // frameCount counts the drawn frames 0 to 15, so the 17th pass ends the burst and
                // drops back to the 50 ms idle delay.
                if (animating && this.frameCount > 15) {
                    this.drawEnabled = false;
                    this.animating = false;
                    this.frameDelay = 50;
                }

                if (drawEnabled) {
                    Canvas c = null;
                    try {
                        // If lockCanvas yields null, the drawing throws, the empty catch swallows
                        // it, and the frame is skipped but still counted.
                        synchronized (holder) {
                            c = holder.lockCanvas();

                            // CLEAR wipes the previous frame; switching back to SRC lets the later
                            // shapes replace pixels instead of erasing them.
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                            c.drawPaint(paint);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

                            // canvasColor fills the whole surface, then backgroundColor covers
                            // only the plot area above baseY.
                            c.drawColor(canvasColor);
                            paint.setColor(backgroundColor);
                            c.drawRect(0, 0, viewWidth, baseY, paint);

                            // 柱状图
                            paint.setColor(barColor);

                            c.drawLine(centerX, 0, centerX, baseY, paint);

                            // Each loop count is fixed; the helpers return early for indices
                            // outside the data or bars that are off screen.
                            switch(mode) {
                                case MODE_SINGLE:
                                    for (int i = 0; i < 3; i++) {
                                        drawRightSingleBar(currentIndex, i, c, paint);
                                    }
                                    for (int i = 0; i < 10; i++) {
                                        drawSingleBar(currentIndex, i, c, paint);
                                    }
                                    break;

                                case MODE_DUAL:
                                    for (int i = 0; i < 3; i++) {
                                        drawRightStackedBar(currentIndex, i, c, paint, barColor, stackColor);
                                    }

                                    for (int i = 0; i < 10; i++) {
                                        drawStackedBar(currentIndex, i, c, paint, barColor, stackColor);
                                    }
                                    break;
                            }

                            // 中央三角箭头: upward triangle 15 px high under the centre line,
                            // rebuilt each frame from the current sizes.
                            arrowPathCurrent.reset();
                            arrowPathCurrent.moveTo(centerX, baseY - 15);
                            arrowPathCurrent.lineTo(centerX - 15, baseY);
                            arrowPathCurrent.lineTo(centerX + 15, baseY);
                            arrowPathCurrent.close();
                            paint.setColor(Color.WHITE);
                            c.drawPath(arrowPathCurrent, paint);
                        }
                    } catch (Exception e) {

                    }
                    finally {
                        // Counted in finally so failed frames also advance the burst.
                        if(animating) this.frameCount++;

                        if (c != null) {
                            holder.unlockCanvasAndPost(c);
                        }
                    }

                }

                frameEndTime = System.currentTimeMillis();

                // Sleeps for whatever is left of frameDelay; during a burst the delay is 0, so
                // frames follow one another without pausing.
                if (frameEndTime - frameStartTime < frameDelay) {
                    try {
                        Thread.sleep(frameDelay - (frameEndTime - frameStartTime));
                    } catch (Exception e) {
                    }
                }

            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                selectedIndex = currentIndex;
                break;

            case MotionEvent.ACTION_MOVE:
                // The finger offset is divided by the bar pitch and truncated toward zero. For
                // example, with pitch 80 and selectedIndex 2, a 170 px drag right gives 2 + 2 = 4,
                // which brings older entries to the centre.
                currentIndex = selectedIndex + (int) ((event.getX() - touchStartX) / (this.barWidth + this.barGap));

                if (currentIndex < 0) currentIndex = 0;
                // Clamped to the data so the draw helpers never index past either end.
                if (currentIndex >= values.length) currentIndex = values.length - 1;

                drawThread.restartAnimation();
                break;
        }
        // Returning true keeps the MOVE and UP events of the gesture coming to this listener.
        return true;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by position in R.styleable.BarChartView; defaults given to
        // getDimension are in raw pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BarChartView);

        this.backgroundColor = a.getColor(0, Color.parseColor("#313437"));
        this.canvasColor = a.getColor(1, Color.WHITE);

        this.barColor = a.getColor(2, Color.parseColor("#944525"));
        this.highlightBarColor = a.getColor(3, Color.parseColor("#FF4E00"));
        this.stackColor= a.getColor(4, Color.parseColor("#8B5720"));
        this.stackHighlightColor = a.getColor(5, Color.parseColor("#FF9933"));

        this.barGap = a.getDimension(6, 10);
        // The XML width is shrunk by SCALE, e.g. the default 100 becomes 70.
        this.barWidth = a.getDimension(7, 100) * SCALE;

        // 0 selects single mode and 1 selects dual mode; computeMaxValue below uses this value.
        this.mode = a.getInt(8, 0);

        this.labelColor = a.getColor(9, Color.parseColor("#944525"));
        this.highlightLabelColor= a.getColor(10, Color.parseColor("#FF4E00"));
        this.labelSize = a.getDimension(11, 20);
        this.labelStyle = a.getInt(12, 0);

        this.bottomMargin = a.getDimension(13, 50);

        this.valueTextSize = a.getDimension(16, 30);
        this.valueStyle= a.getInt(17, 0);

        // #999999
        this.valueColor= a.getColor(14, Color.parseColor("#999999"));
        // #FF4E00
        this.valueHighlightColor = a.getColor(15, Color.parseColor("#FF4E00"));
        a.recycle();

        computeMaxValue();
    }

    private void computeMaxValue() {
        // Starting at 0 ignores negative values. For the sample data the single maximum is 470 and
        // the dual maximum is 470 + 250 = 720.
        maxValue = 0;

        switch (mode) {
            case MODE_SINGLE:
                for (int value: values) {
                    if (value > maxValue) maxValue = value;
                }
                break;
            case MODE_DUAL:
                for (int i = 0; i < values.length; i++) {
                    if (values[i] + compareValues[i] > maxValue) maxValue = values[i] + compareValues[i];
                }
                break;
        }


    }

    /**
     * Column k sits k pitches left of centre. With centerX 700, width 70 and gap 10, column 1
     * spans 585 to 655 and its labels are centred at 620.
     */
    private void drawSingleBar(int currentIndex, int column, Canvas c, Paint paint) {
        int index = currentIndex + column;

        if (index >= values.length) return;

        stackTop = 0;
        barLeft = centerX - (barWidth / 2.0f) * (column * 2 + 1) - barGap * column;
        // Value over maximum times scaledHeight, measured up from baseY; e.g. 235 of 470 with 525
        // gives a top 262.5 above baseY.
        barTop = baseY - (float) values[index] / maxValue * scaledHeight;
        barRight = centerX - (barWidth / 2.0f) * (column * 2 - 1) - barGap * column;
        barBottom = baseY;
        labelX = centerX - (barGap + barWidth) * column;

        // Once a bar lies wholly past the left edge it is skipped; higher columns lie further left
        // and are skipped as well.
        if (barRight <= 0) return;

        // 底色
        if (column == 0) {
            paint.setColor(highlightBarColor);
        } else {
            paint.setColor(barColor);
        }

        c.drawRect(barLeft, barTop, barRight, barBottom,paint);
        setLabelPaint(paint, 0 /* 金额 */, column == 0);

        // The amount sits half a labelSize above the bar top, and the date sits valueTextSize
        // below baseY.
        c.drawText("￥" + values[index], labelX, barTop - labelSize / 2.0f, paint);
        setLabelPaint(paint, 1 /* 日期 */, column == 0);
        c.drawText(labels[index], labelX, barBottom + valueTextSize, paint);
    }

    /**
     * The lower segment shows values[index] from baseY to stackTop, and the upper segment adds
     * compareValues[index] up to barTop; the label shows the sum.
     */
    private void drawStackedBar(int currentIndex, int column, Canvas c, Paint paint, int baseColor, int stackedColor) {
        int index = currentIndex + column;

        if (index >= values.length)  return;

        barLeft = centerX - (barWidth / 2.0f) * (column * 2 + 1) - barGap * column;
        barTop = baseY - (float) (compareValues[index] + values[index]) / maxValue * scaledHeight;
        stackTop = baseY - (float) values[index]/ maxValue * scaledHeight;
        barRight = centerX - (barWidth / 2.0f) * (column * 2 - 1) - barGap * column;
        barBottom = baseY;
        labelX = centerX - (barGap + barWidth) * column;

        if (barRight <= 0) return;

        // stack底部
        if (column == 0) {
            // index为0，颜色加深
            paint.setColor(highlightBarColor);
        } else {
            paint.setColor(baseColor);
        }

        // The lower segment uses the bar colours; the upper segment below uses the stack colours,
        // both highlighted only in column 0.
        c.drawRect(barLeft, stackTop, barRight, barBottom,paint);

        if (column == 0) {
            // index为0，颜色加深
            paint.setColor(stackHighlightColor);
        } else {
            paint.setColor(stackedColor);
        }

        // stack顶部
        c.drawRect(barLeft, barTop, barRight, stackTop,paint);

        setLabelPaint(paint, 0 /* 金额 */, column == 0);
        c.drawText("￥" + (compareValues[index] + values[index]), labelX, barTop - labelSize / 2.0f, paint);
        setLabelPaint(paint, 1 /* 日期 */, column == 0);
        c.drawText(labels[index], labelX, barBottom + valueTextSize, paint);
    }

    /**
     * Column k shows the entry k+1 before currentIndex. With centerX 700, width 70 and gap 10,
     * column 0 spans 745 to 815 with labels at 780.
     */
    private void drawRightSingleBar(int currentIndex, int column, Canvas c, Paint paint) {
        int index = currentIndex - column - 1;

        if (index < 0) return;

        stackTop = 0;
        barLeft = centerX + (barWidth / 2.0f) * (column * 2 + 1) + barGap * (column + 1);
        barTop = baseY - (float) values[index] / maxValue * scaledHeight;
        barRight = centerX + (barWidth / 2.0f) * (column * 2 + 3) + barGap * (column + 1);
        barBottom = baseY;

        labelX = centerX + (barGap + barWidth) * (column + 1);

        // Bars starting past the right edge are skipped; right-side bars are never highlighted.
        if (barLeft >= viewWidth) return;

        paint.setColor(barColor);
        c.drawRect(barLeft, barTop, barRight, baseY,paint);

        setLabelPaint(paint, 0 /* 金额 */, false);
        c.drawText("￥" + values[index], labelX, barTop - labelSize / 2.0f, paint);
        setLabelPaint(paint, 1 /* 日期 */, false);
        c.drawText(labels[index], labelX, barBottom + valueTextSize, paint);
    }

    /**
     * Right-hand counterpart of drawStackedBar, using the same index and geometry as
     * drawRightSingleBar and the plain colours only.
     */
    private void drawRightStackedBar(int currentIndex, int column, Canvas c, Paint paint, int baseColor, int stackedColor) {
        int index = currentIndex - column - 1;

        if (index < 0) return;

        barLeft = centerX + (barWidth / 2.0f) * (column * 2 + 1) + barGap * (column + 1);
        stackTop = baseY - (float) values[index] / maxValue * scaledHeight;
        barTop = baseY - (float) (compareValues[index] + values[index]) / maxValue * scaledHeight;
        barRight = centerX + (barWidth / 2.0f) * (column * 2 + 3) + barGap * (column + 1);
        barBottom = baseY;

        labelX = centerX + (barGap + barWidth) * (column + 1);

        if (barLeft >= viewWidth) return;

        paint.setColor(baseColor);
        c.drawRect(barLeft, stackTop, barRight, barBottom,paint);

        paint.setColor(stackedColor);
        c.drawRect(barLeft, barTop, barRight, stackTop,paint);

        setLabelPaint(paint, 0 /* 金额 */, false);
        c.drawText("￥" + (compareValues[index] + values[index]), labelX, barTop - labelSize / 2.0f, paint);
        setLabelPaint(paint, 1 /* 日期 */, false);
        c.drawText(labels[index], labelX, barBottom + valueTextSize, paint);
    }

    // 0 金额标签， 1 日期标签
    private void setLabelPaint(Paint paint, int labelType, boolean highlight) {
        switch (labelType) {
            case 0:
                // 金额
                paint.setTextSize(labelSize);
                if (highlight) {
                    paint.setColor(highlightLabelColor);
                } else {
                    paint.setColor(labelColor);
                }
                paint.setTextAlign(Paint.Align.CENTER);

                if (labelStyle == 0) {
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                } else if (labelStyle == 1) {
                    paint.setTypeface(Typeface.DEFAULT);
                }

                break;
            case 1:
                // 日期
                paint.setTextSize(valueTextSize);
                if (highlight) {
                    paint.setColor(valueHighlightColor);
                } else {
                    paint.setColor(valueColor);
                }
                paint.setTextAlign(Paint.Align.CENTER);

                if (valueStyle == 0) {
                    paint.setTypeface(Typeface.DEFAULT);
                } else if (valueStyle == 1) {
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                }

                break;
        }


    }
}
