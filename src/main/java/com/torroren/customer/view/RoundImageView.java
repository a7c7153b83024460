package com.torroren.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView whose picture is drawn with rounded corners. The image is drawn as usual into an
 * offscreen layer, then everything outside a rounded rectangle covering the view is cut away, so
 * the corners are smooth for every scale type and for bitmaps and drawables alike.
 */
public class RoundImageView extends ImageView {
    /**
     * Corner radius in dp.
     */
    private static final float CORNER_RADIUS_DP = 5;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Default paint, so the finished layer is put back at full opacity with normal blending.
     */
    private final Paint layerPaint = new Paint();
    private final RectF bounds = new RectF();
    private final float cornerRadius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted once for the screen's density: 5 dp at density 3 is a radius of 15 px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP, getResources().getDisplayMetrics());
        // DST_IN keeps what is already in the layer only where the mask is drawn.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // A view with no size shows nothing, so neither the layer nor the image is drawn.
        if (width == 0 || height == 0) {
            return;
        }

        bounds.set(0, 0, width, height);
        // The offscreen layer keeps the DST_IN cut to the picture alone; drawn straight onto the
        // canvas it would also erase whatever lies behind the view.
        int saveCount = canvas.saveLayer(bounds, layerPaint, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // A radius larger than half the shorter side would make the shape an oval or a circle.
        float radius = Math.min(cornerRadius, Math.min(width, height) / 2f);
        // For example, a 15 px radius on a view 20 px high is capped at 10 px.
        canvas.drawRoundRect(bounds, radius, radius, maskPaint);
        // Puts the masked layer back onto the view's canvas.
        canvas.restoreToCount(saveCount);
    }
}
