/*
 * Binds Bulletin items as shop evaluations: avatar, nickname, publish date, score, comment text
 * and a grid of attached pictures. Rows are inflated once and reused through a ViewHolder in the
 * view's tag. Each bind rebuilds the picture grid through ActivityHelper.setupGridAdapter and
 * attaches a fresh EvaluatePicClickListener bound to that row's evaluation. Tapping a picture in a
 * recycled row therefore opens the current evaluation's images. The context field is
 * package-private because that listener reads it to start the gallery.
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

import app.helper.ActivityHelper;
import app.helper.CommonUtils;
import app.model.Bulletin;

import java.util.List;

public class ShopEvaluateAdapter extends BaseAdapter {
	
	Context context;
	private List items;
	private LayoutInflater inflater;
	
	public ShopEvaluateAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_shop_evaluate, null);
			holder.avatar = (RoundBitmapView) convertView
					.findViewById(R.id.item_shop_evaluate_head);
			
			holder.userName = (TextView) convertView
					.findViewById(R.id.item_shop_evaluate_user_name);
			
			holder.date = (TextView) convertView
					.findViewById(R.id.item_shop_evaluate_date);
			
			holder.score = (TextView) convertView
					.findViewById(R.id.item_shop_evaluate_score);
			
			holder.content = (TextView) convertView
					.findViewById(R.id.item_shop_evaluate_content);
			
			holder.pics = (MyGridView) convertView
					.findViewById(R.id.item_shop_evaluate_pics);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Bulletin evaluation = (Bulletin) items.get(position);
		holder.userName.setText(evaluation.getNick());
		// The avatar address gets a query suffix asking for a 100 by 100 image at quality 100,
		// with project_default as the placeholder.
		holder.avatar.displayImage(evaluation.getAvatar() + "?imageView2/1/w/100/h/100/q/100", R.drawable.project_default, true);
		
		// publishTime is converted with Long.valueOf before CommonUtils.formatDate turns it into
		// display text.
		holder.date.setText(CommonUtils.formatDate(Long.valueOf(evaluation.getPublishTime())));
		
		// The shop rate is shown as the score, e.g. "4.5" becomes "4.5分".
		holder.score.setText(evaluation.getShopRate() + "分");
		
		holder.content.setText(evaluation.getComment());
		
		//评价图片
		ActivityHelper.setupGridAdapter(context, holder.pics, 6, evaluation.getImages());
		// A new listener is created on each bind instead of once at inflation, because it must
		// carry this position's evaluation.
		holder.pics.setOnItemClickListener(new EvaluatePicClickListener(this, evaluation));
		
		return convertView;
	}
	
	class ViewHolder {
		// 头像
		public RoundBitmapView avatar;
		
		public TextView userName;
		public TextView date;
		public TextView score;
		public TextView content;
		public MyGridView pics;
	}
}
