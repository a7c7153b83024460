/*
 * Maps a tapped Baidu map marker back to its shop by scanning activity.shopItems and selecting
 * each holder whose marker equals it.
 */
package com.torroren.customer.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MapOfShopMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final MapOfShopActivity activity;

    MapOfShopMarkerClickListener(MapOfShopActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker that matches no holder leaves the selection unchanged.
        for (MapOfShopActivity.ShopItemHolder item : activity.shopItems) {
            if (item.marker.equals(marker))
                activity.selectShop(item);
        }
        return false;
    }

}
