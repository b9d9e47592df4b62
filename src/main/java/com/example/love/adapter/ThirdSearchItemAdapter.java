/*
 * Binds a list of ThirdXiLieDoubleBean one per row. Each row shows the title, the description, "￥"
 * followed by the price, and a thumbnail loaded through the shared Universal Image Loader instance
 * set up in the constructor. The row's mWaht view is always hidden, and the adapter sets no click
 * handling.
 */
package com.example.love.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ThirdSearchItemAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Held by reference, so getCount and getView read the caller's current list.
	 */
	private List<ThirdXiLieDoubleBean> list;
	private Context context;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	public ThirdSearchItemAdapter(Context context, List<ThirdXiLieDoubleBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		initImageLoader();
	}

	/**
	 * ImageLoad 初始化
	 */
	private void initImageLoader() {
		// Configures the process-wide ImageLoader singleton: three low-priority threads, LIFO
		// ordering so recently requested thumbnails load first, a weak memory cache and MD5-named
		// disk cache files.
		mImageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache()).build();
		ImageLoader.getInstance().init(config);

		// One placeholder drawable serves for loading, for an empty URI and on failure; images are
		// cached in memory and on disk and stretched to the target size.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_remmend_mo)
				.showImageOnFail(R.drawable.img_remmend_mo)
				.showImageOnLoading(R.drawable.img_remmend_mo)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new SimpleBitmapDisplayer())
				.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHoled holed;
		// Fetched before the view is prepared; because getCount equals list.size(), position is a
		// valid index.
		final ThirdXiLieDoubleBean allBean = list.get(position);
		if(convertView==null){
			holed = new viewHoled();
			convertView = inflater.inflate(R.layout.i_f_watch_all_item, null);
			holed.mIcon = (ImageView) convertView.findViewById(R.id.i_f_watch_all_icon);
			holed.mTitle = (TextView) convertView.findViewById(R.id.i_f_watch_all_title);
			holed.mWaht = (TextView) convertView.findViewById(R.id.i_f_watch_all_waht);
			holed.mType = (TextView) convertView.findViewById(R.id.i_f_watch_all_type);
			holed.mPrice = (TextView) convertView.findViewById(R.id.i_f_watch_all_price);
			convertView.setTag(holed);
		}else{
			holed = (viewHoled) convertView.getTag();
		}
		holed.mTitle.setText(allBean.title);
		// Hidden on every bind, so a recycled row never shows it.
		holed.mWaht.setVisibility(View.GONE);
		holed.mType.setText(allBean.description);
		// The price is prefixed as it stands, with no special case for "0".
		holed.mPrice.setText("￥"+allBean.price);
		// Loads asynchronously into the recycled or new ImageView, showing the placeholder from
		// options until the image arrives.
		this.mImageLoader.displayImage(allBean.thumb, holed.mIcon ,options);
		return convertView;
	}
	
	/**
	 * Row view cache, filled once per inflated row and read back from the view's tag.
	 */
	public static class viewHoled{
		ImageView mIcon;
		TextView mTitle;
		TextView mWaht;
		TextView mType;
		TextView mPrice;
	}

	
}
