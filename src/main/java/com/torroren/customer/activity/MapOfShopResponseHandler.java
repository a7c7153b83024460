/*
 * Parses the shop search response for MapOfShopActivity and rebuilds its shop list, map markers
 * and logo pager. On status 1 it refills activity.venues from data.datalist. It then hands the
 * list to refreshShopMarkers and to a new GalleryPagerAdapter whose pages follow the same order.
 * The pager is wired to the activity's page change listener, so paging selects the matching shop.
 * Other statuses and any parse error go to ErrorHandler.
 */
package com.torroren.customer.activity;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import app.adapter.GalleryPagerAdapter;
import app.helper.ErrorHandler;
import app.helper.ToastUtils;
import app.model.Venue;
import app.net.BaseTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MapOfShopResponseHandler implements BaseTask.TaskListener {
    final MapOfShopActivity activity;

    MapOfShopResponseHandler(MapOfShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        try {

            JSONObject object = new JSONObject(content);
            int statusCode = object.getInt("statusCode");
            if (statusCode == 1) {
                // The list is reused and cleared rather than replaced, so each successful response
                // replaces the previous shops instead of adding to them.
                if (activity.venues == null) {
                    activity.venues = new ArrayList<>();
                } else {
                    activity.venues.clear();
                }
                JSONArray list = object.getJSONObject("data").getJSONArray("datalist");
                // When there are no shops, a toast is shown and all overlays are cleared from the
                // map.
                if (list.length() == 0) {
                    ToastUtils.showToast(activity, "非常抱歉，当前中心区域五公里内暂无可用技师，请尝试更换区域！");
                    activity.baiduMap.clear();
                } else {
                    //创建界面解析数据
                    String[] titleList = new String[list.length()];
                    // Both arrays are filled at the same index as venues, so pager page i shows
                    // the logo of venues.get(i) and carries its shop_id.
                    String[] serialNoList = new String[list.length()];
                    for (int index = 0, length = list.length(); index < length; index++) {
                        // Any missing key or wrong type throws here. The catch below reports it,
                        // and venues keeps only the rows parsed so far while markers and pager
                        // stay as they were.
                        JSONObject jsonObject = list.getJSONObject(index);
                        Venue venue = new Venue();
                        venue.setName(jsonObject.getString("shop_name"));
                        venue.setLogo(jsonObject.getString("logo"));
                        titleList[index] = venue.getLogo();
                        serialNoList[index] = jsonObject.getString("shop_id");
                        venue.setLocation(new LatLng(jsonObject.getDouble("latitude"), jsonObject.getDouble("longitude")));
                        venue.setOnsiteProjectCount(jsonObject.getInt("onsiteprojectcount"));
                        venue.setGroupCount(jsonObject.getInt("groupcount"));
                        // the discount comes back as the text "null" when there is none
                        if (!jsonObject.getString("discount").equals("null"))
                            venue.setDiscount(jsonObject.getDouble("discount"));
                        else
                            venue.setDiscount(0.00);
                        venue.setMinPrice(jsonObject.getString("min_price"));
                        venue.setEnv(jsonObject.getString("env"));
                        venue.setService(jsonObject.getString("service"));
                        venue.setOrderCount(jsonObject.getInt("order_count"));
                        venue.setTechCount(jsonObject.getInt("techcount"));
                        venue.setAddress(jsonObject.getString("address"));
                        activity.venues.add(venue);

                    }
                    activity.refreshShopMarkers(activity.venues);
                    activity.shopAdapter = new GalleryPagerAdapter(activity, titleList, serialNoList, 1, ImageView.ScaleType.CENTER_CROP);
                    activity.logoPager.setAdapter(activity.shopAdapter);
                    activity.logoPager.setOnPageChangeListener(activity.pageChangeListener);
                }
            } else {
                // The server's message becomes the Throwable text, so ErrorHandler can report it
                // together with the returned status.
                ErrorHandler.handleError(activity, statusCode, new Throwable(object.getString("message")));
            }
        } catch (Exception e) {
            // Any JSON error, including a missing statusCode, is reported with code 105.
            ErrorHandler.handleError(activity, 105, e);
        }
    }

    @Override
    public void onFailed() {

    }

}
