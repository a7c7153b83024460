package com.torroren.customer.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap together with the rotation it is shown at, in degrees clockwise. Width and height are
 * those of the rotated image, so a 400x300 bitmap at 90 degrees reports 300x400.
 */
class BitmapHolder {
    private Bitmap bitmap;
    private int rotation;

    BitmapHolder(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Java's % keeps the sign, so 450 becomes 90 and -450 becomes -90.
        this.rotation = rotation % 360;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation % 360;
    }

    /**
     * Rotates about the bitmap's centre and moves the result back so that its top-left corner is
     * at the origin again. With no rotation this is the identity.
     */
    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();

        if (bitmap != null && rotation != 0) {
            // Moves the bitmap's centre to the origin before rotating. The result is then moved by
            // half the rotated size. For 400x300 at 90 degrees that is (-200, -150) and then
            // (+150, +200).
            matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postRotate(rotation);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }

        return matrix;
    }

    /**
     * A quarter turn one way or the other swaps the sides.
     */
    private boolean isSideways() {
        // -90 gives -1 % 2 = -1, so negative quarter turns also count. 45 gives 0 and is not
        // counted as sideways.
        return (rotation / 90) % 2 != 0;
    }

    /**
     * 0 while there is no bitmap.
     */
    public int getWidth() {
        if (bitmap == null) {
            return 0;
        }

        return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getHeight() {
        if (bitmap == null) {
            return 0;
        }

        return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }
}
