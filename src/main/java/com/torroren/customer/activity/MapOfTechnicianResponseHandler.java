/*
 * Parses the technician search response for MapOfTechnicianActivity and rebuilds its technician
 * list, map markers and avatar pager. On status 1 it refills activity.technicianList from
 * data.datalist as TripRoute objects and passes the list to initMarkers. It then sets a new
 * GalleryPagerAdapter built from avatars and tech ids in the same order. It also wires the page
 * change listener, so paging selects the matching technician. Other statuses and parse errors go
 * to ErrorHandler.
 */
package com.torroren.customer.activity;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import app.adapter.GalleryPagerAdapter;
import app.helper.ErrorHandler;
import app.helper.ToastUtils;
import app.model.TripRoute;
import app.net.BaseTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MapOfTechnicianResponseHandler implements BaseTask.TaskListener {
    final MapOfTechnicianActivity activity;

    MapOfTechnicianResponseHandler(MapOfTechnicianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        try {

            JSONObject object = new JSONObject(content);
            int statusCode = object.getInt("statusCode");
            if (statusCode == 1) {
                // Reusing and clearing the list means each successful response replaces the
                // earlier technicians rather than adding to them.
                if (activity.technicianList == null) {
                    activity.technicianList = new ArrayList<>();
                } else {
                    activity.technicianList.clear();
                }
                JSONArray list = object.getJSONObject("data").getJSONArray("datalist");
                // An empty datalist shows a toast and clears all overlays from the map.
                if (list.length() == 0) {
                    ToastUtils.showToast(activity, "非常抱歉，当前中心区域五公里内暂无可用技师，请尝试更换区域！");
                    activity.baiduMap.clear();
                } else {
                    //创建界面解析数据
                    String[] titleList = new String[list.length()];
                    // Both arrays share the loop index with technicianList, so pager page i shows
                    // the avatar of technician i and carries its tech_id.
                    String[] serialNoList = new String[list.length()];
                    for (int index = 0, length = list.length(); index < length; index++) {
                        // A missing key or wrong type throws inside this loop. The catch reports
                        // it, and technicianList keeps only the rows parsed before the failure
                        // while markers and pager stay unchanged.
                        JSONObject jsonObject = list.getJSONObject(index);
                        TripRoute tech = new TripRoute();
                        tech.setTechId(jsonObject.getString("tech_id"));
                        tech.setTechName(jsonObject.getString("tech_name"));
                        tech.setTechNo(jsonObject.getString("tech_no"));
                        tech.setRate(jsonObject.getDouble("rate"));
                        tech.setShopName(jsonObject.getString("shop_name"));
                        tech.setAvatar(jsonObject.getString("avatar"));
                        titleList[index] = tech.getAvatar();
                        serialNoList[index] = tech.getTechId();

                        tech.setLocation(new LatLng(jsonObject.getDouble("latitude"), jsonObject.getDouble("longitude")));
                        // Each technician keeps two positions: the raw latitude and longitude,
                        // plus a separate pair read from latitude_offset and longitude_offset.
                        tech.setOffsetLocation(new LatLng(jsonObject.getDouble("latitude_offset"), jsonObject.getDouble("longitude_offset")));
                        tech.setCanOnSite(jsonObject.getInt("can_on_site"));
                        tech.setGroupCount(jsonObject.getInt("group_count"));
                        // the discount comes back as the text "null" when there is none
                        if (!jsonObject.getString("discount").equals("null"))
                            tech.setDiscount(jsonObject.getDouble("discount"));
                        else
                            tech.setDiscount(0.00);
                        tech.setShopPrice(jsonObject.getString("shop_price"));
                        tech.setOrderCount(jsonObject.getInt("order_count"));
                        tech.setAddress(jsonObject.getString("address"));
                        activity.technicianList.add(tech);

                    }
                    activity.initMarkers(activity.technicianList);
                    activity.techAdapter = new GalleryPagerAdapter(activity, titleList, serialNoList, 0, ImageView.ScaleType.CENTER_CROP);
                    activity.techPager.setAdapter(activity.techAdapter);
                    activity.techPager.setOnPageChangeListener(activity.pageChangeListener);
                }
            } else {
                // The server's message text travels as a Throwable, so ErrorHandler can report it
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
