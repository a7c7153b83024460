/*
 * Fills the view with one translucent grey paint along a rounded path, rebuilt on every draw from
 * the current width and height.
 */
package com.torroren.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.helper.RoundRectPathFactory;

public class PopView extends View {
    /**
     * Configured once in the constructor and reused by every onDraw call.
     */
    Paint paint = new Paint();

    public PopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        // The ARGB string's leading byte is alpha, so the fill is partly transparent.
        paint.setColor(Color.parseColor("#E5CCCCCC"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        int height = getHeight();
        // every corner is rounded with half the view's width
        float radius = width / 2.0F;
        // For a view 40 wide, each corner radius is 20.
        Path path = RoundRectPathFactory.createPath(0, width, 0, height, radius, radius, radius, radius);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
