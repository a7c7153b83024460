// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (a renderer, not rebuilt here): makes
// marker images from bitmaps (copied, so the caller may recycle its own) or drawable resources.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** Returns null when there is no usable bitmap. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled())
            return null;
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap copy = bitmap.copy(config, false);
        return copy == null ? null : new BitmapDescriptor(copy, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // The SDK decodes the drawable; this never loads it.
        return new BitmapDescriptor(null, resourceId);
    }
}
