/*
 * Lays out RecommentBean entries two to a list row, left and right, with each cell showing a
 * thumbnail and the title with month and day below it. Row p takes items 2p and 2p+1; when the
 * count is odd, the right cell of the last row is blanked. Thumbnails load through the Universal
 * Image Loader singleton, which the constructor configures, with one shared placeholder for
 * loading, an empty URL and a failed load. Tapping a filled cell opens SecondItemArticleActivity
 * with that item's id, title and thumb.
 */
package com.example.love.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.love.activity.SecondItemArticleActivity;
import com.example.love.bean.RecommentBean;
import com.example.love.utils.DateUtils;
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

public class SecondDoubleItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private List<RecommentBean> list;

	public SecondDoubleItemAdapter(Context context, List<RecommentBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// Must run before any getView call, because getView uses mImageLoader and options.
		initImageLoader();
	}
	
	/**
	 * 
	 * ImageLoader图片加载
	 */
	@SuppressWarnings("deprecation")
	private void initImageLoader() {
		// ImageLoader is a process-wide singleton, so this configuration applies to every user of
		// it in the app.
		mImageLoader = ImageLoader.getInstance();
		// Three loader threads run at below-normal priority, and LIFO order loads the most
		// recently requested images first, which favours rows just scrolled into view. The weak
		// memory cache lets the garbage collector drop cached bitmaps, and only one size of each
		// image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		        .threadPriority(Thread.NORM_PRIORITY - 2)
		        .threadPoolSize(3)
		        .denyCacheImageMultipleSizesInMemory()
		        .discCacheFileNameGenerator(new Md5FileNameGenerator())
		        .tasksProcessingOrder(QueueProcessingType.LIFO)
		        .memoryCache(new WeakMemoryCache())
		        .build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

		// EXACTLY_STRETCHED scales the decoded bitmap to the exact target size, and images are
		// cached both in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_remmend_mo) // url为空显示图
				.showImageOnFail(R.drawable.img_remmend_mo) // 加载图失败显示图
				.showImageOnLoading(R.drawable.img_remmend_mo) // 加载中显示图
				.cacheInMemory(true) // 缓存内存
				.cacheOnDisc(true) // 缓存硬盘
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		// 初始化ImageLoader
		ImageLoader.getInstance().init(config);
	}

	@Override
	public int getCount() {
		// An empty list gives 0 rows, and rounding up means every row p has a left item at index
		// 2p.
		if (list.size() % 2 == 0) {// 如果集合长度为偶数
			return list.size() / 2;// 返回数据总的行数，6个数据返回3
		} else {// 如果集合长度为奇数
			return list.size() / 2 + 1;// 返回数据总的行数 ，5个数据返回2+1
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the row position, not a bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView daily_gird_img_left;
		TextView daily_title_left;
		ProgressBar dialog_left;
		ImageView daily_gird_img_right;
		TextView daily_title_right;
		ProgressBar dialog_right;
		FrameLayout fl_left;
		FrameLayout fl_right;

		//使用优化的findViewById()方法
		if (convertView == null) { // 如果convertView还未被创建
			convertView = inflater.inflate(R.layout.second_item_double, null);
			daily_gird_img_left = (ImageView) convertView
					.findViewById(R.id.daily_gird_img_left);
			daily_title_left = (TextView) convertView
					.findViewById(R.id.daily_gird_info_left);
			dialog_left = (ProgressBar) convertView
					.findViewById(R.id.loading_left);
			daily_gird_img_right = (ImageView) convertView
					.findViewById(R.id.daily_gird_img_right);
			daily_title_right = (TextView) convertView
					.findViewById(R.id.daily_gird_info_right);
			dialog_right = (ProgressBar) convertView
					.findViewById(R.id.loading_right);
			fl_left = (FrameLayout) convertView.findViewById(R.id.fl_left);
			fl_right = (FrameLayout) convertView.findViewById(R.id.fl_right);

			Holder holder = new Holder();
			holder.daily_gird_img_left = daily_gird_img_left;
			holder.daily_title_left = daily_title_left;
			holder.dialog_left = dialog_left;
			holder.daily_gird_img_right = daily_gird_img_right;
			holder.daily_title_right = daily_title_right;
			holder.dialog_right = dialog_right;
			holder.fl_left = fl_left;
			holder.fl_right = fl_right;

			convertView.setTag(holder);
		} else {
			Holder holder = (Holder) convertView.getTag();
			daily_gird_img_left = holder.daily_gird_img_left;
			daily_title_left = holder.daily_title_left;
			dialog_left = holder.dialog_left;
			daily_gird_img_right = holder.daily_gird_img_right;
			daily_title_right = holder.daily_title_right;
			dialog_right = holder.dialog_right;
			fl_left = holder.fl_left;
			fl_right = holder.fl_right;
		}
		
		final RecommentBean daily_left = list.get(position * 2);// 左边的数据，（0,2,4,6...）
		String mm_left = DateUtils.getMonth(daily_left.getUpdatetime());
		String em_left = DateUtils.getEnglish(mm_left);
		String day_left = DateUtils.getDay(daily_left.getUpdatetime());
		// The cell text is the title, a line break, then the month text from DateUtils.getEnglish
		// and the day.
		daily_title_left.setText(daily_left.getTitle()+"\n"+em_left+" "+day_left);
		mImageLoader.displayImage(daily_left.getThumb(),
				daily_gird_img_left,options);
		
		// Left taps are caught on the image view and right taps on the whole right frame; both
		// listeners are replaced on every bind, so a recycled row opens the item it now shows.
		daily_gird_img_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SecondItemArticleActivity.class);
				String fid = daily_left.getId();
				intent.putExtra("fid", fid);
				intent.putExtra("title", daily_left.getTitle());
				intent.putExtra("thumb", daily_left.getThumb());
				context.startActivity(intent);
			}
		});
		// Example: with 5 items, row 2 shows item 4 on the left, and because 5 is not below 5 the
		// right cell takes the blank branch.
		if (position * 2 + 1 < list.size()) {// 右边的数据，（1,3,5,7...）
			final RecommentBean daily_right = list.get(position * 2 + 1);
			
			fl_right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,SecondItemArticleActivity.class);
					String fid = daily_right.getId();
					intent.putExtra("fid", fid);
					intent.putExtra("title", daily_right.getTitle());
					intent.putExtra("thumb", daily_right.getThumb());
					context.startActivity(intent);
				}
			});
			String em_right = DateUtils.getEnglish(DateUtils.getMonth(daily_right.getUpdatetime()));
			String day_right = DateUtils.getDay(daily_right.getUpdatetime());
			daily_title_right.setText(daily_right.getTitle()+"\n"+em_right+" "+day_right);
			// A row that showed a padding cell gets the layout's background back.
			daily_title_right.setBackgroundColor(Color.parseColor("#99000000"));
			mImageLoader.displayImage(daily_right.getThumb(), daily_gird_img_right,
					options);
		} else {// 当前为左边，右边一个数据占一个位置,将右边的数据置空
			daily_title_right.setText("");// 右边数据为空
			daily_title_right.setBackgroundColor(Color.parseColor("#00ffffff"));// 设置透明

			// Clearing the bitmap and setting an empty listener stop a recycled row from showing,
			// or opening, the item that was in its right cell before.
			daily_gird_img_right.setImageBitmap(null);
			fl_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
		return convertView;
	}
	
	/**
	 * Caches the views of one two-cell row and is stored as the row's tag.
	 */
	static class Holder {
		ImageView daily_gird_img_left;
		ImageView daily_gird_img_right;
		TextView daily_title_left;
		TextView daily_title_right;
		FrameLayout fl_left;
		FrameLayout fl_right;
		ProgressBar dialog_left;
		ProgressBar dialog_right;
	}
}
