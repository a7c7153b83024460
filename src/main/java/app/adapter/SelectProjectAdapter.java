/*
 * Shows the full project list for picking projects, one RouteDetail per row. Each row has a cover,
 * tuan icon, order count, name, price per duration, shop price, and a selected or unselected icon
 * taken from getEnabled. Each bind attaches a SelectProjectClickListener for that position. A tap
 * on the main project may store pendingPosition and call showDeleteMainProjectDialog, whose OK
 * button runs ResetProjectDialogListener. items, mode and pendingPosition are package-visible so
 * those listeners can read and write them.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.view.RoundBitmapView;

import java.util.List;

import app.model.RouteDetail;

/**
 * 派钟(选择项目页)项目列表(服务项目列表)
 * 全项目列表,当前项目有选择icon
 */
public class SelectProjectAdapter extends BaseAdapter {

	/**
	 * Not copied; the listeners change items' enabled flags in place and then call
	 * notifyDataSetChanged.
	 */
	List items;
	private Context context;
	private LayoutInflater inflater;
	private int imageSize;
	/**
	 * Read by SelectProjectClickListener: 0 lets every tap toggle, and 1 guards the main project.
	 */
	int mode;
	/**
	 * Row waiting for the delete-main-project dialog; it is written before the dialog opens and
	 * read when OK is pressed.
	 */
	int pendingPosition;

	public SelectProjectAdapter(Context context, List items, int size, int mode) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageSize = size;
		this.mode = mode;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_select_project, null);
			holder.head = (RoundBitmapView) convertView.findViewById(R.id.item_select_project_head);
			holder.tuanIcon = (ImageView) convertView.findViewById(R.id.item_select_project_tuan);
			holder.host = (LinearLayout) convertView.findViewById(R.id.item_select_project_host);
			FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40);
			rlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			// Sizes the host as an imageSize square; FrameLayout params take effect only when the
			// host sits in a FrameLayout.
			holder.host.setLayoutParams(new FrameLayout.LayoutParams(imageSize, imageSize));
			holder.mengLayout = (LinearLayout) convertView.findViewById(R.id.item_select_project_meng);
			holder.experience = (TextView) convertView.findViewById(R.id.item_select_project_experience);
			holder.name = (TextView) convertView.findViewById(R.id.item_select_project_name);
			holder.price = (TextView) convertView.findViewById(R.id.item_select_project_price);
			holder.during = (TextView) convertView.findViewById(R.id.item_select_project_during);
			holder.originalPrice = (TextView) convertView.findViewById(R.id.item_select_project_original_price);
			holder.checkHost = (LinearLayout) convertView.findViewById(R.id.item_select_project_check_host);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.item_select_project_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every element must be a RouteDetail.
		final RouteDetail item = (RouteDetail) items.get(position);

		// 项目封面
		holder.head.displayImageWithProcessor(item.getCover() + "?imageView2/1/w/160/h/160/q/100", R.drawable.project_default, 15);
		// 团购icon
		if (item.getPriceType() == 1) {
			// priceType 1 shows the tuan icon; any other value hides it.
			holder.tuanIcon.setVisibility(View.VISIBLE);
		} else {
			holder.tuanIcon.setVisibility(View.GONE);
		}
		// 体验人数遮罩层
		holder.experience.setText(item.getExperienceCount() + "单");
		// 项目名
		holder.name.setText(item.getTitle());
		// 单价
		if (item.getPriceType() == 0) {
			// 单价
			holder.price.setText("￥" + item.getPrice());
			holder.during.setText("/" + item.getDuration() + "分钟");
			// 门市价
			if (((RouteDetail) items.get(0)).getPriceType() > 0) {
				// For a priceType 0 row, the first item's priceType decides the shop-price line.
				// Above 0 keeps the line's space as INVISIBLE; otherwise GONE removes it. E.g.
				// first item priceType 1 and this row 0 gives a blank line that still holds its
				// space.
				holder.originalPrice.setVisibility(View.INVISIBLE);
			} else {
				holder.originalPrice.setVisibility(View.GONE);
			}
		} else {
			// 单价
			holder.price.setText("￥" + item.getPrice());
			holder.during.setText("/" + item.getDuration() + "分钟");
			// 门市价
			holder.originalPrice.setVisibility(View.VISIBLE);
			// E.g. shop price 168 and duration 60 give 门市价:￥168/60分钟.
			holder.originalPrice.setText("门市价:￥" + item.getShopPrice() + "/" + item.getDuration() + "分钟");
		}
		// 选择icon
		if (item.getEnabled()) {
			holder.selectIcon.setImageResource(R.drawable.icon_selected);
		} else {
			holder.selectIcon.setImageResource(R.drawable.icon_unselected);
		}
		// 选中项目事件
		holder.checkHost.setOnClickListener(new SelectProjectClickListener(this, position));

		return convertView;
	}


	/**
	 * View references for one row, found once at inflation and kept as the tag.
	 */
	class ViewHolder {
		public RoundBitmapView head;
		public ImageView tuanIcon;
		public LinearLayout host;
		public TextView name;
		public TextView price;
		public TextView during;
		public TextView originalPrice;
		public LinearLayout mengLayout;
		public TextView experience;
		public LinearLayout checkHost;
		public ImageView selectIcon;
	}

	//删除主项目dialog
	final void showDeleteMainProjectDialog() {
		// The OK button runs ResetProjectDialogListener on pendingPosition. Cancel passes no
		// listener, so the dialog just closes and nothing changes.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("友情提示");
		dialog.setMessage("删除主项目将重置所有已选项目技师");
		dialog.setPositiveButton(R.string.ok, new ResetProjectDialogListener(this));
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.show();
	}


}
