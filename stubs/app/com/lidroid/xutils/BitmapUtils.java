// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: only the members the app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Hands each image on to universal-image-loader, with the loading and failed images of the call's (or
 * the default) BitmapDisplayConfig; null or "" shows the failed image, or blanks the view when there is none.
 */
public class BitmapUtils {

	private final Context context;
	private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	public BitmapUtils(Context context) {
		this.context = context;
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		defaultConfig.setLoadingDrawable(context.getResources().getDrawable(resId));
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		defaultConfig.setLoadFailedDrawable(context.getResources().getDrawable(resId));
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	/** Images are shown as decoded: nothing to rotate here. */
	public BitmapUtils configDefaultAutoRotation(boolean autoRotation) {
		return this;
	}

	public void display(ImageView view, String uri) {
		display(view, uri, null);
	}

	public void display(ImageView view, String uri, BitmapDisplayConfig config) {
		BitmapDisplayConfig c = config == null ? defaultConfig : config;
		ImageLoader.getInstance().displayImage(uri, view, new DisplayImageOptions.Builder()
				.showImageOnLoading(c.getLoadingDrawable()).showImageOnFail(c.getLoadFailedDrawable())
				.showImageForEmptyUri(c.getLoadFailedDrawable()).bitmapConfig(bitmapConfig).cacheInMemory(true)
				.build());
	}
}
