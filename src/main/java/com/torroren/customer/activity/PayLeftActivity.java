/*
 * Pays an order's remaining balance. The base screen (pay type 0) fetches the amount and the pay
 * string. This screen also loads the order's detail so it can list each project and technician
 * being paid for. The payment runs on a PayLeftPayTask worker, and requestOrderRedirect opens the
 * success page with the paid amount and closes this screen.
 */
package com.torroren.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import org.json.JSONObject;

import java.util.ArrayList;

import app.adapter.PayProjectAdapter;
import app.helper.ErrorHandler;
import app.helper.OrderUtils;
import app.model.Order;
import app.model.ServiceGroup;
import app.model.TicketOrder;
import app.model.TripSummary;
import app.net.BaseTask;
import com.torroren.customer.R;

/**
 * 支付余款
 */
public class PayLeftActivity extends PayActivity {

    final Handler messageHandler = new PayLeftPayHandler(this);

    public PayLeftActivity() {
        super(0, "支付余款");
    }

    /** Also loads the order's detail: one row for each project and technician being paid for. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate because that call sets orderId from the intent; calling it
        // earlier would post a null id.
        OrderUtils.postSignedOrder(this, orderId, new BaseTask.TaskListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // The pay answer already tells what is wrong with the order.
                    if (json.getInt("statusCode") != 1) return;
                    Order order = OrderUtils.parseOrderDetail(json.getJSONObject("data"),
                            json.getJSONArray("pros"), json.getJSONArray("totalgoods"));
                    ArrayList<TicketOrder> rows = new ArrayList<>();
                    // Builds one row per item in each group. Every row carries its group's
                    // picture, name, minutes and price, so a group of two items gives two rows at
                    // the same price.
                    for (ServiceGroup group : order.getGroups()) {
                        for (TripSummary item : group.getItems()) {
                            TicketOrder row = new TicketOrder();
                            row.setProjectImage(group.getImageUrl());
                            row.setProjectName(group.getName());
                            row.setDuration(group.getMinutes());
                            row.setTechAvatar(item.getAvatarUrl());
                            row.setTechNo(item.getTechNo());
                            // addClock is narrowed to int, which drops any fraction.
                            row.setAddClock((int) item.getAddClock());
                            row.setPrice(group.getPrice());
                            rows.add(row);
                        }
                    }
                    ((ListView) findViewById(R.id.pay_project_list)).setAdapter(new PayProjectAdapter(PayLeftActivity.this, rows));
                } catch (Exception e) {
                    ErrorHandler.handleError(PayLeftActivity.this, 105, e);
                }
            }

            // A failure here is silent; the pay request shows its own network toast.
            @Override
            public void onFailed() {
            }
        }, false);
    }

    @Override
    Runnable payTask(String payInfo) {
        return new PayLeftPayTask(this, payInfo);
    }

    /** After the balance is paid: the success page as a payment, with the amount as points. */
    void requestOrderRedirect() {
        Intent intent = new Intent(this, OrderSuccessActivity.class);
        intent.putExtra("type", 1);
        // amount, shopId and level are the values stored by the pay answer. They stay 0 or null if
        // that answer never succeeded.
        intent.putExtra("total", amount);
        intent.putExtra("id", shopId);
        intent.putExtra("level", level);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
        // Finishing takes this screen off the stack, so Back does not return to the paid order.
        finish();
    }
}
