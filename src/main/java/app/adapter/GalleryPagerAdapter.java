/*
 * Pages a pager through pictures, one ImageView for each URL, made when the pager asks for a
 * position and removed when it lets that position go. Each view serves as both the page and its
 * key. Tapping a picture opens the shop or technician screen for the id at the same index.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torroren.customer.R;
import com.torroren.customer.activity.ShopInfoActivity1;
import com.torroren.customer.activity.TechInfoActivity;

import app.helper.ImageDisplayer;

/**
 * One picture page per URL (the map's shop logos or technician avatars); entry i of the urls
 * and the ids belong to the same shop (kind 1) or technician (kind 0), and a tap opens its page.
 */
public class GalleryPagerAdapter extends PagerAdapter {

	private final Context context;
	/**
	 * urls and ids are matched by index, so ids needs an entry for every URL that can be tapped.
	 */
	private final String[] urls, ids;
	/**
	 * 1 opens shop pages; any other value opens technician pages.
	 */
	private final int kind;
	private final ImageView.ScaleType scaleType;

	public GalleryPagerAdapter(Context context, String[] urls, String[] ids, int kind, ImageView.ScaleType scaleType) {
		this.context = context;
		this.urls = urls;
		this.ids = ids;
		this.kind = kind;
		this.scaleType = scaleType;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the key, so identity is enough here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(scaleType);
		ImageDisplayer.getInstance().display(urls[position], R.drawable.project_default, image, 0);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, kind == 1 ? ShopInfoActivity1.class : TechInfoActivity.class);
				// position is final so each listener keeps its own page's index, and the extra's
				// key follows the same kind choice as the screen.
				intent.putExtra(kind == 1 ? "shop_id" : "tech_id", ids[position]);
				context.startActivity(intent);
			}
		});
		// The page is added to the container before it is returned, or the pager would show
		// nothing at that position.
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the ImageView made in instantiateItem.
		container.removeView((View) object);
	}
}
