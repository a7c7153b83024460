package com.torroren.customer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

/**
 * ZoomImageView driven by touch: pinch zooms about the fingers, a double tap zooms in or back to
 * fit, a drag pans the zoomed image without leaving a gap at an edge, and a single tap is a click.
 * Scales stay between 1 (fitted) and maxScale; an image whose maxScale is not above 1 only pans.
 */
public class TouchImageView extends ZoomImageView {
    /**
     * Scale a double tap zooms to from the fitted image, before the maxScale cap.
     */
    private static final float DOUBLE_TAP_SCALE = 2.5f;
    /**
     * Duration of a double-tap zoom, in milliseconds.
     */
    private static final float DOUBLE_TAP_DURATION = 300f;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final RectF imageRect = new RectF();

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TouchGestureListener listener = new TouchGestureListener();
        gestureDetector = new GestureDetector(context, listener);
        gestureDetector.setOnDoubleTapListener(listener);
        // A finger held still before dragging must still pan the image.
        gestureDetector.setIsLongpressEnabled(false);
        scaleDetector = new ScaleGestureDetector(context, listener);
    }

    /**
     * A loaded bitmap goes through setBitmap, so the fit is computed for it at once (or right
     * after the first layout) and any zoom of the previous picture is dropped. Clearing goes to
     * ImageView directly, since ZoomImageView clears through setImageBitmap(null).
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            super.setImageBitmap(null);
        }
        else {
            setBitmap(bitmap, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event so it can follow the whole pinch. While a pinch is
        // running, the gesture detector is left out so a pinch is not also read as a drag or a
        // tap.
        scaleDetector.onTouchEvent(event);

        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }

        // getAction also carries the pointer index, so it is masked before the comparison.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        // A second finger means a pinch: the pager around the view must not take it as a swipe.
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            ViewParent parent = getParent();

            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        // Always true, so the view receives the rest of every gesture.
        return true;
    }

    /**
     * Tells a ViewPager around this view whether a horizontal drag should pan the image instead
     * of turning the page: true while the zoomed image still reaches past the edge the drag moves
     * toward.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!mapImageRect()) {
            return false;
        }

        if (direction < 0) {
            // The half-pixel margin keeps rounding in the matrix from making a fitted image count
            // as scrollable.
            return imageRect.left < -0.5f;
        }
        else {
            return imageRect.right > getWidth() + 0.5f;
        }
    }

    /**
     * The shown image's rectangle in view coordinates; false while there is no bitmap.
     */
    private boolean mapImageRect() {
        Bitmap bitmap = bitmapHolder.getBitmap();

        if (bitmap == null) {
            return false;
        }

        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The display matrix takes bitmap coordinates to view coordinates.
        getDisplayMatrix().mapRect(imageRect);
        return true;
    }

    private boolean canZoom() {
        // With maxScale at 1 or below, pinch and double tap do nothing.
        return bitmapHolder.getBitmap() != null && maxScale > 1;
    }

    private class TouchGestureListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Confirmed only once no second tap follows, so a double tap is never also a click.
            performClick();
            return true;
        }

        /**
         * Zoomed in, the tap zooms back to fit; fitted, it zooms in about the tapped point.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!canZoom()) {
                return false;
            }

            if (getCurrentScale() > 1) {
                animateZoom(1, e.getX(), e.getY(), DOUBLE_TAP_DURATION);
            }
            else {
                // With maxScale 2 the tap zooms to 2 rather than 2.5.
                animateZoom(Math.min(DOUBLE_TAP_SCALE, maxScale), e.getX(), e.getY(), DOUBLE_TAP_DURATION);
            }

            return true;
        }

        /**
         * centerImage pulls the image back wherever the move would open a gap at an edge.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (bitmapHolder.getBitmap() == null) {
                return false;
            }

            // The detector reports old minus new position, so the distances are negated to make
            // the image follow the finger.
            translateBy(-distanceX, -distanceY);
            centerImage(true, true);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!canZoom()) {
                return false;
            }

            float scale = getCurrentScale() * detector.getScaleFactor();
            // For example, scale 2.8 times a factor of 1.2 gives 3.36, which a maxScale of 3 caps
            // to 3. Scale never drops below the fitted 1.
            scale = Math.max(1, Math.min(scale, maxScale));
            zoomTo(scale, detector.getFocusX(), detector.getFocusY());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning false makes the detector ignore the pinch, so isInProgress stays false and
            // the gesture detector still gets the events.
            return canZoom();
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
