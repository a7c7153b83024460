/*
 * Wraps the global ImageLoader with one shared set of display options: memory and disk caching,
 * EXIF orientation, exact stretch scaling and RGB_565 decoding. getInstance lazily creates the
 * single instance with double-checked locking on a volatile field. display sets rounded corners
 * and a placeholder for the loading, empty-URI and failure cases on the shared builder, rebuilds
 * the options and starts the load.
 */
package app.helper;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载封装类
 */
public class ImageDisplayer {
	
	// 本类单例，需要实现双重锁
	private static volatile ImageDisplayer instance;
	
	// 图片显示配置的构建器
	private DisplayImageOptions.Builder displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
			// 图片按比例缩放铺满
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			// 设置图片的解码类型 - 节省内存
			.bitmapConfig(Bitmap.Config.RGB_565)
			.resetViewBeforeLoading(true);
	/**
	 * Starting options with no rounding and no placeholder; each display call replaces them.
	 */
	private DisplayImageOptions loader = displayOptions.build();

	/**
	 * 获取本类实例 - 双重锁定
	 */
	public static ImageDisplayer getInstance() {
		// 懒汉式懒加载
		if (instance == null) {
			// 防止多个线程进来
			synchronized (ImageLoader.class) {
				// The second check inside the lock stops two threads that both passed the first
				// check from each building an instance.
				if (instance == null) {
					instance = new ImageDisplayer();
				}
			}
		}
		return instance;
	}

	// 防止其他地方使用new ImageDisplayer()
	protected ImageDisplayer() {  }
	
	/**
	 * 显示网络图片
	 * @param uri 网络地址
	 * @param holder 缺省图
	 * @param imageView 显示controller
	 * @param round 传给显示器的参数
	 */
	public void display(String uri, int holder, ImageView imageView, int round) {
		// The displayer and placeholders are set on the shared builder, so they carry over to
		// later builds. round is the corner radius in pixels, e.g. 10.
		loader = displayOptions.displayer(new RoundedBitmapDisplayer(round))
				.showImageOnLoading(holder).showImageForEmptyUri(holder).showImageOnFail(holder).build();
		ImageLoader.getInstance().displayImage(uri, imageView, loader);
	}
}
