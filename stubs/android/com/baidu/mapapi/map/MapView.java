// Stand-in for the Baidu map SDK's MapView (a renderer, not rebuilt here): a plain ViewGroup that
// owns a BaiduMap and follows the activity lifecycle; it draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

    private final BaiduMap map;
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        // Only the status is kept; the control switches, which the SDK's view applies, are
        // dropped.
        map = new BaiduMap(options != null ? options.mapStatus : null);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        if (!destroyed)
            resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /** Ends the view's life: its map loses every overlay. */
    public void onDestroy() {
        resumed = false;
        destroyed = true;
        map.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Any child covers the whole map area.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE)
                child.layout(0, 0, right - left, bottom - top);
        }
    }
}
