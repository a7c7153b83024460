// Stand-in for the Baidu map SDK's BitmapDescriptor (a renderer, not rebuilt here): a marker image,
// held as its own copy of a bitmap or as a drawable resource id.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private Bitmap bitmap;      // owned copy, or null
    private final int resourceId; // 0 when made from a bitmap

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** Frees the image; safe to call more than once. */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
        bitmap = null;
    }
}
