/*
 * An ImageView that can draw its image as a circle. In circular mode, each image setter keeps a
 * bitmap of the new image, and updateShader wraps it in a clamped BitmapShader that onDraw paints
 * through an oval ShapeDrawable. The display methods first set the mode, then hand the URL to the
 * Universal Image Loader singleton, whose images for this view arrive through setImageBitmap or
 * setImageDrawable. Every method here that builds options does so from the one shared
 * optionsBuilder, so a setting made by one call stays in the builder for later builds. An optional
 * overlay color is painted over the finished image.
 */
package com.torroren.customer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundBitmapView extends ImageView {

	private BitmapShader shader = null;
	private Bitmap bitmap = null;
	private ShapeDrawable circleDrawable = null;
	private int bitmapWidth = 0;
	private int bitmapHeight = 0;
	/**
	 * The shorter side of the bitmap, used as the scale base so that this side fills the view
	 * width.
	 */
	private float bitmapSize;
	private boolean circular = true;

	private static final int DEFAULT_SAMPLE_SIZE = 1;
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	/**
	 * The last URL handed to a load; the URL-checking display methods skip a load when the same
	 * URL repeats.
	 */
	private String currentUrl = "";

	private Matrix matrix = new Matrix();
	/**
	 * This is the builder's starting state; displayImage and displayImageIfChanged later override
	 * its memory caching, scale type and placeholders.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(true).considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true);
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = optionsBuilder.build();

	public RoundBitmapView(Context context) {
		this(context, null);
	}

	public RoundBitmapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundBitmapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// In circular mode nothing is drawn, not even the overlay, until a bitmap has been
		// captured.
		if (circular) {
			if (bitmap == null) {
				return;
			}
			
			if (getWidth() != 0) {
				// Forces the view to be square, with height equal to width, so the oval is a
				// circle.
				layout(0, 0, getWidth(), getWidth());
				// For example, a 200x300 bitmap in a 100 px wide view gives a scale of 100 / 200 =
				// 0.5, so the bitmap draws at 100x150 from the top-left and the circle shows its
				// top 100x100 square.
				matrix.setScale(getWidth() / bitmapSize, getWidth() / bitmapSize);// 画图图片大小等于图片在容器中大小
				shader.setLocalMatrix(matrix);
			}

			Paint paint = circleDrawable.getPaint();
			paint.setShader(shader);
			circleDrawable.setBounds(0, 0, getWidth(), getWidth());

			circleDrawable.draw(canvas);
		} else {
			super.onDraw(canvas);
		}

		if (showOverlay) {
			// A value of -1 selects a default translucent white; any other value is drawn as
			// given, covering the whole view.
			if (overlayColor == -1) {
				canvas.drawColor(Color.argb(0x9A, 0xFF, 0xFF, 0xFF));
			} else {
				canvas.drawColor(overlayColor);
			}
		}
	}

	boolean showOverlay = false;
	int overlayColor = -1;

	public void setOverlayVisible(boolean visible) {
		this.showOverlay = visible;
		invalidate();
	}

	public void setOverlay(boolean visible, int color) {
		this.showOverlay = visible;
		this.overlayColor = color;
		invalidate();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		if (circular) {
			// The bitmap is stored before updateShader runs, because updateShader reads this
			// field.
			this.bitmap = bitmap;
			updateShader();
		}
		invalidate();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (circular) {
			bitmap = toBitmap(drawable);
			updateShader();
		}
		invalidate();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (circular) {
			bitmap = toBitmap(getDrawable());
			updateShader();
		}
		invalidate();
	}

	/**
	 * The circular parameter only decides whether the bitmap is captured in this call; the
	 * circular field that onDraw reads is left unchanged.
	 */
	public void setRoundImageResource(int resId, boolean circular) {
		super.setImageResource(resId);
		if (circular) {
			bitmap = toBitmap(getDrawable());
			updateShader();
		}
		invalidate();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (circular) {
			bitmap = toBitmap(getDrawable());
			updateShader();
		}
		invalidate();
	}

	/**
	 * A BitmapDrawable's own bitmap is returned. Any other drawable is rendered into a new
	 * ARGB_8888 bitmap of its intrinsic size, and if that allocation runs out of memory the error
	 * is swallowed and null is returned.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				try {
					Bitmap created;
					if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
						// A ColorDrawable, shape or other drawable with no intrinsic size (-1) is
						// drawn into a 1x1 bitmap, which is enough for the shader to clamp across.
						created = Bitmap.createBitmap(DEFAULT_SAMPLE_SIZE, DEFAULT_SAMPLE_SIZE, BITMAP_CONFIG);
					} else {
						created = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
					}
					Canvas canvas = new Canvas(created);
					drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					drawable.draw(canvas);
					bitmap = created;
				} catch (OutOfMemoryError e) {
				}
			}
		}
		return bitmap;
	}

	public void displayImage(String url, int defaultImageId, boolean circular) {

		this.circular = circular;

		// For a null URL or the literal text "null", the default resource is shown right away and
		// any pending load for this view is cancelled.
		if (url == null || url.equals("") || url.equals("null")) {
			currentUrl = "";
			setImageResource(defaultImageId);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(this);
			return;
		}

		// Calling again with the same URL starts no new load.
		if (!url.equals(currentUrl)) {
			currentUrl = url;
			displayOptions = optionsBuilder.showImageOnLoading(defaultImageId).showImageForEmptyUri(defaultImageId).showImageOnFail(defaultImageId)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
					.build();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, this, displayOptions);
		}
	}

	/**
	 * This always starts a load, with no URL check, and leaves currentUrl untouched; the listener
	 * receives the loader's callbacks.
	 */
	public void displayImageWithListener(String url, int defaultImageId, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener, boolean circular) {

		this.circular = circular;

		displayOptions = optionsBuilder.showImageOnLoading(defaultImageId).showImageForEmptyUri(defaultImageId).showImageOnFail(defaultImageId).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, this, displayOptions, listener);
	}

	public void displayImageIfChanged(String url, int defaultImageId, boolean circular) {

		this.circular = circular;

		if (url == null || url.equals("") || url.equals("null")) {
			currentUrl = "";
			setImageResource(defaultImageId);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(this);
			return;
		}
		if (!url.equals(currentUrl)) {
			currentUrl = url;
			displayOptions = optionsBuilder.showImageOnLoading(defaultImageId).showImageForEmptyUri(defaultImageId).showImageOnFail(defaultImageId).cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();
			// A load is also skipped when the view's tag already equals the URL; nothing in this
			// class sets the tag.
			if (!url.equals((String) getTag())) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, this, displayOptions);
			}
		}
	}

	public void displayImageWithListenerNoTag(String url, int defaultImageId, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener, boolean circular) {

		this.circular = circular;

		displayOptions = optionsBuilder.showImageOnLoading(defaultImageId).showImageForEmptyUri(defaultImageId).showImageOnFail(defaultImageId).build();
		// loadImage is not bound to this view, so the result reaches only the listener; the view
		// changes only if the listener sets an image.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, displayOptions, listener);
	}

	public void displayImageWithProcessor(String url, int defaultImageId, int radius) {

		this.circular = false;

		if (url == null || url.equals("") || url.equals("null")) {
			currentUrl = "";
			setImageResource(defaultImageId);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(this);
			return;
		}

		if (!url.equals(currentUrl)) {
			currentUrl = url;
			// The displayer choice is written back into optionsBuilder, so later builds by the
			// other display methods still carry it.
			if (radius == 0) {
				optionsBuilder = optionsBuilder.displayer(null);
			} else {
				optionsBuilder = optionsBuilder.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(radius));
			}
			displayOptions = optionsBuilder.showImageOnLoading(defaultImageId).showImageForEmptyUri(defaultImageId).showImageOnFail(defaultImageId)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
					.build();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, this, displayOptions);
		}
	}

	public void displayImageWithOptions(String url, int defaultImageId, com.nostra13.universalimageloader.core.DisplayImageOptions options) {

		this.circular = false;

		if (url == null || url.equals("") || url.equals("null")) {
			currentUrl = "";
			setImageResource(defaultImageId);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(this);
			return;
		}

		if (!url.equals(currentUrl)) {
			currentUrl = url;
			// The caller's options are used as given, and the shared builder is not touched.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, this, options);
		}
	}

	/**
	 * Rebuilds the shader and the oval drawable from the current bitmap. CLAMP repeats the edge
	 * pixels past the bitmap's bounds, which fills any part of the circle that the scaled bitmap
	 * does not reach.
	 */
	private void updateShader() {
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		bitmapSize = Math.min(bitmapHeight, bitmapWidth);
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		circleDrawable = new ShapeDrawable(new OvalShape());
	}
}
