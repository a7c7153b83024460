/*
 * Binds a list of ServiceInfo records into item_ci_card rows for a list view. getView inflates a
 * row only when no recycled view is offered. It caches the row's child views in a CiCardHolder
 * stored as the view's tag, then fills every field from the record at that position. Because views
 * are reused, each visible state is set on every bind. Discount, prices and counts become display
 * strings here, and the buy link gets a fresh listener holding this adapter and the row position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.view.RoundBitmapView;

import app.helper.CommonUtils;
import app.model.ServiceInfo;

import java.util.List;

public class CiCardAdapter extends BaseAdapter {

    /**
     * Raw list whose elements are cast to ServiceInfo in getView, so any other element type throws
     * ClassCastException. It is package-private so listeners in this package can read a record by
     * position when clicked.
     */
    List items;
    Context context;
    private LayoutInflater inflater;

    public CiCardAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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
        // The position doubles as the id, so ids shift whenever the list is reordered or items are
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CiCardHolder holder;
        // A null convertView means no row can be recycled, so the child lookups run only once per
        // inflated view.
        if (convertView == null) {
            holder = new CiCardHolder();
            convertView = inflater.inflate(R.layout.item_ci_card, null);

            holder.head = (RoundBitmapView) convertView.findViewById(R.id.item_ci_card_head);
            holder.onSite = (ImageView) convertView.findViewById(R.id.item_ci_card_on_site);
            holder.projectName = (TextView) convertView.findViewById(R.id.item_ci_card_project_name);
            holder.etc = (TextView) convertView.findViewById(R.id.item_ci_card_etc);
            holder.discount = (TextView) convertView.findViewById(R.id.item_ci_card_discount);
            holder.period = (TextView) convertView.findViewById(R.id.item_ci_card_period);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.item_ci_card_original_price);
            holder.experience = (TextView) convertView.findViewById(R.id.item_ci_card_experience);
            holder.price = (TextView) convertView.findViewById(R.id.item_ci_card_price);
            holder.times = (TextView) convertView.findViewById(R.id.item_ci_card_times);
            holder.perPrice = (TextView) convertView.findViewById(R.id.item_ci_card_per_price);
            holder.buy = (TextView) convertView.findViewById(R.id.item_ci_card_buy);

            // Paint.setFlags replaces the whole flag set, so anti-aliasing is turned back on right
            // after. This runs only at inflation because the paint stays with the recycled view.
            holder.buy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.buy.getPaint().setAntiAlias(true);

            convertView.setTag(holder);
        } else {
            holder = (CiCardHolder) convertView.getTag();
        }
        // The cast assumes every element at this position is a ServiceInfo.
        ServiceInfo info = (ServiceInfo) items.get(position);
        int onSiteType = info.getOnSiteType();
        // The badge shows for an on-site type of 0 or 1 and is hidden otherwise. Both branches set
        // visibility so a reused row never keeps a stale state.
        if (onSiteType == 0 || onSiteType == 1) {
            holder.onSite.setVisibility(View.VISIBLE);
        } else {
            holder.onSite.setVisibility(View.GONE);
        }
        // The suffix asks for a 160x160 crop at quality 100 from the image URL in getLogo().
        String logo = info.getLogo() + "?imageView2/1/w/160/h/160/q/100";
        holder.head.displayImageWithProcessor(logo, R.drawable.project_default, 15);

        String title = info.getProjectName();
        holder.projectName.setText(title);
        // Long titles show the ellipsis marker
        if (title.length() > 10) {
            // Over 10 characters counts as long: an 11-character title shows the marker and a
            // 10-character one hides it.
            holder.etc.setVisibility(View.VISIBLE);
        } else {
            holder.etc.setVisibility(View.GONE);
        }
        // getDiscount() is scaled by 10 for display. For example, 0.85 becomes "(8.5折)".
        String discount = "(" + CommonUtils.formatOneDecimal(info.getDiscount() * 10.0) + "折)";
        holder.discount.setText(discount);

        holder.period.setText(info.getDuring() + "分钟");
        holder.originalPrice.setText("原价:￥" + info.getOnSitePrice() + "/次");
        holder.experience.setText("已有" + info.getProjectCount() + "人体验过");

        // getTimesPrice() is a String shown as is, while the per-use price below parses that same
        // text.
        holder.price.setText("￥" + info.getTimesPrice());
        holder.times.setText("/" + info.getTimesNum() + "次");
        // getTimesPrice() must parse as a double, or this throws NumberFormatException. The per-use
        // price is the total divided by getTimesNum(). For example, 300 / 10 shows "(￥30.0/次)".
        double price = Double.parseDouble(info.getTimesPrice());
        // The division is done in double, so a getTimesNum() of 0 yields Infinity or NaN instead
        // of throwing.
        int times = info.getTimesNum();
        holder.perPrice.setText("(￥" + CommonUtils.formatOneDecimal(price / times) + "/次)");

        // A new listener is created on every bind so that it holds this row's position, even after
        // the view is recycled for another row.
        holder.buy.setOnClickListener(new CardBuyClickListener(this, position));

        return convertView;
    }

    /**
     * Per-row cache of child views, filled once at inflation and fetched back from the view tag on
     * reuse.
     */
    class CiCardHolder {
        public RoundBitmapView head;
        public ImageView onSite;
        public TextView projectName;
        public TextView etc;
        public TextView discount;
        public TextView period;
        public TextView originalPrice;
        public TextView experience;
        public TextView price;
        public TextView times;
        public TextView perPrice;
        public TextView buy;
    }
}
