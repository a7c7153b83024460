/*
 * Receives the order details reply, parses it into an order and passes that to the details page
 * for display. The refresh spinner is stopped on the success path and on the failure path. Server
 * status codes other than 1 and any parse error go to ErrorHandler.
 */
package com.torroren.customer.activity;

import org.json.JSONObject;

import app.helper.ErrorHandler;
import app.helper.OrderUtils;
import app.helper.ToastUtils;
import app.net.BaseTask;

/**
 * 获取用户订单信息回调
 */
class OrderDetailsLoadCallback implements BaseTask.TaskListener {

    final OrderDetailsActivity activity;

    OrderDetailsLoadCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // Stopped before parsing, so the spinner ends even if the reply later throws.
            activity.refreshLayout.setRefreshing(false);
            JSONObject json = new JSONObject(result);
            int code = json.getInt("statusCode");
            switch (code) {
                case 1:
                    // Only a reply with pros is parsed. data, pros and totalgoods must all be
                    // present, or a getJSON call throws and code 105 is reported.
                    if (json.has("pros")) {
                        activity.showOrder(OrderUtils.parseOrderDetail(json.getJSONObject("data"),
                                json.getJSONArray("pros"), json.getJSONArray("totalgoods")));
                    } else
                        ToastUtils.showToast(activity, "订单异常");
                    break;
                default:
                    ErrorHandler.handleError(activity, code, new Throwable(json.getString("message")));
                    break;
            }
        } catch (Exception e) {
            ErrorHandler.handleError(activity, 105, e);
        }
    }

    @Override
    public void onFailed() {
        activity.refreshLayout.setRefreshing(false);
    }
}
