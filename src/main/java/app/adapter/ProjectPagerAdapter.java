/*
 * Pages through project images in a ViewPager, one inflated layout per URL, with a tuan icon shown
 * when the matching flag is non-zero. instantiateItem adds the layout to the pager and returns it
 * as the page key. isViewFromObject compares that key by identity, and destroyItem removes it.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torroren.customer.R;
import com.torroren.customer.view.RoundBitmapView;

/**
 * 项目图片适配器ViewPager
 */
public class ProjectPagerAdapter extends PagerAdapter {

	private Context context;
	private String[] imageUrls;
	private int[] tuanFlags;
	private LayoutInflater inflater;

	/**
	 * tuanFlags needs at least as many entries as imageUrls, because pages are counted from
	 * imageUrls and each position indexes both arrays.
	 */
	public ProjectPagerAdapter(Context context, String[] imageUrls, int[] tuanFlags) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.tuanFlags = tuanFlags;
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((FrameLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View imageLayout = inflater.inflate(R.layout.item_project_pager, container, false);

		RoundBitmapView image = (RoundBitmapView) imageLayout.findViewById(R.id.item_project_pager_image);
		ImageView tuanIcon = (ImageView) imageLayout.findViewById(R.id.item_project_pager_tuan);

		// A flag of 0 hides the icon; any other value shows it.
		if (tuanFlags[position] == 0) {
			tuanIcon.setVisibility(View.GONE);
		} else {
			tuanIcon.setVisibility(View.VISIBLE);
		}

		// A thumbnail query is appended to each URL, and icon_default_big is passed as the default
		// drawable.
		image.displayImage(imageUrls[position] + "?imageMogr2/format/jpg/thumbnail/600x600/size-limit/500k!", R.drawable.icon_default_big, false);
		((ViewPager) container).addView(imageLayout);


		return imageLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((FrameLayout) object);
	}

}
