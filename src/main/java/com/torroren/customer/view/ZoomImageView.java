/*
 * ImageView base that zooms and pans a bitmap through the MATRIX scale type. The drawn matrix is
 * baseMatrix, which fits the rotated bitmap centred in the view at most 3x, followed by
 * suppMatrix, which holds the user's zoom and pan. getDisplayMatrix combines the two and every
 * change is pushed with setImageMatrix. A bitmap set before the view has a width is parked as a
 * DeferredImageSetter and applied in onLayout, which also refits baseMatrix to the new size.
 * Replaced bitmaps go to the optional BitmapRecycler, and the back key returns a zoomed image to
 * scale 1.
 */
package com.torroren.customer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

/**
 * 可以缩放操作的图像
 */
abstract class ZoomImageView extends ImageView {
    /**
     * zoomIn multiplies the scale by this factor and zoomOut divides by it.
     */
    private static final float ZOOM_STEP = 1.25f;

    protected Matrix baseMatrix = new Matrix();
    /**
     * Its own scale is the current zoom: 1 means the fitted size, and it never carries rotation.
     */
    protected Matrix suppMatrix = new Matrix();
    /**
     * getDisplayMatrix returns this same instance each time, so a caller must not keep it across
     * calls.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    protected final BitmapHolder bitmapHolder = new BitmapHolder(null, 0);

    /**
     * Stay -1 until the first layout; computeMaxScale divides by them.
     */
    int viewWidth = -1;
    int viewHeight = -1;

    protected Handler handler = new Handler();
    /**
     * Only one deferred action is kept, so a later deferred set replaces an earlier one.
     */
    private Runnable pendingAction;

    private BitmapRecycler recycler;
    /**
     * Upper bound on the suppMatrix scale, recomputed on every applyBitmapHolder.
     */
    float maxScale;

    public interface BitmapRecycler {
        void recycle(Bitmap bitmap);
    }

    public ZoomImageView(Context context) {
        super(context);
        setupScaleType();
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScaleType();
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupScaleType();
    }

    public void setRecycler(BitmapRecycler recycler) {
        this.recycler = recycler;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = right - left;
        viewHeight = bottom - top;

        // The pending bitmap is applied before the refit below, so it is fitted with the new size.
        Runnable pendingAction = this.pendingAction;

        if (pendingAction != null) {
            this.pendingAction = null;
            pendingAction.run();
        }

        if (bitmapHolder.getBitmap() != null) {
            // Refits only baseMatrix, so the user's zoom and pan in suppMatrix survive a size
            // change.
            calculateBaseMatrix(bitmapHolder, baseMatrix, true);
            setImageMatrix(getDisplayMatrix());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Tracking makes onKeyUp see isTracking for this press.
            event.startTracking();
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // When zoomed in, back returns to scale 1 and is consumed; at scale 1 it goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled() && getCurrentScale() > 1) {
            zoomToCenter(1.0f);
            return true;
        }
        else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setBitmapInternal(bitmap, 0);
    }

    private void setBitmapInternal(Bitmap bitmap, int rotate) {

        // The superclass is set first so that getDrawable returns the new drawable for dithering.
        super.setImageBitmap(bitmap);

        Drawable drawable = getDrawable();

        if (drawable != null) {
            drawable.setDither(true);
        }

        Bitmap prev = bitmapHolder.getBitmap();
        bitmapHolder.setBitmap(bitmap);
        bitmapHolder.setRotation(rotate);

        // The old bitmap is recycled only when a different bitmap replaced it and a recycler was
        // set.
        if (prev != null && prev != bitmap && recycler != null) {
            recycler.recycle(prev);
        }
    }

    public void clearImage() {
        setBitmap(null, true);
    }

    public void setBitmap(Bitmap bitmap, boolean reset) {
        applyBitmapHolder(new BitmapHolder(bitmap, 0), reset);
    }

    public void applyBitmapHolder(BitmapHolder holder, boolean reset) {
        // The fit depends on getWidth and getHeight, so before layout the call is deferred until
        // onLayout.
        if (getWidth() <= 0) {
            pendingAction = new DeferredImageSetter(this, holder, reset);
            return;
        }

        if (holder.getBitmap() != null) {
            calculateBaseMatrix(holder, baseMatrix, true);
            setBitmapInternal(holder.getBitmap(), holder.getRotation());
        }
        else {
            baseMatrix.reset();
            setImageBitmap(null);
        }

        // reset returns suppMatrix to identity, i.e. the plain fitted view; without it the old
        // zoom and pan carry over.
        if (reset) {
            suppMatrix.reset();
        }

        setImageMatrix(getDisplayMatrix());
        maxScale = computeMaxScale();
    }

    /**
     * Measures the displayed bitmap's bounds and shifts suppMatrix. An image smaller than the view
     * is centred; a larger one is moved to close any gap at an edge. E.g. view height 1000, image
     * 600 with top at 100 gives deltaY 100, so it spans 200 to 800.
     */
    protected void centerImage(boolean horizontal, boolean vertical) {
        float deltaX = 0;
        float deltaY = 0;
        Bitmap bitmap = bitmapHolder.getBitmap();

        if (bitmap != null) {
            Matrix matrix = getDisplayMatrix();
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
            float imageHeight = rect.height();
            float imageWidth = rect.width();

            if (vertical) {
                int height = getHeight();

                if (imageHeight < height) {
                    deltaY = (height - imageHeight) / 2 - rect.top;
                }
                else if (rect.top > 0) {
                    deltaY = -rect.top;
                }
                else if (rect.bottom < height) {
                    deltaY = getHeight() - rect.bottom;
                }
            }

            if (horizontal) {
                int width = getWidth();

                if (imageWidth < width) {
                    deltaX = (width - imageWidth) / 2 - rect.left;
                }
                else if (rect.left > 0) {
                    deltaX = -rect.left;
                }
                else if (rect.right < width) {
                    deltaX = width - rect.right;
                }
            }

            translateBy(deltaX, deltaY);
            setImageMatrix(getDisplayMatrix());
        }
    }

    private void setupScaleType() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    protected float getMatrixValue(Matrix matrix, int index) {
        // Index 0 is the x scale, which getMatrixScale returns.
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    protected float getMatrixScale(Matrix matrix) {
        return getMatrixValue(matrix, 0);
    }

    protected float getCurrentScale() {
        return getMatrixScale(suppMatrix);
    }

    /**
     * Scale is the smaller of width and height ratios, each capped at 3, and rotation is applied
     * before it. E.g. 540x960 in 1080x1920 gives 2 and no offset; 100x100 gives 3, drawn at 300 px
     * and offset (1080-300)/2 = 390.
     */
    private void calculateBaseMatrix(BitmapHolder holder, Matrix matrix, boolean applyRotation) {
        float width = getWidth();
        float height = getHeight();
        float imageWidth = holder.getWidth();
        float imageHeight = holder.getHeight();
        matrix.reset();
        float scale = Math.min(Math.min(width / imageWidth, 3.0f), Math.min(height / imageHeight, 3.0f));

        if (applyRotation) {
            matrix.postConcat(holder.getRotateMatrix());
        }

        matrix.postScale(scale, scale);
        matrix.postTranslate((width - imageWidth * scale) / 2.0F, (height - imageHeight * scale) / 2.0F);
    }


    protected Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * Builds a new matrix from the fit without rotation plus the current suppMatrix; it does not
     * touch displayMatrix.
     */
    public Matrix getFitMatrix() {
        Matrix matrix = new Matrix();
        calculateBaseMatrix(bitmapHolder, matrix, false);
        matrix.postConcat(suppMatrix);
        return matrix;
    }

    protected float computeMaxScale() {
        Bitmap bitmap = bitmapHolder.getBitmap();

        if (bitmap == null) {
            return 1;
        }

        float imageWidth = bitmapHolder.getWidth();
        float imageHeight = bitmapHolder.getHeight();

        // Four times the larger image-to-view ratio; e.g. 2160x3840 in a 1080x1920 view gives 4 x
        // 2 = 8. Without a bitmap the limit is 1.
        float widthRatio = imageWidth / viewWidth;
        float heightRatio = imageHeight / viewHeight;

        float ratio = Math.max(widthRatio, heightRatio);

        float maxZoom = 4.0f;

        // 配置最大缩放级别
        return maxZoom * ratio;
    }

    protected void zoomTo(float scale, float focalX, float focalY) {

        if (scale > maxScale) {
            scale = maxScale;
        }

        // postScale multiplies, so the target is turned into a ratio of the current scale; e.g. 2
        // to 3 gives 1.5.
        float ratio = scale / getCurrentScale();
        suppMatrix.postScale(ratio, ratio, focalX, focalY);
        setImageMatrix(getDisplayMatrix());
        centerImage(true, true);
    }

    protected void animateZoom(float scale, float focalX, float focalY, float duration) {
        // Linear rate in scale per millisecond from the current scale to the target; the start
        // time and rate go to a ZoomAnimator posted on handler.
        float scalePerMillis = (scale - getCurrentScale()) / duration;
        float currentScale = getCurrentScale();
        long currentTime = System.currentTimeMillis();
        handler.post(new ZoomAnimator(this, duration, currentTime, currentScale, scalePerMillis, focalX, focalY));
    }

    protected void zoomToCenter(float scale) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        zoomTo(scale, x, y);
    }

    protected void zoomIn() {
        zoomInBy(ZOOM_STEP);
    }

    protected void zoomOut() {
        zoomOutBy(ZOOM_STEP);
    }

    protected void zoomInBy(float factor) {

        // Returns without zooming once the current scale has reached maxScale or there is no
        // bitmap; the step scales about the view centre.
        if (getCurrentScale() >= maxScale || bitmapHolder.getBitmap() == null) {
            return;
        }

        float focalX = getWidth() / 2f;
        float focalY = getHeight() / 2f;
        suppMatrix.postScale(factor, factor, focalX, focalY);
        setImageMatrix(getDisplayMatrix());
    }

    protected void zoomOutBy(float factor) {

        if (bitmapHolder.getBitmap() == null) {
            return;
        }

        float focalX = getWidth() / 2f;
        float focalY = getHeight() / 2f;
        // The step is tried on a copy. If it would drop below scale 1, suppMatrix is set to
        // exactly 1, which also drops the pan, and centerImage then re-centres it.
        Matrix testMatrix = new Matrix(suppMatrix);
        testMatrix.postScale(1 / factor, 1 / factor, focalX, focalY);

        if (getMatrixScale(testMatrix) < 1.0F) {
            suppMatrix.setScale(1.0F, 1.0F, focalX, focalY);
        } else {
            suppMatrix.postScale(1 / factor, 1 / factor, focalX, focalY);
        }

        setImageMatrix(getDisplayMatrix());
        centerImage(true, true);
    }

    protected void translateBy(float dx, float dy) {
        // Changes only suppMatrix; the caller must push getDisplayMatrix afterwards, as
        // translateAndRedraw does.
        suppMatrix.postTranslate(dx, dy);
    }

    protected void translateAndRedraw(float dx, float dy) {
        translateBy(dx, dy);
        setImageMatrix(getDisplayMatrix());
    }
}
