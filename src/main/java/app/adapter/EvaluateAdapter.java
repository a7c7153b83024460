/*
 * Lists technicians to be rated, where each item is a ContactInfo2 shown with an avatar, a number
 * and an editable RatingBar. getView reuses rows through an EvaluateHolder tag and fills the views
 * from the item on each bind. It also attaches a fresh EvaluateRatingListener, so a star change by
 * the user is written back into that same ContactInfo2. The list therefore also stores the chosen
 * ratings.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import app.model.ContactInfo2;

import com.torroren.customer.R;
import com.torroren.customer.view.RoundBitmapView;

import java.util.List;

/**
 * 描述:评价技师列表
 */
public class EvaluateAdapter extends BaseAdapter {

    private Context context;
    private List items;  //ContactInfo2类型

    private LayoutInflater inflater;

    public EvaluateAdapter(Context context, List arrayList) {
        this.context = context;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(this.context);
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
        EvaluateHolder holder;
        if (convertView == null) {
            holder = new EvaluateHolder();
            convertView = inflater.inflate(R.layout.item_evaluate, null);

            holder.head = (RoundBitmapView) convertView.findViewById(R.id.item_evaluate_head);
            holder.number = (TextView) convertView.findViewById(R.id.item_evaluate_no);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.item_evaluate_score);

            convertView.setTag(holder); //绑定ViewHolder对象
        } else {
            holder = (EvaluateHolder) convertView.getTag(); // 取出ViewHolder对象
        }

        ContactInfo2 contact = (ContactInfo2) items.get(position);

        //设置头像
        String picPartial = contact.getAvatar();
        // Adds an image-processing query to the avatar address that asks for a 100 by 100 crop.
        String picUrl = picPartial + "?imageView2/1/w/100/h/100/q/100"; //对图片进行裁剪
        holder.head.displayImage(picUrl, R.drawable.head_default, true);
        //设置编号
        holder.number.setText(contact.getTechNo() + "号");
        //设置星级
        holder.ratingBar.setRating(contact.getRating());
        // A new listener is set on every bind because the RatingBar may come from a recycled row;
        // this listener is tied to this position's contact.
        holder.ratingBar.setOnRatingBarChangeListener(new EvaluateRatingListener(this, contact));

        return convertView;
    }

    class EvaluateHolder {
        //头像
        public RoundBitmapView head;
        //编号
        public TextView number;
        //评分
        public RatingBar ratingBar;
    }
}
