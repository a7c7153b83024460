/*
 * Handles the server reply to an order operation started from the order details page. Any reply
 * that parses makes the page reload its order through onRefresh. A status code other than 1 is
 * also reported to ErrorHandler with the server's message. If the request itself fails, the user
 * leaves the page.
 */
package com.torroren.customer.activity;

import org.json.JSONObject;

import app.helper.ActivityHelper;
import app.helper.ErrorHandler;
import app.net.BaseTask;

/**
 * 订单操作请求回调, 完成后重新加载订单
 */
class OrderDetailsExitCallback implements BaseTask.TaskListener {

    final OrderDetailsActivity activity;

    OrderDetailsExitCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A reply without statusCode, or text that is not JSON, throws and is reported with
            // code 105 by the catch below.
            int code = json.getInt("statusCode");
            switch (code) {
                case 1:
                    activity.onRefresh();
                    break;
                default:
                    activity.onRefresh();
                    ErrorHandler.handleError(activity, code, new Throwable(json.getString("message")));
                    break;
            }
        } catch (Exception e) {
            ErrorHandler.handleError(activity, 105, e);
        }
    }

    @Override
    public void onFailed() {
        // Goes to Main when backToMain is set; otherwise this page is simply closed.
        if (activity.backToMain)
            ActivityHelper.startActivity(activity, Main.class);
        else
            activity.finish();
    }
}
