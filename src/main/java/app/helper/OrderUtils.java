/*
 * Turns order JSON from the server into Order objects with their ServiceGroup, TripSummary and
 * Settlement children, and fills TextViews from those models. parseOrders and parseOrderDetail
 * both build on parseOrder, which reads the order fields, then builds one group per entry of the
 * pros array and one item per technician in that entry. showRemainingTime derives the latest
 * service end from the parsed items and hands it to showServiceTime. postSignedOrder builds a
 * signed parameter map and starts OrderDetailTask with it.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.torroren.customer.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Order;
import app.model.ServiceGroup;
import app.model.Settlement;
import app.model.TripSummary;
import app.net.BaseTask;
import app.net.OrderDetailTask;

/**
 * 订单工具类
 * 包括解析订单、显示订单状态、拨打电话、请求订单详情
 */

public class OrderUtils {

    /**
     * 订单json数组转化对象数组
     */
    public static ArrayList parseOrders(JSONArray response) throws Exception {

        ArrayList orders = new ArrayList();
        try {
            // Each element must carry a pros array; a missing key or bad field throws, the catch
            // rethrows it, and no partial list is returned.
            for (int i = 0; i < response.length(); i++) {
                JSONObject obj = response.getJSONObject(i);        // 订单对象
                JSONArray pros = obj.getJSONArray("pros");

                orders.add(parseOrder(obj, pros));
            }
            return orders;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 解析order对象及其附加商品
     */
    public static Order parseOrderDetail(JSONObject obj, JSONArray pros, JSONArray goods) throws Exception {

        // The base order is parsed first and the goods are appended to it afterwards; every goods
        // entry needs good_num, name, price, good_id and good_version, or the whole call throws.
        Order order = parseOrder(obj, pros);

        for (int i = 0; i < goods.length(); i++) {

            JSONObject goodJson = goods.getJSONObject(i);

            Settlement good = new Settlement();

            good.setCount(goodJson.getInt("good_num"));
            good.setName(goodJson.getString("name"));
            good.setPrice(goodJson.getDouble("price"));
            good.setGoodId(goodJson.getInt("good_id"));
            good.setGoodVersion(goodJson.getInt("good_version"));
            order.getGoods().add(good);
        }

        return order;
    }


    /**
     * 解析order对象
     */
    public static Order parseOrder(JSONObject obj, JSONArray pros) throws Exception {

        /***** 解析order信息 *****/
        Order order = new Order();
        // 订单信息
        if (!obj.getString("real_end_time").equals("null")) {
            // Guarded above because a JSON null comes back from getString as the text "null",
            // where getLong would throw; a null leaves the order's end time unset, and the start
            // time below works the same way.
            order.setRealEndTime(obj.getLong("real_end_time"));
        }
        if (!obj.getString("real_start_time").equals("null")) {
            order.setRealStartTime(obj.getLong("real_start_time"));
        }
        order.setPayStatus(obj.getInt("pay_status"));
        order.setPayAmount(obj.getDouble("refund_user_amt")); // 退款顾客
        order.setRefundAmount(obj.getDouble("refund_merc_amt")); // 退款商家
        order.setCommented(obj.getInt("is_comment")); // 是否评论
        order.setOrderType(obj.getInt("order_type"));
        order.setOrderId(obj.getInt("order_id"));//  订单id
        order.setShopImage(obj.getString("contact_phone"));
        order.setCreateTime(obj.getLong("create_time"));
        order.setReserveTime(obj.getLong("reserve_time"));//  预计开始时间
        order.setFinishTime(obj.getLong("reserve_end_time"));// 预计结束时间
        order.setDeposit(obj.getDouble("deposit"));
        order.setOriginalPrice(obj.getDouble("price"));
        order.setPayinAmount(obj.getDouble("payin_amt"));
        order.setOrderStatus(obj.getInt("order_status"));
        order.setStatus(obj.getInt("shop_id"));
        order.setComment(obj.getString("logo"));
        order.setShopName(obj.getString("shop_name")); // 商家名称
        order.setShopAddress(obj.getString("contact_phone"));
        order.setStartLatitude(obj.getDouble("latitude"));
        order.setStartLongitude(obj.getDouble("longitude"));
        order.setStaffCount(obj.getInt("deposit_paytype"));
        order.setTechName(obj.getString("redpacket_amt"));
        order.setRestPayType(obj.getInt("rest_paytype"));
        order.setServiceName(obj.getString("rest_redpacket_amt"));

        // is_on_site 0 selects shop service with room data, and 1 selects door service with
        // contact and address data; any other value sets no service type in this block.
        if (obj.getInt("is_on_site") == 0) {//到店服务
            order.setServiceType(Order.ServiceType.shopService);
            order.setRoomName(obj.getString("room_no"));// 房间
            order.setRoomId(obj.getInt("room_id"));// 房间id

        } else if (obj.getInt("is_on_site") == 1) {  //上门服务
            order.setServiceType(Order.ServiceType.doorService);
            String str = obj.getString("onsite_phone");
            if (!str.equals("null")) {
                order.setOnsitePhone(str);  // 联系电话
            }

            if (obj.has("onsite_name")) {
                order.setOnsiteName(obj.getString("onsite_name"));
                // gender 0 gives the title 女士; every other value gives 先生.
                if (obj.getInt("gender") == 0) {
                    order.setOnsiteTitle("女士");
                } else {
                    order.setOnsiteTitle("先生");
                }
            }
            if (obj.has("province")) {
                order.setProvince(obj.getString("province")); // province 省  city: 城市 address:街道 door_no:门号
            }

            if (obj.has("city")) {
                order.setCity(obj.getString("city"));
            }

            if (obj.has("district")) {
                order.setDistrict(obj.getString("district"));
            }

            // Both keys must be present; the door number is appended with no separator, so address
            // "X路8号" with door_no "302" becomes "X路8号302".
            if (obj.has("address") && obj.has("door_no")) {
                order.setAddress(obj.getString("address") + obj.getString("door_no"));
            }

            // The fallback to latitude/longitude runs only when the onsite keys are absent; if
            // they are present but either one is null, no onsite coordinates are set at all.
            if (obj.has("onsite_latitude") && obj.has("onsite_longitude")) {
                if (!obj.getString("onsite_latitude").equals("null")
                        && !obj.getString("onsite_longitude").equals("null")) {
                    order.setOnsiteLatitude(obj.getDouble("onsite_latitude"));// 纬度
                    order.setOnsiteLongitude(obj.getDouble("onsite_longitude"));// 经度
                }
            } else {
                if (!obj.getString("latitude").equals("null")
                        && !obj.getString("longitude").equals("null")) {
                    order.setOnsiteLatitude(obj.getDouble("latitude"));// 纬度
                    order.setOnsiteLongitude(obj.getDouble("longitude"));// 经度

                }
            }
        }

        // 订单分组
        ArrayList<ServiceGroup> groups = order.getGroups();
        // One ServiceGroup per pros entry, each needing a pro object and a techs array; each group
        // is added to the list returned by order.getGroups().
        for (int i = 0; i < pros.length(); i++) {
            JSONObject obj_pro = pros.getJSONObject(i).getJSONObject("pro");
            JSONArray obj_techs = pros.getJSONObject(i).getJSONArray("techs");
            double originalPrice = 0;
            // 新建Group
            ServiceGroup group = new ServiceGroup();

            group.setProjectId(obj_pro.getInt("project_id"));// 项目id
            group.setName(obj_pro.getString("project_name"));   // 项目名称
            group.setLogo(obj_pro.getString("logo"));// 项目图标
            group.setMinutes(obj_pro.getInt("during"));// 项目时长


            // The price depends on the service type set above, so that block must run first; an
            // order with neither type gets price 0.
            if (order.getServiceType() == Order.ServiceType.doorService) {// 上门
                group.setPrice(obj_pro.getDouble("on_site_price"));// 项目价格
            } else if (order.getServiceType() == Order.ServiceType.shopService) {// 到店
                group.setPrice(obj_pro.getDouble("shop_price"));// 项目价格
            } else {
                group.setPrice(0);
            }


            // is_times is read only for pay_status 2, and the order's original price is then
            // reduced by price × times: original 300, price 100 and times 2 leave 100. Other
            // statuses keep times at 0 and the original price unchanged.
            if (order.getPayStatus() == 2) {
                group.setTimes(obj_pro.getInt("is_times"));
                order.setOriginalPrice(order.getOriginalPrice()
                        - group.getPrice()
                        * group.getTimes());
            } else {
                group.setTimes(0);
            }




            for (int j = 0; j < obj_techs.length(); j++) {

                TripSummary item = new TripSummary();
                JSONObject obj_tech = obj_techs.getJSONObject(j);

                // Records the index of the pros entry this technician came from.
                item.setGroupIndex(i);

                item.setAddClock(obj_tech.getDouble("add_clock"));// 加钟数量
                // A null tech_no becomes an empty string and null times become 0;
                // showRemainingTime and showClockStatus read 0 as not yet started or not yet
                // ended.
                if (obj_tech.getString("tech_no").equals("null")) {
                    item.setTechNo("");
                } else {
                    item.setTechNo(obj_tech.getString("tech_no"));// 技师No
                }
                if (obj_tech.getString("real_start_time").equals("null")) {
                    item.setStartMillis(0);
                } else {
                    item.setStartMillis(obj_tech.getLong("real_start_time"));// 开始时间
                }
                if (obj_tech.getString("real_end_time").equals("null")) {
                    item.setEndMillis(0);
                } else {
                    item.setEndMillis(obj_tech.getLong("real_end_time"));// 结束时间
                }

                // select_type is optional; when it is absent or null, the item keeps whatever
                // value it already had.
                if (obj_tech.has("select_type")
                        && !obj_tech.getString("select_type").equals("null")) {
                    item.setSelectType(obj_tech.getInt("select_type"));// 指定类型
                }

                item.setGender(obj_tech.getInt("gender"));  // 性别
                item.setTechName(obj_tech.getString("tech_name")); // 姓名
                item.setTechId(obj_tech.getInt("tech_id"));    //  技师id
                item.setAvatar(obj_tech.getString("avatar"));//  图像
                item.setContactPhone(obj_tech.getString("contact_phone")); //  联系方式

                // Each technician adds one base price plus one per extra clock: price 100 with
                // add_clock 0 and 1.5 sums to 100 + 250 = 350, and a group with no techs gets 0.
                originalPrice += group.getPrice() * (item.getAddClock() + 1);
                group.getItems().add(item);
            }

            group.setOriginalPrice(originalPrice);      // 项目原始价格

            groups.add(group);

        }

        return order;
    }

    /**
     * 计算服务剩余时间
     */
    public static void showRemainingTime(Order order, TextView tv, int normalColor, int overdueColor) {

        ArrayList<ServiceGroup> groups = order.getGroups();
        // Only started items count: each ends at its start plus the group minutes times (add_clock
        // + 1), and the latest end wins. For example, start T with 60 minutes and add_clock 0.5
        // gives T + 5,400,000 ms. With no started item, lastEnd stays 0, which showServiceTime
        // reports as unknown.
        long lastEnd = 0;
        for (ServiceGroup group : groups) {
            ArrayList<TripSummary> items = group.getItems();
            for (TripSummary item : items) {
                long start_millis = item.getStartMillis();
                if (start_millis != 0) {
                    long end_millis = start_millis + (long) (60 * 1000 * group.getMinutes() * (item.getAddClock() + 1));
                    lastEnd = Math.max(lastEnd, end_millis);
                }
            }
        }
        showServiceTime(order.getOrderStatus(), order.getOrderType(), lastEnd, tv, normalColor, overdueColor);
    }

    /**
     * 显示服务时间
     */
    public static void showServiceTime(int orderStatus, int orderType, long lastEndTime,
                                       TextView tv, int normalColor, int overdueColor) {

        // Reset first so a view that last showed an overdue time does not keep the overdue color
        // in the other cases.
        tv.setTextColor(normalColor);

        // Order type 0 shows the waiting text, 1 a live countdown or overrun, and 2 a finished
        // text; other values leave the text unchanged.
        switch (orderType) {

            case 0:
                tv.setText(R.string.order_type_wait);
                break;

            case 1: // 做工中
                long current = System.currentTimeMillis(); // 当前时间
                if (lastEndTime == 0) {
                    tv.setText("未知服务结束时间");
                } else if (lastEndTime < current) { // 服务超时

                    tv.setTextColor(overdueColor);
                    // Under one minute shows whole seconds, otherwise whole minutes, truncated:
                    // 90,000 ms over shows 1分钟, and exactly 60,000 ms falls into the minute
                    // branch.
                    if (current - lastEndTime < 1000 * 60) { // 小于1分钟
                        int secs = (int) ((current - lastEndTime) / 1000);
                        tv.setText("服务已超时:" + secs + "秒"); // 显示秒
                    } else { // 大于1分钟
                        int mins = (int) ((current - lastEndTime) / 1000 / 60);
                        tv.setText("服务已超时:" + mins + "分钟"); // 显示分钟
                    }

                } else { // 服务未超时
                    tv.setTextColor(normalColor);
                    // Only strictly more than a minute shows minutes, so exactly 60,000 ms left
                    // still shows 60秒, while 150,000 ms left shows 2分钟.
                    if (lastEndTime - current > 1000 * 60) { // 大于1分钟
                        int mins = (int) ((lastEndTime - current) / 1000 / 60);
                        tv.setText("服务剩余:" + mins + "分钟");
                    } else { // 小于1分钟
                        int secs = (int) ((lastEndTime - current) / 1000);
                        tv.setText("服务剩余:" + secs + "秒");
                    }
                }
                break;

            case 2:
                // Order status 1 shows 服务结束; any other status shows 已完成.
                if (orderStatus == 1) {
                    tv.setText("服务结束");
                } else {
                    tv.setText("已完成");
                }
                break;

        }
    }

    /**
     * 上钟状态[钟的状态]
     */
    public static void showClockStatus(Order order, TripSummary item, TextView tv) {

        // The badge follows the order type, while the start and end times come from this one item.
        int status = order.getOrderType();
        long start_millis = item.getStartMillis();// 开始时间
        long end_millis = item.getEndMillis();// 结束时间

        switch (status) {

            case 0:
                // Before service, a room id of 0 hides the badge; otherwise it shows 未上钟 on green.
                if (order.getRoomId() == 0) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setBackgroundResource(R.drawable.shape_round_green);
                    tv.setText("未上钟");
                }
                break;

            case 1:
                tv.setVisibility(View.VISIBLE);
                // During service, a start with an end means 已下钟 on red, a start alone means 已上钟 on
                // orange, and no start means 未上钟 on green; 0 counts as unset here.
                if (start_millis > 0) {
                    if (end_millis > 0) {
                        // 完成：下钟
                        tv.setBackgroundResource(R.drawable.shape_round_red);
                        tv.setText("已下钟");
                    } else {
                        // 中途：上钟
                        tv.setBackgroundResource(R.drawable.shape_round_orange);
                        tv.setText("已上钟");
                    }
                } else {
                    // 尚未开始
                    tv.setBackgroundResource(R.drawable.shape_round_green);
                    tv.setText("未上钟");
                }
                break;
            case 2:

                // After service, order statuses 2 and 3 hide the badge, and any other status shows
                // 已下钟.
                if (order.getOrderStatus() == 2 || order.getOrderStatus() == 3){
                    tv.setVisibility(View.GONE);
                }else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setBackgroundResource(R.drawable.shape_round_red);
                    tv.setText("已下钟");
                }
                break;

            default:
                tv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 订单状态
     */
    public static void showOrderStatus(int status, TextView tv) {

        // Only statuses 0 to 5 have text; any other value leaves the view's previous text in
        // place.
        switch (status) {
            case 0:
                tv.setText("正常状态");
                break;

            case 1:
                tv.setText("已取消");
                break;

            case 2:
                tv.setText("超时未支付");
                break;

            case 3:
                tv.setText("退款中");
                break;

            case 4:
                tv.setText("已退款");
                break;

            case 5:
                tv.setText("已过期");
                break;

        }

    }

    /**
     * 显示实付金额
     * <br/>
     * 小于订金时，显示￥0.00<br/>
     * 否则显示实付金额
     */
    public static void showPayAmount(double payAmount, double prepayAmount, int type,
                                     double refundAmount, boolean prepay, TextView tvActual, TextView tvNote, int size, int color) {

        // A prepaid order shows what remains after the deposit, never below zero: pay 120 with
        // prepay 50 shows 70, and pay 40 with prepay 50 shows ￥0.00.
        if (prepay) { // 预付单

            tvNote.setVisibility(View.GONE);
            if (payAmount <= prepayAmount) {
                tvActual.setText("￥0.00");
            } else {
                double amount = payAmount - prepayAmount;
                tvActual.setText("￥" + NumberFormatter.formatTwoDecimals(amount));
            }

        } else {

            // For type 8, refundAmount is shown as the amount and the note gives its difference
            // from payAmount: 100 against 80 notes 20 paid extra, 80 against 100 notes 20 off, and
            // equal amounts hide the note. The braces mark the placeholder handed to SpanBuilder
            // along with the color and size.
            if (type == 8) {

                String amount = "￥" + NumberFormatter.formatTwoDecimals(refundAmount);
                tvActual.setText(amount);

                if (refundAmount > payAmount) {
                    tvNote.setVisibility(View.VISIBLE);
                    String disc = "(额外支付了{￥" +
                            NumberFormatter.formatTwoDecimals(Math.abs(refundAmount - payAmount)) + "})";
                    tvNote.setText(SpanBuilder
                            .of(disc).setPlaceholder("{}")
                            .setColor(color).setSize(size).build
                                    ());
                } else if (refundAmount < payAmount) {
                    tvNote.setVisibility(View.VISIBLE);
                    String disc = "(优惠了{￥" +
                            NumberFormatter.formatTwoDecimals(Math.abs(refundAmount - payAmount)) + "})";
                    tvNote.setText(SpanBuilder
                            .of(disc).setPlaceholder("{}")
                            .setColor(color).setSize(size).build
                                    ());
                } else {
                    tvNote.setVisibility(View.GONE);
                }
            }else {
                // All other non-prepaid types show payAmount and hide the note.
                String amount = "￥" + NumberFormatter.formatTwoDecimals(payAmount);
                tvActual.setText(amount);
                tvNote.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 获取最长的项目时长（毫秒）
     */

    public static int getMaxProjectMillis(ArrayList<ServiceGroup> groups) {
        // Returns the longest group duration in milliseconds: groups of 30 and 90 minutes give
        // 5,400,000, and an empty list gives 0.
        int num = 0;
        for (ServiceGroup group : groups) {
            if (num < group.getMinutes()) {
                num = group.getMinutes();
            }
        }
        return 60 * 1000 * num;
    }

    public static void callPhone(Context c, String phone) {

        // ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        c.startActivity(intent);
    }


    public static void postSignedOrder(Context c, String orderId, BaseTask.TaskListener listener, boolean showDialog) {

        // Milliseconds since the epoch; the same value goes into both the time parameter and the
        // signature.
        long time = new Date().getTime();
        String userId = SignedPrefs.getString("user_id");
        String token = SignedPrefs.getString("token");
        String secretKey = "YOUR_MAC_SECRET";

        // A LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("order_id", orderId);
        params.put("user_id", userId);
        params.put("token", token);
        params.put("time", time + "");

        // The mac is the MD5 of order_id, user_id, token, time and the secret key, joined with no
        // separator in that order. The key itself is not added to the parameters, and any change
        // to the fields or their order changes the mac.
        String sign = orderId + userId + token + time + secretKey;
        params.put("mac", Md5Util.md5(sign));

        new OrderDetailTask(c, params, listener, showDialog).execute();
    }

}
