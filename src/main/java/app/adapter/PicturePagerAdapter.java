/*
 * Pages through full-size pictures given as an array of URLs, with one zoomable TouchImageView
 * page per URL. instantiateItem inflates a page, adds it to the ViewPager and returns the page
 * view itself as its key. isViewFromObject compares that key by identity, and destroyItem removes
 * it. Images load through Universal Image Loader with memory and disk caching and a placeholder
 * while loading. A tap on any page posts event 81 through GalleryTapListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torroren.customer.R;
import com.torroren.customer.view.TouchImageView;

public class PicturePagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * FIT_CENTER is the default. Only a different type is applied to the image, so with the
     * default the layout's own setting stays in effect.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private String[] urls;

    /**
     * 使用默认缩放类型
     */
    public PicturePagerAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    /**
     * 指定缩放类型
     */
    public PicturePagerAdapter(Context context, String[] urls, ImageView.ScaleType scaleType) {
        this.context = context;
        this.urls = urls;
        this.scaleType = scaleType;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated root as the key; the cast requires
        // that root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_galary, container, false);

        TouchImageView imageView = (TouchImageView) view.findViewById(R.id.item_galary_touchview);
        imageView.setOnClickListener(new GalleryTapListener(this));
        if(scaleType != ImageView.ScaleType.FIT_CENTER){
            imageView.setScaleType(scaleType);
        }

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inPreferredConfig = Bitmap.Config.ARGB_8888;
        com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_default_big)
                .showImageOnLoading(R.drawable.icon_default_big)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        //裁剪图片
        String url = urls[position] + "?imageMogr2/format/jpg/thumbnail/600x600/size-limit/80k!";
        // The URL carries a query asking for a JPEG thumbnail within 600x600 and a size limit of
        // 80k before it is loaded.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, displayOptions);

        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

}
