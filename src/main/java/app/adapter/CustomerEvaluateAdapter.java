/*
 * Adapter over a raw List of customer reviews. On first use getView inflates the review row layout
 * and stores a CustomerEvaluateHolder as the view's tag; the holder references the head image,
 * time, score, content and picture-grid views. A recycled row comes back from getTag. getCount and
 * getItem read straight from the list given to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.view.MyGridView;
import com.torroren.customer.view.RoundBitmapView;

import java.util.List;

/**
 * 描述:顾客评论适配器
 */
public class CustomerEvaluateAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so changes to the list appear after notifyDataSetChanged.
     */
    private List items;

    private LayoutInflater inflater;
    private CustomerEvaluateAdapter self;

    public CustomerEvaluateAdapter(Context context, List arrayList) {
        this.context = context;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(this.context);
        this.self = this;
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
        if (convertView == null) {
            CustomerEvaluateHolder holder = new CustomerEvaluateHolder();
            convertView = inflater.inflate(R.layout.item_customer_evaluate, null);

            holder.head = (RoundBitmapView) convertView.findViewById(R.id.item_customer_evaluate_head);
            holder.time = (TextView) convertView.findViewById(R.id.item_customer_evaluate_time);
            holder.score = (TextView) convertView.findViewById(R.id.item_customer_evaluate_score);
            holder.content = (TextView) convertView.findViewById(R.id.item_customer_evaluate_content);
            holder.pics = (MyGridView) convertView.findViewById(R.id.item_customer_evaluate_pics);

            // The holder travels with the row as its tag, so a recycled row can get it back with
            // getTag.
            convertView.setTag(holder);
        } else {
            CustomerEvaluateHolder holder = (CustomerEvaluateHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Holds references to one row's views so that findViewById is needed only when the row is
     * inflated.
     */
    class CustomerEvaluateHolder {
        public RoundBitmapView head;
        public TextView name;
        public TextView time;
        public TextView score;
        public TextView content;
        public MyGridView pics;
    }
}
