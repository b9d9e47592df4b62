/*
 * Shows a list of ThirdXiLieDoubleBean two per row. Row n's left cell takes item 2n and its right
 * cell takes item 2n+1; the right cell is blanked when the list has an odd length. The constructor
 * reads the screen width, which getView uses to size each image to half the screen, and it
 * configures the shared Universal Image Loader instance that loads every thumbnail. Tapping a
 * filled cell opens ThirdXiLieDoubleDetailActivity with the item's id, title and thumbnail, plus
 * the brandId given at construction.
 */
package com.example.love.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.love.activity.ThirdXiLieDoubleDetailActivity;
import com.example.love.bean.ThirdXiLieDoubleBean;
import com.example.lovewatch.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class ThirdDoubleItemAdapter extends BaseAdapter {

	/**
	 * Must be an Activity: the constructor casts it to read the display metrics, and the click
	 * handlers start activities from it.
	 */
	private Context context;
	/**
	 * Held by reference, not copied, so getCount and getView always read the caller's current
	 * list.
	 */
	private List<ThirdXiLieDoubleBean> list;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	/**
	 * Passed unchanged to the detail screen under the extra key "abc".
	 */
	private String brandId;
	/**
	 * Screen width in pixels; each image cell is width/2 wide.
	 */
	private int width;
	private int height;

	public ThirdDoubleItemAdapter(Context context,
			List<ThirdXiLieDoubleBean> list,String brandId) {
		super();
		this.context = context;
		this.list = list;
		this.brandId = brandId;
		inflater = LayoutInflater.from(context);
		initImageLoader();
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度（像素）
		height = metric.heightPixels; // 屏幕高度（像素）
		Log.i("ThirdDoubleItemAdapter", "width:"+width);
		Log.i("ThirdDoubleItemAdapter", "height:"+height);
	}
	/**
	 * ImageLoad 初始化
	 */
	private void initImageLoader() {
		// ImageLoader is a process-wide singleton, so the configuration below applies to that
		// shared instance rather than to this adapter alone.
		mImageLoader = ImageLoader.getInstance();
		// Uses three loader threads at below-normal priority and LIFO order, so the most recently
		// requested thumbnails (those just scrolled into view) load first. Memory cache entries
		// are weakly referenced, and disk cache files are named by the MD5 of the URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache()).build();
		ImageLoader.getInstance().init(config);

		// The same placeholder drawable shows while loading, for an empty URI and on failure;
		// images are cached in memory and on disk and stretched to the target size.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.img_remmend_mo)
		.showImageOnFail(R.drawable.img_remmend_mo)
		.showImageOnLoading(R.drawable.img_remmend_mo)
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.displayer(new SimpleBitmapDisplayer())
		.build();
		ImageLoader.getInstance().init(config);
	}
	/**
	 * 需要注意list的数量为奇数的时候
	 */
	@Override
	public int getCount() {
		// Rounds up so that an odd trailing item still gets a row: 5 items give 5/2+1 = 3 rows,
		// and 4 items give 2.
		return (list.size()%2 == 0 )?list.size()/2 : list.size()/2+1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row position itself, not a bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView==null){
			// Recycled rows come back with their holder in the tag, so this inflation and the
			// sizing below run only once per row view.
			convertView = inflater.inflate(R.layout.third_item_double, null);
			
			ImageView iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
			// Each image is half the screen wide and 1.16 times as tall: a width of 1080 gives 540
			// by (int)626.4 = 626 pixels. Integer division happens first, so an odd width such as
			// 1081 also yields 540.
			RelativeLayout.LayoutParams params_left = new RelativeLayout.LayoutParams(width/2, (int) (width/2 * 1.16));
			iv_left.setLayoutParams(params_left);
			TextView tv_title_left = (TextView) convertView.findViewById(R.id.tv_title_left);
			TextView tv_price_left = (TextView) convertView.findViewById(R.id.tv_price_left);
			ProgressBar dialog_left = (ProgressBar) convertView.findViewById(R.id.loading_left);
			RelativeLayout rl_left = (RelativeLayout) convertView.findViewById(R.id.rl_left);
			
			ImageView iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
			RelativeLayout.LayoutParams params_right = new RelativeLayout.LayoutParams(width/2, (int) (width/2 * 1.16));
			iv_right.setLayoutParams(params_right);
			TextView tv_title_right = (TextView) convertView.findViewById(R.id.tv_title_right);
			TextView tv_price_right = (TextView) convertView.findViewById(R.id.tv_price_right);
			ProgressBar dialog_right = (ProgressBar) convertView.findViewById(R.id.loading_right);
			RelativeLayout rl_right = (RelativeLayout) convertView.findViewById(R.id.rl_right);
			
			holder = new Holder();
			holder.iv_left = iv_left;
			holder.tv_title_left = tv_title_left;
			holder.tv_price_left = tv_price_left;
			holder.dialog_left = dialog_left;
			holder.rl_left = rl_left;
			
			holder.iv_right = iv_right;
			holder.tv_title_right = tv_title_right;
			holder.tv_price_right = tv_price_right;
			holder.dialog_right = dialog_right;
			holder.rl_right = rl_right;
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// Always in range because getCount rounds up: with 5 items the last row is 2, which reads
		// index 4.
		final ThirdXiLieDoubleBean bean_left = list.get(position*2);
		holder.tv_title_left.setText(bean_left.title);
		// A price that is exactly the string "0" is shown as 暂无 rather than ￥0.
		if("0".equals(bean_left.price)){
			holder.tv_price_left.setText("暂无");
		}else{
			holder.tv_price_left.setText("￥"+bean_left.price);
		}
		// Loads asynchronously; the placeholder from options stays until the thumbnail arrives.
		mImageLoader.displayImage(bean_left.thumb, holder.iv_left, options);
		// A new listener is set on every bind, so a recycled row never opens the item it showed
		// before.
		holder.rl_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println(">>>>>>>>>>>...............///////////........"+bean_left.thumb);
				Intent intent = new Intent(context,ThirdXiLieDoubleDetailActivity.class);
				String fid = bean_left.id;
				String title = bean_left.title;
				String url_add = bean_left.thumb;
				intent.putExtra("fid", fid);
				intent.putExtra("title", title);
				intent.putExtra("url_add", url_add);
				// The detail activity must read these same four keys; brandId travels under "abc".
				intent.putExtra("abc", brandId);
				context.startActivity(intent);
			}
		});
		// False only on the last row of an odd-length list: with 5 items, row 2 gives 2*2+1 = 5,
		// which is not below 5.
		if(position*2+1 < list.size()){
		final ThirdXiLieDoubleBean bean_right = list.get(position*2+1);
		holder.rl_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,ThirdXiLieDoubleDetailActivity.class);
				String fid = bean_right.id;
				String title = bean_right.title;
				String url_add = bean_right.thumb;
				intent.putExtra("fid", fid);
				intent.putExtra("title", title);
				intent.putExtra("url_add", url_add);
				intent.putExtra("abc", brandId);
				context.startActivity(intent);
			}
		});
		holder.tv_title_right.setText(bean_right.title);
		if("0".equals(bean_right.price)){
			holder.tv_price_right.setText("暂无");
		}else{
			holder.tv_price_right.setText("￥"+bean_right.price);
		}
		mImageLoader.displayImage(bean_right.thumb, holder.iv_right, options);
		}else{
			holder.tv_title_right.setText("");
			holder.tv_price_right.setText("");
			// Cancels any load still pending for this recycled ImageView, so an earlier row's
			// thumbnail cannot land in the empty cell after it is cleared.
			mImageLoader.cancelDisplayTask(holder.iv_right);
			holder.iv_right.setImageBitmap(null);
			// Replaces the listener left over from an earlier use of this row, so tapping the
			// empty cell does nothing.
			holder.rl_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views so that findViewById runs only when a row is inflated.
	 */
	static class Holder{
		ImageView iv_left;
		TextView tv_title_left;
		TextView tv_price_left;
		ProgressBar dialog_left;
		RelativeLayout rl_left;
		
		ImageView iv_right;
		TextView tv_title_right;
		TextView tv_price_right;
		ProgressBar dialog_right;
		RelativeLayout rl_right;
	}

}
