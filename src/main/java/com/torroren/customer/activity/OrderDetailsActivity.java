/*
 * Shows one order's details, taking either a serialized "order" extra, which is drawn at once, or
 * a string "orderId" extra. In both cases it asks the server for the order through
 * OrderUtils.postSignedOrder, with loadCallback handling the reply. showOrder fills the list
 * header (shop, service mode, creation time), the goods list, the footer's extra items, and the
 * bottom action buttons according to order status and pay status. Swipe-to-refresh and EventBus
 * messages with code 200 send the same request again, and onNewIntent repeats the onCreate flow
 * for an instance that is reused. Back navigation either opens Main or just finishes, depending on
 * the backToMain extra.
 */
package com.torroren.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.ExtraProjectAdapter;
import app.adapter.OrderItemListAdapter;
import app.helper.ActivityHelper;
import app.helper.DateFormatUtil;
import app.helper.NumberFormatter;
import app.helper.OrderUtils;
import app.helper.ToastUtils;
import app.listener.EvaluateClickListener;
import app.listener.PayClickListener;
import app.listener.RefundClickListener;
import app.model.EventMessage;
import app.model.Order;
import app.net.BaseTask;
import com.torroren.customer.R;
import com.torroren.customer.view.MyListView;

import de.greenrobot.event.EventBus;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Header row of the list; created in initTitleBar and filled by showOrder.
     */
    TopHolder topHolder;
    BottomHolder bottomHolder;
    ListView listView;
    /**
     * Created on the first showOrder call and updated in place afterwards, so the list keeps one
     * adapter across reloads.
     */
    OrderItemListAdapter goodsAdapter;
    SwipeRefreshLayout refreshLayout;

    LinearLayout onsiteInfoLayout;
    TextView onsiteName;
    TextView onsitePhone;
    TextView onsiteAddress;
    /**
     * Last order passed to showOrder; onNewIntent replaces it with the new intent's extra, which
     * may be null.
     */
    Order order;
    TextView severTime;
    LinearLayout bottomLayout;
    TextView evaluateView;//点评
    TextView cancelOrderView;//退款和退订
    TextView payMoneyView;//支付
    TextView dueMoneyStateView;
    TextView moneyStateView;//应付款

    TextView totalMoneyView;
    TextView discountView;
    TextView leaveTimeUp;
    TextView leaveTimeDown;

    /**
     * Id used by every load request; copied from the order extra or parsed from the "orderId"
     * string extra.
     */
    int orderId = 0;
    /**
     * When true, back navigation opens Main instead of only finishing; OrderFailActivity and
     * OrderSuccessActivity both pass true.
     */
    boolean backToMain = false;

    /**
     * Both listeners are built with this activity; loadCallback serves the first load, onNewIntent
     * and refreshes, and cancelCallback goes to every RefundClickListener that showOrder creates.
     */
    BaseTask.TaskListener loadCallback = new OrderDetailsLoadCallback(this);
    BaseTask.TaskListener cancelCallback = new OrderDetailsExitCallback(this);//提交退款请求的回调处理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is sent so onEventMainThread can receive messages; paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_details);
        // Binds every view and adds the list header and footer, so it must run after
        // setContentView and before showOrder touches those views.
        initTitleBar();
        order = (Order) getIntent().getSerializableExtra("order");
        backToMain = getIntent().getBooleanExtra("backToMain", false);
        // With only an id, the page stays empty until the request below returns; with a full order
        // it is drawn at once from the extra.
        if (order == null) {
            orderId = Integer.parseInt(getIntent().getStringExtra("orderId"));
        } else {
            orderId = order.getOrderId();
            showOrder(order);
        }
        // Sent in both cases, so an order passed in is still reloaded from the server; this call
        // passes true as the last argument, while onRefresh passes false.
        OrderUtils.postSignedOrder(this, orderId + "", loadCallback, true);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleView.setText("订单详情");
        refreshLayout = findViewById(R.id.activity_order_details_refresh);
        refreshLayout.setOnRefreshListener(this);
        onsiteInfoLayout = findViewById(R.id.activity_order_details_onsiteinfo_layout);
        onsiteName = findViewById(R.id.activity_order_details_onsiteinfo_name);
        onsitePhone = findViewById(R.id.activity_order_details_onsiteinfo_phone);
        onsiteAddress = findViewById(R.id.activity_order_details_onsiteinfo_address);
        severTime = findViewById(R.id.activity_order_details_sever_time);
        bottomLayout = findViewById(R.id.activity_order_details_bottom_layout);
        evaluateView = findViewById(R.id.activity_order_details_evaluate);
        cancelOrderView = findViewById(R.id.activity_order_details_cancel_order);
        payMoneyView = findViewById(R.id.activity_order_details_pay_money);
        dueMoneyStateView = findViewById(R.id.activity_order_details_duemoney_state);
        moneyStateView = findViewById(R.id.activity_order_details_money_state);
        totalMoneyView = findViewById(R.id.activity_order_details_total_money);
        discountView = findViewById(R.id.activity_order_details_discount);
        leaveTimeUp = findViewById(R.id.activity_order_details_leave_time_up);
        leaveTimeDown = findViewById(R.id.activity_order_details_leave_time_down);
        listView = findViewById(R.id.activity_order_details_list);
        // Header and footer are added here, before showOrder first calls setAdapter, which older
        // ListView versions require.
        topHolder = new TopHolder();
        bottomHolder = new BottomHolder();
        listView.addHeaderView(topHolder.view);
        listView.addFooterView(bottomHolder.view);
    }

    /**
     * Rebuilds the whole page from the given order and may be called many times; the adapters are
     * reused, and the buttons are reset further down so nothing from the previous order is left
     * over.
     */
    void showOrder(Order order) {
        this.order = order;
        severTime.setText(DateFormatUtil.format("yyyy-MM-dd HH:mm:ss", order.getServiceTime()));
        if (goodsAdapter == null) {
            goodsAdapter = new OrderItemListAdapter(this, Integer.MAX_VALUE, Integer.MAX_VALUE, order.getGroups(), true);
            listView.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.updateData(Integer.MAX_VALUE, Integer.MAX_VALUE, order.getGroups());
        }
        //更新顶部服务信息
        topHolder.createTimeView.setText(getResources().getString(R.string.order_detail_create_time)
                + DateFormatUtil.format("yyyy-MM-dd HH:mm:ss", order.getCreateTime()));
        topHolder.shopNameView.setText("商家:" + order.getShopName());
        if (order.getServiceType() == Order.ServiceType.doorService) {//上门模式
            // The onsite block is shown only when the name is non-null, non-empty and not the
            // literal text "null"; this branch never hides it, so otherwise its earlier visibility
            // remains.
            if (order.getOnsiteName() != null && !order.getOnsiteName().equals("") && !order.getOnsiteName().equals("null")) {
                onsiteInfoLayout.setVisibility(View.VISIBLE);
                onsiteName.setText(order.getOnsiteName() + "  " + order.getOnsiteTitle());
                onsitePhone.setText(order.getOnsitePhone());
                onsiteAddress.setText(order.getProvince() + order.getCity() + order.getDistrict() + order.getAddress());
            }
            topHolder.onsiteView.setText(R.string.order_detail_door_service);
        } else if (order.getServiceType() == Order.ServiceType.shopService) {//到店模式
            onsiteInfoLayout.setVisibility(View.GONE);
            topHolder.onsiteView.setText(R.string.order_detail_shop_service);
            // Room id 0 means no room; for a nonzero id with room name "A", the text becomes the
            // shop-service string, four spaces and "A包间", and an empty or "null" name gives
            // "未命名包间".
            if (order.getRoomId() != 0) {
                String roomName = order.getRoomName();
                if (!roomName.equals("") && !roomName.equals("null")) {
                    topHolder.onsiteView.setText(topHolder.onsiteView.getText() + "    " + roomName + "包间");
                } else {
                    topHolder.onsiteView.setText(topHolder.onsiteView.getText() + "    未命名包间");
                }
            } else topHolder.onsiteView.setText(topHolder.onsiteView.getText() + "    未安排包间");
        } else {//未知模式
            onsiteInfoLayout.setVisibility(View.GONE);
            topHolder.onsiteView.setText(R.string.order_detail_unkonw_service);
        }
        //更新底部额外项目列表
        if (bottomHolder.itemAdapter == null) {
            bottomHolder.itemAdapter = new ExtraProjectAdapter(this, order.getGoods());
            bottomHolder.listView.setAdapter(bottomHolder.itemAdapter);
        } else {
            bottomHolder.itemAdapter.setItems(order.getGoods());
        }
        //按钮以及价格展示
        evaluateView.setVisibility(View.GONE);
        cancelOrderView.setVisibility(View.GONE);
        payMoneyView.setVisibility(View.GONE);
        dueMoneyStateView.setVisibility(View.GONE);
        discountView.setVisibility(View.GONE);
        // Only value 0 branches further on getPayStatus; values 1 to 5 show a fixed status text and a
        // zero amount; any other value leaves the texts as they were, with all buttons hidden.
        switch (order.getOrderStatus()) {
            case 0:
                switch (order.getPayStatus()) {
                    case 0://未支付
                        moneyStateView.setText(R.string.order_real_money);
                        totalMoneyView.setText("￥0");
                        leaveTimeUp.setText("未付定金");
                        leaveTimeDown.setText("未付定金");
                        cancelOrderView.setText("取消订单");
                        cancelOrderView.setVisibility(View.VISIBLE);
                        cancelOrderView.setOnClickListener(new RefundClickListener(this, cancelCallback, order, false));
                        payMoneyView.setText("付定金");
                        payMoneyView.setVisibility(View.VISIBLE);
                        payMoneyView.setOnClickListener(new PayClickListener(this, order.getOrderId(), 1));
                        break;
                    case 1://已支付定金
                        cancelOrderView.setText("极速退款");
                        cancelOrderView.setVisibility(View.VISIBLE);
                        cancelOrderView.setOnClickListener(new RefundClickListener(this, cancelCallback, order, true));
                        dueMoneyStateView.setVisibility(View.VISIBLE);
                        dueMoneyStateView.setText("已付定金:￥" + NumberFormatter.formatTwoDecimals(order.getDeposit()));
                        moneyStateView.setText(R.string.order_wait_money);
                        // Here the flag is true and both colour arguments are 0, whereas the fully
                        // paid case passes false and two colour resources.
                        OrderUtils.showPayAmount(order.getOriginalPrice(), order.getDeposit(), order.getRestPayType(), order.getPayinAmount(), true, totalMoneyView, discountView, 0, 0);
                        // The balance button appears only when the original price is above the
                        // deposit; for example, a price of 300 with a deposit of 100 shows "付余款",
                        // while 100 with 100 hides it.
                        if (order.getOriginalPrice() > order.getDeposit()) {
                            payMoneyView.setText("付余款");
                            payMoneyView.setVisibility(View.VISIBLE);
                            payMoneyView.setOnClickListener(new PayClickListener(this, order.getOrderId(), 0));
                            // Once getOrderType is 1 or more, paying the balance replaces the refund
                            // button; below 1, both buttons stay visible.
                            if (order.getOrderType() >= 1) {
                                cancelOrderView.setVisibility(View.GONE);
                            } else cancelOrderView.setVisibility(View.VISIBLE);
                        } else payMoneyView.setVisibility(View.GONE);
                        // Both time views get the same text because the check at the end of this
                        // method shows the upper one only when the bottom bar is hidden.
                        OrderUtils.showRemainingTime(order, leaveTimeUp, getResources().getColor(R.color.black), getResources().getColor(R.color.red));
                        OrderUtils.showRemainingTime(order, leaveTimeDown, getResources().getColor(R.color.black), getResources().getColor(R.color.red));
                        break;
                    case 2://已支付
                        cancelOrderView.setVisibility(View.GONE);
                        moneyStateView.setText(R.string.order_real_money);
                        OrderUtils.showPayAmount(
                                order.getOriginalPrice(), order.getDeposit(), order.getRestPayType(), order.getPayinAmount(),
                                false, totalMoneyView, discountView, getResources().getColor(R.color.two_level), getResources().getColor(R.color.green));
                        OrderUtils.showRemainingTime(order, leaveTimeUp, getResources().getColor(R.color.black), getResources().getColor(R.color.red));
                        OrderUtils.showRemainingTime(order, leaveTimeDown, getResources().getColor(R.color.black), getResources().getColor(R.color.red));
                        // Only getOrderType 2 with getCommented 0 offers evaluation; 0 offers a fast
                        // refund instead; any other value shows neither button.
                        if (order.getOrderType() == 2) {
                            if (order.getCommented() == 0) {//未评价
                                // These texts overwrite the remaining time set just above, so the
                                // showRemainingTime calls must stay before them.
                                leaveTimeUp.setText("待评价");
                                leaveTimeDown.setText("待评价");
                                evaluateView.setVisibility(View.VISIBLE);
                                evaluateView.setOnClickListener(new EvaluateClickListener(this, order));
                            } else evaluateView.setVisibility(View.GONE);
                        } else if (order.getOrderType() == 0) {
                            evaluateView.setVisibility(View.GONE);
                            cancelOrderView.setText("极速退款");
                            cancelOrderView.setVisibility(View.VISIBLE);
                            cancelOrderView.setOnClickListener(new RefundClickListener(this, cancelCallback, order, true));
                        } else evaluateView.setVisibility(View.GONE);
                        break;
                    default://未知
                        // An unknown pay status leaves every button hidden and the amount text
                        // unchanged.
                        moneyStateView.setText("未知");
                        break;
                }
                break;
            case 1:
                moneyStateView.setText(R.string.order_real_money);
                totalMoneyView.setText("￥0");
                OrderUtils.showOrderStatus(1, leaveTimeUp);
                OrderUtils.showOrderStatus(1, leaveTimeDown);
                break;
            case 2:
                moneyStateView.setText(R.string.order_real_money);
                totalMoneyView.setText("￥0");
                OrderUtils.showOrderStatus(2, leaveTimeUp);
                OrderUtils.showOrderStatus(2, leaveTimeDown);
                break;
            case 3:
                moneyStateView.setText(R.string.order_real_money);
                totalMoneyView.setText("￥0");
                OrderUtils.showOrderStatus(3, leaveTimeUp);
                OrderUtils.showOrderStatus(3, leaveTimeDown);
                break;
            case 4:
                moneyStateView.setText(R.string.order_real_money);
                totalMoneyView.setText("￥0");
                OrderUtils.showOrderStatus(4, leaveTimeUp);
                OrderUtils.showOrderStatus(4, leaveTimeDown);
                break;
            case 5:
                moneyStateView.setText(R.string.order_real_money);
                totalMoneyView.setText("￥0");
                OrderUtils.showOrderStatus(5, leaveTimeUp);
                OrderUtils.showOrderStatus(5, leaveTimeDown);
                break;
            default:
                break;
        }
        // Reads the visibilities decided by the switch, so it must stay after it; with no action
        // button the whole bottom bar is hidden and the upper time view is shown in its place.
        if (evaluateView.getVisibility() == View.GONE
                && cancelOrderView.getVisibility() == View.GONE
                && payMoneyView.getVisibility() == View.GONE) {
            bottomLayout.setVisibility(View.GONE);
            leaveTimeUp.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            leaveTimeUp.setVisibility(View.GONE);
        }
    }

    /**
     * Only the title bar's left button is handled, following the same backToMain rule as the back
     * key in onKeyDown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                if (backToMain) ActivityHelper.startActivity(this, Main.class);
                else finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the order by its id through the same loadCallback used in onCreate.
     */
    @Override
    public void onRefresh() {
        OrderUtils.postSignedOrder(this, orderId + "", loadCallback, false);
    }

    /**
     * EventBus calls this on the main thread for each posted EventMessage while the activity is
     * registered; code 200 triggers a reload, code 57 shows a toast, and every other code is
     * ignored.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.getCode() == 200) {
            onRefresh();
        }else if (event.getCode() == 57) {
            ToastUtils.showToast(this, "该技师已离开店铺");
        }
    }

    /**
     * Runs the onCreate steps again when an existing instance gets a new intent; setIntent comes
     * first so that getIntent returns the new extras instead of the ones from the first launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        order = (Order) getIntent().getSerializableExtra("order");
        backToMain = getIntent().getBooleanExtra("backToMain", false);
        if (order == null) orderId = Integer.parseInt(getIntent().getStringExtra("orderId"));
        else {
            orderId = order.getOrderId();
            showOrder(order);
        }
        OrderUtils.postSignedOrder(this, orderId + "", loadCallback, true);
    }

    /**
     * The back key follows the same rule as the title bar's left button and is always consumed;
     * other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backToMain) ActivityHelper.startActivity(this, Main.class);
            else finish();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    class TopHolder {
        View view;
        TextView shopNameView;
        TextView onsiteView;
        TextView createTimeView;

        public TopHolder() {
            // Inflated with no parent, because the ListView takes the view over when it is added
            // as a header.
            view = LayoutInflater.from(OrderDetailsActivity.this).inflate(R.layout.item_order_details_top, null);
            shopNameView = view.findViewById(R.id.activity_order_details_shopname);
            onsiteView = view.findViewById(R.id.activity_order_details_isonsite);
            createTimeView = view.findViewById(R.id.activity_order_details_creat);
        }
    }

    class BottomHolder {
        MyListView listView;
        ExtraProjectAdapter itemAdapter;
        View view;

        public BottomHolder() {
            // This view is added as the list footer; its inner MyListView shows the items from
            // getGoods.
            view = LayoutInflater.from(OrderDetailsActivity.this).inflate(R.layout.item_order_details_bottom, null);
            listView = view.findViewById(R.id.item_order_details_bottom_list);
        }
    }

}
