/*
 * Binds Order objects to recycled order-list rows. getView picks the amount text, status label and
 * which of the pay, cancel/refund and evaluate buttons show, based on orderStatus, payStatus,
 * orderType and commented. It then fills in the shop, service type, room, time, phone and nested
 * project list. Each row keeps its views, nested adapter and a reusable details click listener in
 * a ViewHolder stored as the row's tag. Every RefundClickListener gets the shared
 * OrderCancelCallback, and setData swaps the list and redraws.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.view.MyListView;

import java.util.ArrayList;

import app.helper.DateFormatUtil;
import app.helper.NumberFormatter;
import app.helper.OrderUtils;
import app.listener.EvaluateClickListener;
import app.listener.MapNavigateListener;
import app.listener.OrderDetailsClickListener;
import app.listener.PayClickListener;
import app.listener.PhoneCallListener;
import app.listener.RefundClickListener;
import app.model.Order;
import app.net.BaseTask;

/**
 * 订单列表
 */
public class OrderListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows and read resources, and read directly by OrderCancelCallback and
	 * PhoneClickListener in this package.
	 */
	Context context;
	/**
	 * A private copy of the list given to a constructor or setData, or null. With null, getCount
	 * returns 0, so the framework never asks getView for a row.
	 */
	ArrayList<Order> items;
	int mode;
	int[] location = new int[2];
	boolean flag = false;
	int selectedIndex = 0;

	// 退款事件
	BaseTask.TaskListener listener = new OrderCancelCallback(this);

	/**
	 * Stores the context, a copy of items and the mode; flag keeps its default of false.
	 */
	public OrderListAdapter(Context context, ArrayList<Order> items, int mode, OnItemClickListener itemClickListener) {
		this.context = context;
		if (items == null) {
			this.items = null;
		} else {
			this.items = new ArrayList<Order>(items);
		}
		this.mode = mode;
	}

	/**
	 * Same as the other constructor, but also stores isDet in flag.
	 */
	public OrderListAdapter(Context context, ArrayList<Order> items, int mode, OnItemClickListener itemClickListener, boolean isDet) {
		this.context = context;
		if (items == null) {
			this.items = null;
		} else {
			this.items = new ArrayList<Order>(items);
		}
		this.flag = isDet;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, and getItemId always gives 0; getView reads orders straight from items
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Copies newList so that later edits to the caller's list don't show until setData is called
	 * again; the Order objects themselves are shared. Passing null empties the list.
	 */
	public void setData(ArrayList<Order> newList) {
		if (newList == null) {
			this.items = null;
		} else {
			this.items = new ArrayList<Order>(newList);
		}
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Order item = items.get(position);
		ViewHolder viewHolder = null;

		// A row and its ViewHolder are inflated only when no recycled view is given. Otherwise the
		// holder comes from the tag, so every field set below must be reset for the new order.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// There is one details listener per holder; setOrder points it at the current item, so a
		// recycled row opens this order and not the one it showed before.
		if (viewHolder.detailsClickListener == null) {
			viewHolder.detailsClickListener = new OrderDetailsClickListener(context, item);
		} else {
			viewHolder.detailsClickListener.setOrder(item);
		}
		convertView.setOnClickListener(viewHolder.detailsClickListener);

		// Clears any item click listener left on the nested project list.
		viewHolder.projectList.setOnItemClickListener(null);
		// 按钮
		viewHolder.payMoney.setVisibility(View.GONE);
		// Pay, cancel and discount start hidden on every bind, and the branches below turn on only
		// what the current status needs. This keeps a recycled row from keeping another order's
		// buttons.
		viewHolder.cancelOrder.setVisibility(View.GONE);
		viewHolder.discount.setVisibility(View.GONE);

		// Status is switched on staffId and then userId; values 1 to 5 get a fixed zero amount and
		// a status label, and any other value shows "未知" with no amount, status or evaluate
		// button.
		viewHolder.evaluate.setVisibility(View.GONE);
		// These defaults stay when no case matches, e.g. orderStatus 7.
		viewHolder.moneyState.setText("未知");
		viewHolder.totalMoney.setText("");
		viewHolder.leave.setText("");
		switch (item.getOrderStatus()) {

			case 0:
				// Within orderStatus 0, payStatus 0 shows the 未付定金 row, 1 the deposit-paid row, 2
				// the paid row, and any other value only the unknown label.
				switch (item.getPayStatus()) {
					case 0:
						viewHolder.evaluate.setVisibility(View.GONE);
						viewHolder.moneyState.setText(R.string.order_real_money);
						viewHolder.totalMoney.setText("￥0");
						viewHolder.leave.setTextColor(context.getResources().getColor(R.color.gray));
						viewHolder.leave.setText("未付定金");
						viewHolder.cancelOrder.setText("取消订单");
						viewHolder.cancelOrder.setVisibility(View.VISIBLE);
						// RefundClickListener gets false here and true for each 极速退款 button. All
						// of them share listener, so their results arrive in OrderCancelCallback.
						viewHolder.cancelOrder.setOnClickListener(new RefundClickListener(context, listener, item, false));
						viewHolder.payMoney.setText("付定金");
						viewHolder.payMoney.setVisibility(View.VISIBLE);
						// PayClickListener gets 1 for the 付定金 button and 0 for the 付余款 button
						// below.
						viewHolder.payMoney.setOnClickListener(new PayClickListener(context, item.getOrderId(), 1));
						break;
					case 1:
						viewHolder.evaluate.setVisibility(View.GONE);
						viewHolder.cancelOrder.setText("极速退款");
						viewHolder.cancelOrder.setVisibility(View.VISIBLE);
						viewHolder.cancelOrder.setOnClickListener(new RefundClickListener(context, listener, item, true));
						viewHolder.moneyState.setText(R.string.order_wait_money);
						// Reads back the text set on the line above and puts the paid deposit in
						// front of it. E.g. deposit 50 gives 已付定金:￥, then NumberFormatter's
						// two-decimal form of 50, two spaces, then the order_wait_money text.
						// Swapping these two lines would drop that suffix.
						viewHolder.moneyState.setText("已付定金:￥" + NumberFormatter.formatTwoDecimals(item.getDeposit()) + "  " + viewHolder.moneyState.getText());
						// 支付的金额
						OrderUtils.showPayAmount(item.getOriginalPrice(), item.getDeposit(), item.getRestPayType(), item.getPayinAmount(), true, viewHolder.totalMoney, viewHolder.discount, 0, 0);
						// The balance button appears only while originalPrice exceeds deposit,
						// e.g. 200 against 50. In that case orderType 1 or higher hides the refund
						// button and 0 keeps it. When the deposit covers the price, the pay button
						// stays hidden and refund stays visible.
						if (item.getOriginalPrice() > item.getDeposit()) {
							viewHolder.payMoney.setText("付余款");
							viewHolder.payMoney.setVisibility(View.VISIBLE);
							viewHolder.payMoney.setOnClickListener(new PayClickListener(context, item.getOrderId(), 0));
							if (item.getOrderType() >= 1) {
								viewHolder.cancelOrder.setVisibility(View.GONE);
							} else {
								viewHolder.cancelOrder.setVisibility(View.VISIBLE);
							}
						} else {
							viewHolder.payMoney.setVisibility(View.GONE);
						}
						// 剩余时间
						OrderUtils.showRemainingTime(item, viewHolder.leave, context.getResources().getColor(R.color.gray),
								context.getResources().getColor(R.color.red));
						break;
					case 2:
						viewHolder.cancelOrder.setVisibility(View.GONE);
						viewHolder.moneyState.setText(R.string.order_real_money);
						// 支付的金额
						OrderUtils.showPayAmount(item.getOriginalPrice(), item.getDeposit(), item.getRestPayType(), item.getPayinAmount(), false,
								viewHolder.totalMoney, viewHolder.discount, context.getResources().getColor(R.color.two_level),
								context.getResources().getColor(R.color.green));
						// 剩余时间
						OrderUtils.showRemainingTime(item, viewHolder.leave, context.getResources().getColor(R.color.gray),
								context.getResources().getColor(R.color.red));
						// Runs after showRemainingTime, so for orderType 2 with commented 0, 待评价
						// replaces the remaining-time text. orderType 0 gets the quick-refund
						// button instead.
						if (item.getOrderType() == 2) {
							if (item.getCommented() == 0) {
								viewHolder.leave.setTextColor(context.getResources().getColor(R.color.gray));
								viewHolder.leave.setText("待评价");
								viewHolder.evaluate.setVisibility(View.VISIBLE);
								viewHolder.evaluate.setOnClickListener(new EvaluateClickListener(context, item));
							} else {
								viewHolder.evaluate.setVisibility(View.GONE);
							}
						} else if (item.getOrderType() == 0) {
							viewHolder.evaluate.setVisibility(View.GONE);
							viewHolder.cancelOrder.setText("极速退款");
							viewHolder.cancelOrder.setVisibility(View.VISIBLE);
							viewHolder.cancelOrder.setOnClickListener(new RefundClickListener(context, listener, item, true));
						} else {
							viewHolder.evaluate.setVisibility(View.GONE);
						}
						break;
					default:
						// Only moneyState is set here; the other fields were cleared above.
						viewHolder.moneyState.setText("未知");
						break;
				}
				break;
			case 1:
				viewHolder.evaluate.setVisibility(View.GONE);
				viewHolder.moneyState.setText(R.string.order_real_money);
				viewHolder.totalMoney.setText("￥0");
				viewHolder.leave.setTextColor(context.getResources().getColor(R.color.gray));
				OrderUtils.showOrderStatus(1, viewHolder.leave);
				break;
			case 2:
				viewHolder.evaluate.setVisibility(View.GONE);
				viewHolder.moneyState.setText(R.string.order_real_money);
				viewHolder.totalMoney.setText("￥0");
				viewHolder.leave.setTextColor(context.getResources().getColor(R.color.gray));
				OrderUtils.showOrderStatus(2, viewHolder.leave);
				break;
			case 3:
				viewHolder.evaluate.setVisibility(View.GONE);
				viewHolder.moneyState.setText(R.string.order_real_money);
				viewHolder.totalMoney.setText("￥0");
				viewHolder.leave.setTextColor(context.getResources().getColor(R.color.gray));
				OrderUtils.showOrderStatus(3, viewHolder.leave);
				break;
			case 4:
				viewHolder.evaluate.setVisibility(View.GONE);
				viewHolder.moneyState.setText(R.string.order_real_money);
				viewHolder.totalMoney.setText("￥0");
				viewHolder.leave.setTextColor(context.getResources().getColor(R.color.gray));
				OrderUtils.showOrderStatus(4, viewHolder.leave);
				break;
			case 5:
				viewHolder.evaluate.setVisibility(View.GONE);
				viewHolder.moneyState.setText(R.string.order_real_money);
				viewHolder.totalMoney.setText("￥0");
				viewHolder.leave.setTextColor(context.getResources().getColor(R.color.gray));
				OrderUtils.showOrderStatus(5, viewHolder.leave);
				break;
		}

		viewHolder.shopName.setText(item.getShopName());
		// 预约类型
		if (item.getServiceType() == Order.ServiceType.shopService) {
			viewHolder.type.setText(R.string.order_shop_service);
			// 相关操作
			viewHolder.qrCode.setVisibility(View.VISIBLE);
			// For shop service, the qrCode image shows a small address icon, and its click
			// listener gets the order's start latitude and longitude.
			viewHolder.qrCode.setImageResource(R.drawable.me_address_small);
			viewHolder.qrCode.setOnClickListener(new MapNavigateListener(context, item.getStartLatitude(), items.get(position).getStartLongitude()));
			viewHolder.roomLine.setVisibility(View.VISIBLE);
			// roomId 0 shows 未安排包间. Otherwise an empty name or the literal text null shows as an
			// unnamed room, and any other name gets 包间 appended.
			if (item.getRoomId() == 0) {
				viewHolder.room.setText("未安排包间");
			} else {
				String customerName = item.getRoomName();
				if (customerName.equals("") || customerName.equals("null")) {
					viewHolder.room.setText("未命名包间");
				} else {
					viewHolder.room.setText(item.getRoomName() + "包间");
				}
			}
		} else if (item.getServiceType() == Order.ServiceType.doorService) {
			// Door service hides the room line and icon. Any other service type keeps the room
			// line visible but blank and shows the unknown type string.
			viewHolder.roomLine.setVisibility(View.GONE);
			viewHolder.type.setText(R.string.order_door_service);
			viewHolder.qrCode.setVisibility(View.GONE);
			viewHolder.room.setText("");
		} else {
			viewHolder.roomLine.setVisibility(View.VISIBLE);
			viewHolder.qrCode.setVisibility(View.GONE);
			viewHolder.type.setText(R.string.order_unkonw);
			viewHolder.room.setText("");
		}
		viewHolder.serveTime.setText("预约服务时间:" + DateFormatUtil.format(item.getServeTime()));


		// 联系商家
		viewHolder.phone.setVisibility(View.VISIBLE);
		// An empty phone string gets a listener that only shows a toast; any other string is
		// handed to PhoneCallListener.
		if (!item.getPhone().equals("")) {
			viewHolder.phone.setOnClickListener(new PhoneCallListener(context, item.getPhone()));
		} else {
			viewHolder.phone.setOnClickListener(new PhoneClickListener(this));
		}

		// 项目列表
		if (viewHolder.projectAdapter == null) {
			// The nested adapter is built once per holder and refreshed with updateData on reuse,
			// so rebinding a row doesn't create a new adapter.
			viewHolder.projectAdapter = new OrderItemListAdapter(context, 2, 6, item.getGroups());
			viewHolder.projectList.setAdapter(viewHolder.projectAdapter);
		} else {
			viewHolder.projectAdapter.updateData(2, 6, item.getGroups());
		}

		return convertView;
	}

	/**
	 * Finds every row view once, when the row is inflated. getView keeps it as the row tag, along
	 * with the nested adapter and details listener, across reuse.
	 */
	class ViewHolder {
		TextView shopName, type, serveTime;
		View roomLine;
		TextView room;
		MyListView projectList;
		ImageView qrCode, phone;
		TextView leave, moneyState, totalMoney, discount, evaluate, cancelOrder, payMoney;
		OrderItemListAdapter projectAdapter;
		OrderDetailsClickListener detailsClickListener;

		public ViewHolder(View view) {

			shopName = (TextView) view.findViewById(R.id.item_order_list_shop_name);
			type = (TextView) view.findViewById(R.id.item_order_list_type);
			serveTime = (TextView) view.findViewById(R.id.item_order_list_serve_time);
			roomLine = view.findViewById(R.id.item_order_list_room_line);
			room = (TextView) view.findViewById(R.id.item_order_list_room);
			qrCode = (ImageView) view.findViewById(R.id.item_order_list_qrcode);
			phone = (ImageView) view.findViewById(R.id.item_order_list_phone);
			projectList = (MyListView) view.findViewById(R.id.item_order_list_project);
			leave = (TextView) view.findViewById(R.id.item_order_list_leave);
			moneyState = (TextView) view.findViewById(R.id.item_order_list_money_state);
			totalMoney = (TextView) view.findViewById(R.id.item_order_list_total_money);
			discount = (TextView) view.findViewById(R.id.item_order_list_discount);
			evaluate = (TextView) view.findViewById(R.id.item_order_list_evaluate);
			cancelOrder = (TextView) view.findViewById(R.id.item_order_list_cancel_order);
			payMoney = (TextView) view.findViewById(R.id.item_order_list_pay_money);
			projectList.setTouchEnabled(false);
		}
	}

	public interface OnItemClickListener {// 点击子项接口
		void onItemClick(int position);
	}

}
