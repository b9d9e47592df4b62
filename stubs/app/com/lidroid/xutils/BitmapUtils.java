// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: only the members the app calls.
package com.lidroid.xutils;

import java.net.URLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Downloads an image on a background thread and sets it on the view on the main thread. The latest
 * call on a view wins; null or "" shows the load-failed image, or blanks the view when there is none.
 */
public class BitmapUtils {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "BitmapUtils");
			t.setDaemon(true);
			return t;
		}
	});
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 << 20) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** The token of the latest display call per view (main thread only). */
	private static final Map<View, Object> LATEST = new WeakHashMap<View, Object>();

	private final Context context;
	private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	public BitmapUtils(Context context) {
		this.context = context;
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

	public <T extends View> void display(T view, String uri) {
		display(view, uri, null);
	}

	public <T extends View> void display(final T view, final String uri, BitmapDisplayConfig config) {
		final BitmapDisplayConfig c = config == null ? defaultConfig : config;
		final Object token = new Object();
		LATEST.put(view, token);
		if (uri == null || uri.length() == 0) {
			show(view, c.getLoadFailedDrawable());
			return;
		}
		Bitmap cached = CACHE.get(uri);
		if (cached != null) {
			show(view, new BitmapDrawable(context.getResources(), cached));
			return;
		}
		show(view, c.getLoadingDrawable());
		final Handler main = new Handler(Looper.getMainLooper());
		final Bitmap.Config decodeConfig = bitmapConfig;
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					URLConnection conn = new URL(HttpUtils.encodeUrl(uri)).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					byte[] data = HttpUtils.readAll(conn.getInputStream());
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = decodeConfig;
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				} catch (Exception e) {
					// shown as failed below
				}
				final Bitmap result = bitmap;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							CACHE.put(uri, result);
						}
						if (LATEST.get(view) != token) {
							return;
						}
						LATEST.remove(view);
						if (result != null) {
							show(view, new BitmapDrawable(context.getResources(), result));
						} else if (c.getLoadFailedDrawable() != null) {
							show(view, c.getLoadFailedDrawable());
						}
					}
				});
			}
		});
	}

	@SuppressWarnings("deprecation")
	private static void show(View view, Drawable drawable) {
		if (drawable != null && drawable.getConstantState() != null) {
			drawable = drawable.getConstantState().newDrawable();
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}
}
