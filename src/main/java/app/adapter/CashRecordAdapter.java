/*
 * Feeds a ListView with one row per withdrawal record, and each list item is cast to MessageInfo.
 * getView inflates a row once and keeps its six TextViews in a CashRecordHolder stored as the
 * view's tag. On each bind it sets the account, date, amount, payment-method logo and status text
 * from the current record, so a recycled row shows the new record's values.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.helper.CommonUtils;
import app.model.MessageInfo;

import com.torroren.customer.R;

import java.util.List;

/**
 * 描述:记录提现
 */
public class CashRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference and read on every call, so a caller that changes it must call
     * notifyDataSetChanged for the list to follow.
     */
    private List items; //MessageInfo类型

    private LayoutInflater inflater;

    public CashRecordAdapter(Context context, List arrayList) {
        this.context = context;
        this.items = arrayList;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashRecordHolder holder;
        if (convertView == null) {
            holder = new CashRecordHolder();
            convertView = inflater.inflate(R.layout.item_get_cash, null);
            holder.account = (TextView) convertView.findViewById(R.id.item_getcash_account);
            holder.alipay = (TextView) convertView.findViewById(R.id.item_getcash_alipay);
            holder.weixin = (TextView) convertView.findViewById(R.id.item_getcash_weipay);
            holder.time = (TextView) convertView.findViewById(R.id.item_getcash_time);
            holder.money = (TextView) convertView.findViewById(R.id.item_getcash_money);
            holder.status = (TextView) convertView.findViewById(R.id.item_getcash_status);

            convertView.setTag(holder); //绑定ViewHolder对象
        } else {
            holder = (CashRecordHolder) convertView.getTag(); // 取出ViewHolder对象
        }
        MessageInfo cash = (MessageInfo) items.get(position);
        //获取提现方式和状态
        int getCashType = cash.getType();  //1 支付宝 2 微信
        int cashStatus = cash.getStatus();  //0-待审核 1-已审核 2-已到账 3-已拒绝 4-提现失败
        //设置提现账户
        holder.account.setText(cash.getAccount());
        //设置提现方式logo
        if (getCashType == 1) {
            // Only types 1 and 2 switch the logos; any other type leaves both logo views with
            // whatever visibility they already had.
            holder.alipay.setVisibility(View.VISIBLE);
            holder.weixin.setVisibility(View.GONE);
        } else if (getCashType == 2) {
            holder.alipay.setVisibility(View.GONE);
            holder.weixin.setVisibility(View.VISIBLE);
        }
        //设置提现日期
        holder.time.setText(CommonUtils.formatDateTime(Long.valueOf(cash.getTime())));
        //设置提现金额
        holder.money.setText("提现:" + cash.getAmount() + "元");
        //设置提现状态
        if (cashStatus == 0) {
            holder.status.setText("待审核");
        } else if (cashStatus == 1) {
            holder.status.setText("已审核");
        } else if (cashStatus == 2) {
            // Status 2 shows the amount actually received rather than a fixed label; a status
            // outside 0 to 4 leaves the previous text in place.
            holder.status.setText("到账:" + cash.getReceivedAmount() + "元");
        } else if (cashStatus == 3) {
            holder.status.setText("已拒绝");
        } else if (cashStatus == 4) {
            holder.status.setText("提现失败");
        }

        return convertView;
    }

    /**
     * Caches one row's views so findViewById runs only when the row is first inflated, not on
     * every bind.
     */
    class CashRecordHolder {
        //提现账户
        public TextView account;
        //支付宝标志
        public TextView alipay;
        //微信标志
        public TextView weixin;
        //提现日期
        public TextView time;
        //提现金额
        public TextView money;
        //提现状态
        public TextView status;
    }
}
