/*
 * Confirms an order and pays its deposit. onCreate reads the shop, time and optional on-site
 * address from the intent and takes the selected projects from the shop or technician fragment. It
 * builds one row per project and technician and shows the total and deposit. Pressing submit
 * disables the button, creates the order with TechTask, then asks OrderTask for the pay string and
 * hands it to an OrderPayTask on a new thread. Each reply goes through an Answer, which re-enables
 * the button on any error.
 */
package com.torroren.customer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.fragment.ShopProjectFragment;
import com.torroren.customer.fragment.TechProjectFragment;

import app.adapter.OrderProjectTechAdapter;
import app.helper.CommonUtils;
import app.helper.DateFormatUtil;
import app.helper.ErrorHandler;
import app.model.RouteDetail;
import app.model.TicketOrder;
import app.model.TripDetail;
import app.model.UserProfile2;
import app.net.BaseTask;
import app.net.OrderTask;
import app.net.TechTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 确认订单: the shop, the chosen projects with their technicians (one OrderProjectTechAdapter row
 * each; from the shop's page for type 0, the technician's for type 1), time and (on-site) address.
 * Submitting creates the order on the server, then the deposit is paid through Alipay
 * (OrderPayTask, OrderPayHandler).
 */
public class OrderActivity extends BaseActivity {

    /**
     * Created with the activity, so it exists before submit can start a payment worker.
     */
    final Handler handler = new OrderPayHandler(this);
    /** 0 booked from a shop, 1 from a technician. */
    int orderType;
    /**
     * orderId is set only when the server has created the order, in the first answer of submit.
     */
    String shopId, techId, orderId;
    /**
     * Taken from the pay answer's "level" just before the payment thread starts.
     */
    int memberLevel;
    /**
     * Made unclickable on submit and clickable again only when an Answer reports an error. After a
     * full success it stays disabled.
     */
    View submitButton;
    /**
     * Null means the order is not on site: no address line is shown, is_on_site is sent as 0 and
     * no address fields are sent.
     */
    private UserProfile2 address;
    /**
     * Comes from "service_time" and is 0 when that extra is absent. It is shown formatted and sent
     * unchanged as reserve_time.
     */
    private long serviceTime;
    private List<RouteDetail> projects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initTitleBar();
        orderType = getIntent().getIntExtra("type", 0);
        techId = getIntent().getStringExtra("tech_id");
        shopId = getIntent().getStringExtra("shop_id");
        address = (UserProfile2) getIntent().getSerializableExtra("address");
        serviceTime = getIntent().getLongExtra("service_time", 0);
        ((TextView) findViewById(R.id.order_shop)).setText(getIntent().getStringExtra("shop_name"));
        ((TextView) findViewById(R.id.order_time)).setText("服务时间: " + DateFormatUtil.formatTime(serviceTime));
        // The selection lives in static lists on the fragments, so this reads whatever the shop or
        // technician page left there. Any orderType other than 0 reads the technician page's list.
        projects = orderType == 0 ? ShopProjectFragment.selectedProjects : TechProjectFragment.selectedProjects;
        ArrayList<TicketOrder> rows = new ArrayList<TicketOrder>();
        double total = 0, deposit = 0;
        for (RouteDetail project : projects) {
            for (TripDetail tech : project.getTechs()) {
                TicketOrder row = new TicketOrder();
                row.setProjectImage(project.getCover());
                row.setProjectName(project.getTitle());
                row.setDuration(project.getDuration());
                row.setTechAvatar(tech.getAvatar());
                row.setTechNo(tech.getTechNo());
                // The price arrives as a string; one that does not parse throws
                // NumberFormatException here.
                row.setPrice(Double.parseDouble(project.getPrice()));
                rows.add(row);
                // Example: a project at 88 with two technicians gives two rows, adding 176 to the
                // total and 20 to the deposit. A project at 6 adds 6 to both.
                total += row.getPrice();
                // the booking price the row shows (at most 10); the server charges their sum
                deposit += Math.min(row.getPrice(), 10);
            }
        }
        ((ListView) findViewById(R.id.order_projects)).setAdapter(new OrderProjectTechAdapter(this, rows));
        ((TextView) findViewById(R.id.order_price)).setText("合计: ￥" + CommonUtils.formatTwoDecimals(total)
                + "  定金: ￥" + CommonUtils.formatTwoDecimals(deposit));
        TextView addressView = findViewById(R.id.order_address);
        // This only ever makes the view visible; when there is no address, the layout's default
        // visibility applies.
        if (address != null) {
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(address.getName() + " " + address.getPhone() + "\n" + address.getProvince()
                    + address.getCity() + address.getDistrict() + address.getStreet() + address.getDoorNo());
        }
        submitButton = findViewById(R.id.order_submit);
        // The activity is the listener, and onClick picks out this button by identity.
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleView.setText("确认订单");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == submitButton) {
            // Disabled before the request so a second tap cannot start a second order.
            submitButton.setClickable(false);
            submit();
        }
    }

    private void submit() {
        LinkedHashMap<String, String> form = new LinkedHashMap<String, String>();
        // Only an order booked from a technician (type 1) carries tech_id.
        if (orderType == 1)
            form.put("tech_id", techId);
        form.put("shop_id", shopId);
        // is_on_site depends on whether an address was passed, not on the order type.
        form.put("is_on_site", address != null ? "1" : "0");
        form.put("reserve_time", String.valueOf(serviceTime));
        StringBuilder ids = new StringBuilder();
        for (RouteDetail project : projects) {
            // Each project becomes id:techId;techId, and projects are joined by commas. For
            // example, project 7 with technicians 3 and 5 plus project 9 with technician 4 gives
            // "7:3;5,9:4".
            ids.append(ids.length() > 0 ? "," : "").append(project.getId()).append(":");
            for (int i = 0; i < project.getTechs().size(); i++)
                ids.append(i > 0 ? ";" : "").append(project.getTechs().get(i).getTechId());
        }
        form.put("projects", ids.toString());
        if (address != null) {
            form.put("name", address.getName());
            form.put("gender", String.valueOf(address.getGender()));
            form.put("phone", address.getPhone());
            form.put("province", address.getProvince());
            form.put("city", address.getCity());
            form.put("district", address.getDistrict());
            form.put("street", address.getStreet());
            form.put("door_no", address.getDoorNo());
        }
        // The two requests form a chain: the create answer's order_id feeds the pay request
        // (pay_type 1, the deposit), and that answer's pay_info goes to an OrderPayTask on its own
        // thread.
        new TechTask(this, TechTask.ORDER_CREATE, form, new Answer() {
            @Override
            void onData(JSONObject data) throws Exception {
                orderId = data.getString("order_id");
                new OrderTask(OrderActivity.this, OrderTask.PAY, new Answer() {
                    @Override
                    void onData(JSONObject data) throws Exception {
                        memberLevel = data.getInt("level");
                        new Thread(new OrderPayTask(OrderActivity.this, data.getString("pay_info"))).start();
                    }
                }, "order_id", orderId, "pay_type", "1").execute();
            }
        }, true).execute();
    }

    /** A reply whose data goes on; an error is shown and the button can be pressed again. */
    private abstract class Answer implements BaseTask.TaskListener {
        /**
         * Called only for statusCode 1, with the "data" object. Anything it throws is reported as
         * code 105, and the button is re-enabled.
         */
        abstract void onData(JSONObject data) throws Exception;

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.getInt("statusCode") == 1) {
                    onData(object.getJSONObject("data"));
                    return;
                }
                // Any other status code goes to ErrorHandler with the server's message.
                ErrorHandler.handleError(OrderActivity.this, object.getInt("statusCode"), new Throwable(object.getString("message")));
            } catch (Exception e) {
                // Bad JSON, missing keys and failures inside onData all end up here as code 105.
                ErrorHandler.handleError(OrderActivity.this, 105, e);
            }
            // Reached only on error, because success returns above.
            submitButton.setClickable(true);
        }

        @Override
        public void onFailed() {
            // Code 101 marks a network failure.
            ErrorHandler.handleError(OrderActivity.this, 101, new Throwable("网络连接失败"));
            submitButton.setClickable(true);
        }
    }
}
