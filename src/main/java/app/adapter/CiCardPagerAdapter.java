/*
 * Pages a carousel of images. Each page inflates a layout holding a rounded image, loaded from the
 * URL at the same index, and an on-site badge that is shown only when the matching flag is 0 or 1.
 * ViewPager calls instantiateItem to add a page and destroyItem to remove it, and both treat the
 * page root as a FrameLayout, as isViewFromObject does.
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
 * 轮播图适配器
 * 
 */
public class CiCardPagerAdapter extends PagerAdapter {
	private Context context;
	private LayoutInflater inflater;
	private String[] imageUrls;
	/**
	 * Read at the same index as imageUrls, so it must be at least as long as imageUrls; any value
	 * other than 0 or 1 hides the badge.
	 */
	private int[] onsiteFlags;

	public CiCardPagerAdapter(Context context, String[] imageUrls, int[] onsiteFlags) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.onsiteFlags = onsiteFlags;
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
		// The inflated root is returned as the page key, which isViewFromObject and destroyItem
		// then match by identity.
		View pagerView = inflater.inflate(R.layout.item_cicard_pager, container, false);
		RoundBitmapView imageView = (RoundBitmapView) pagerView.findViewById(R.id.item_cicard_pager_image);
		ImageView icon = (ImageView) pagerView.findViewById(R.id.item_cicard_pager_onsite);
		if (onsiteFlags[position] == 0 || onsiteFlags[position] == 1) {
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
		imageView.displayImage(imageUrls[position], R.drawable.icon_default_big, false);
		((ViewPager) container).addView(pagerView);
		return pagerView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((FrameLayout) object);
	}

}
