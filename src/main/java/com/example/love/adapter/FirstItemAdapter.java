/*
 * Feeds a two-column grid in which each adapter row holds two beans and every category begins on a
 * new row. The constructor sorts the incoming beans into four lists by typeid, pads each
 * odd-length list with a null so it fills whole rows, and joins them into mList, leaving the
 * counters num1..num4 equal to those padded sizes. getView reads the pair at indexes 2·position
 * and 2·position+1 and uses the counters to place category headers. It loads thumbnails through
 * the image loader set up in initImageLoader, and on a click opens an article or a thread screen,
 * chosen by the bean's url.
 */
package com.example.love.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.love.activity.FirstItemArticleActivity;
import com.example.love.activity.ForumContentActivity;
import com.example.love.bean.FirstItemBean;
import com.example.lovewatch.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的GridView适配器
 *
 */
public class FirstItemAdapter extends BaseAdapter {

	/**
	 * Kept for inflating rows and for starting activities from the click handlers.
	 */
	private Context context;

	private LayoutInflater inflater;

	/**
	 * Per-category counts including the padding null; they are raised only in getNewList and never
	 * reset, and getView halves their running sums to find where each category starts.
	 */
	private int num1;
	private int num2;
	private int num3;
	private int num4;

	/**
	 * Buckets filled by getNewList; beans whose typeid is not "1" to "4" land in none of them and
	 * are dropped.
	 */
	private List<FirstItemBean> mList1 = new ArrayList<FirstItemBean>();// 顶级奢华
	private List<FirstItemBean> mList2 = new ArrayList<FirstItemBean>();// 经典奢华
	private List<FirstItemBean> mList3 = new ArrayList<FirstItemBean>();// 经典豪华
	private List<FirstItemBean> mList4 = new ArrayList<FirstItemBean>();// 亲民传统

	/**
	 * 加入null元素后的数据源
	 */
	private List<FirstItemBean> mList = new ArrayList<FirstItemBean>();

	/**
	 * The list is only read, never stored, so later changes to it do not reach the grid; it must
	 * not be null.
	 */
	public FirstItemAdapter(Context context, List<FirstItemBean> list) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// 处理数据源，使每个种类单独为一行，分别是顶级奢华、经典奢华、经典豪华、亲民传统
		getNewList(list);
		// 初始化图片加载策略
		initImageLoader();
	}

	/**
	 * 初始化图片加载器的方法
	 */
	private void initImageLoader() {
		// ImageLoader is a process-wide singleton, so the configuration below applies to every
		// caller in the app, not just this adapter.
		mImageLoader = ImageLoader.getInstance();

		// 初始化加载图片的策略
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				// 加载图片
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache()).build();

		// Three worker threads at below-normal priority, a LIFO queue so the most recently
		// requested images load first, one cached size per image in memory, MD5-named disk files
		// and a weakly referenced memory cache.
		ImageLoader.getInstance().init(config);

		// One placeholder stands in for an empty url, a failed load and a load in progress;
		// EXACTLY_STRETCHED scales to the target view, and results are cached in memory and on
		// disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_remmend_mo)
				// 没图时设置的图片
				.showImageOnFail(R.drawable.img_remmend_mo)
				.showImageOnLoading(R.drawable.img_remmend_mo)
				// 加载中设置的图片
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * options and mImageLoader are set only by initImageLoader, which the constructor runs before
	 * any row can be bound.
	 */
	private DisplayImageOptions options;

	private ImageLoader mImageLoader;

	/**
	 * 该方法的作用是，将一行中，分类不相同的商品添加null元素
	 * 
	 * @param beans
	 */
	private void getNewList(List<FirstItemBean> beans) {
		// 清空数据源
		mList.clear();
		// The counters are not cleared with the lists, so the results are correct only for a
		// single call, which is how the constructor uses this method.
		mList1.clear();
		mList2.clear();
		mList3.clear();
		mList4.clear();

		for (int i = 0; i < beans.size(); i++) {

			// Comparing with the literal first means a null typeid simply matches no category
			// instead of throwing.
			if ("1".equals(beans.get(i).typeid)) {
				// 顶级奢华
				num1++;
				mList1.add(beans.get(i));
				continue;
			} else if ("2".equals(beans.get(i).typeid)) {
				// 经典奢华
				num2++;
				mList2.add(beans.get(i));
				continue;
			} else if ("3".equals(beans.get(i).typeid)) {
				// 经典豪华
				num3++;
				mList3.add(beans.get(i));
				continue;
			} else if ("4".equals(beans.get(i).typeid)) {
				// 亲民传统
				num4++;
				mList4.add(beans.get(i));
				continue;
			}
		}

		// 如果各自List的长度是奇数，那么就要再添加一个空的元素null
		if (mList1.size() % 2 == 1) {
			// Example: three typeid-1 beans give mList1 = [a, b, c, null] and num1 = 4, so the
			// category fills exactly two rows and the next one starts at index 4 of mList.
			num1++;
			mList1.add(null);
		}
		// Appending in order 1, 2, 3, 4 fixes the on-screen category order and must match the
		// running sums getView uses for headers.
		mList.addAll(mList1);

		if (mList2.size() % 2 == 1) {
			num2++;
			mList2.add(null);
		}
		mList.addAll(mList2);

		if (mList3.size() % 2 == 1) {
			num3++;
			mList3.add(null);
		}
		mList.addAll(mList3);

		if (mList4.size() % 2 == 1) {
			num4++;
			mList4.add(null);
		}
		mList.addAll(mList4);
	}

	/**
	 * 实际上getCount返回的应该是主界面GridView的item项数，即是这里mList的size/2
	 */
	@Override
	public int getCount() {
		// Padding keeps mList's size even, so halving loses no slot; e.g. 6 entries give 3 rows.
		return mList.size() / 2;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean; data has to be read from mList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView tv_cate;// 中间的显示类型
		RelativeLayout rl_left;// 左边的相对布局
		RelativeLayout rl_right;// 右边的相对布局
		ImageView daily_gird_img_left;// 左边的图片
		TextView daily_title_left;// 左边的标题
		ProgressBar dialog_left;// 左边的进度条
		ImageView daily_gird_img_right;// 右边的图片
		TextView daily_title_right;// 右边的标题
		ProgressBar dialog_right;// 右边的进度条

		// Rows are recycled; the Holder stored with setTag caches the child lookups so a reused
		// row skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.first_item_double, null);
			tv_cate = (TextView) convertView.findViewById(R.id.tv_cate);
			rl_left = (RelativeLayout) convertView.findViewById(R.id.rl_left);
			rl_right = (RelativeLayout) convertView.findViewById(R.id.rl_right);

			daily_gird_img_left = (ImageView) convertView.findViewById(R.id.daily_gird_img_left);
			daily_title_left = (TextView) convertView.findViewById(R.id.daily_gird_info_left);
			dialog_left = (ProgressBar) convertView.findViewById(R.id.loading_left);

			daily_gird_img_right = (ImageView) convertView.findViewById(R.id.daily_gird_img_right);
			daily_title_right = (TextView) convertView.findViewById(R.id.daily_gird_info_right);
			dialog_right = (ProgressBar) convertView.findViewById(R.id.loading_right);
			Holder holder = new Holder();
			holder.tv_cate = tv_cate;
			holder.rl_left = rl_left;
			holder.rl_right = rl_right;
			holder.daily_gird_img_left = daily_gird_img_left;
			holder.daily_title_left = daily_title_left;
			holder.dialog_left = dialog_left;
			holder.daily_gird_img_right = daily_gird_img_right;
			holder.daily_title_right = daily_title_right;
			holder.dialog_right = dialog_right;
			convertView.setTag(holder);
		} else {
			Holder holder = (Holder) convertView.getTag();

			tv_cate = holder.tv_cate;
			rl_left = holder.rl_left;
			rl_right = holder.rl_right;
			daily_gird_img_left = holder.daily_gird_img_left;
			daily_title_left = holder.daily_title_left;
			dialog_left = holder.dialog_left;
			daily_gird_img_right = holder.daily_gird_img_right;
			daily_title_right = holder.daily_title_right;
			dialog_right = holder.dialog_right;
		}

		// 显示中间分割的文本
		if (position == 0 || position == num1 / 2
				|| position == (num1 + num2) / 2
				|| position == (num1 + num2 + num3) / 2) {
			// Headers show on row 0 and on each row where a later category starts. Example: num1 =
			// 4, num2 = 2, num3 = 2 gives headers on rows 0, 2 and 3, labelled from the left
			// bean's typeid.
			tv_cate.setVisibility(View.VISIBLE);
			tv_cate.setText(getShowText(mList.get(position * 2).typeid));
		} else {
			// Must be hidden explicitly because a recycled row may have shown a header before.
			tv_cate.setVisibility(View.GONE);
		}

		// 左边
		final FirstItemBean daily_left = mList.get(position * 2);
		// The left slot is never null: each padded category has even length, so padding only ever
		// sits at an odd index.
		daily_title_left.setText(daily_left.title);
		mImageLoader.displayImage(daily_left.thumb, daily_gird_img_left,
				options);

		rl_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到文章详情页面
				if (!daily_left.url.contains("thread")) {
					// Without "thread" in the url, the text after the last underscore up to the
					// first dot becomes fid; e.g. "a_b_17.html" yields "17".
					Intent intent = new Intent(context, FirstItemArticleActivity.class);
					String[] strs = daily_left.url.split("_");
					String[] strs2 = strs[strs.length - 1].split("\\.");
					String fid = strs2[0];
					System.out.println("><>>>>>>>>>>>>>>>....fid:" + fid);
					intent.putExtra("fid", fid);
					context.startActivity(intent);
				} else {
					// Thread urls pass the second "-"-separated piece as tid, e.g.
					// "thread-42-1-1.html" gives "42".
					String tid = daily_left.url.split("-")[1];
					// 跳转到帖子详情页面
					ForumContentActivity.startMe(context, daily_left.title,
							tid, "");
				}
			}
		});

		// 右边
		final FirstItemBean daily_right = mList.get(position * 2 + 1);
		if (daily_right == null) {
			daily_title_right.setText("");
			// "#00ffffff" has zero alpha, so the title area of the padding slot is fully
			// transparent.
			daily_title_right.setBackgroundColor(Color.parseColor("#00ffffff"));
			// Cancelling stops a load started earlier for this recycled view from filling the
			// empty slot after it has been cleared.
			mImageLoader.cancelDisplayTask(daily_gird_img_right);
			daily_gird_img_right.setImageBitmap(null);
			// Replaces whatever listener the recycled view carried, so tapping the empty slot does
			// nothing.
			rl_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 什么都不做
				}
			});

		} else {
			daily_title_right.setText(daily_right.title);
			// A row that showed a padding cell gets the layout's background back.
			daily_title_right.setBackgroundColor(Color.parseColor("#ffffffff"));
			mImageLoader.displayImage(daily_right.thumb, daily_gird_img_right,
					options);

			rl_right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 跳转到文章详情或者帖子详情页面
					if (!daily_right.url.contains("thread")) {
						// Same url parsing as the left slot; the printouts only trace the split
						// pieces to standard output.
						Intent intent = new Intent(context, FirstItemArticleActivity.class);
						String[] strs = daily_right.url.split("_");
						System.out.println(">>>>.........-----------length:" + strs.length);
						for(String str: strs) {
							System.out.println("..........>>>......" + str);
						}
						String[] strs2 = strs[strs.length - 1].split("\\.");
						System.out.println(">>>>.........-----------length2:" + strs2.length);
						String fid = strs2[0];
						System.out.println("><>>>>>>>>>>>>>>>....fid:" + fid);
						intent.putExtra("fid", fid);
						context.startActivity(intent);
					} else {
						String tid = daily_right.url.split("-")[1];
						System.out.println(">>>>>>.........................>>>.....QQ:tid: " + tid);
						// 跳转到帖子详情页面
						ForumContentActivity.startMe(context,
								daily_right.title, tid, "");
					}
				}
			});
		}

		return convertView;
		
	}

	/**
	 * Maps typeid "1" to "4" to a header label; any other value, including null, gives an empty
	 * string.
	 */
	public String getShowText(String num) {
		String temp = "";
		if ("1".equals(num)) {
			temp = "顶级奢华";
		} else if ("2".equals(num)) {
			temp = "经典奢华";
		} else if ("3".equals(num)) {
			temp = "经典豪华";
		} else if ("4".equals(num)) {
			temp = "亲民传统";
		}
		return temp;
	}

	/**
	 * Child views cached for one recycled row; the two progress bars are looked up and stored but
	 * not otherwise used by getView.
	 */
	static class Holder {
		TextView tv_cate;// 中间的显示类型
		RelativeLayout rl_left;// 左边的相对布局
		RelativeLayout rl_right;// 右边的相对布局
		ImageView daily_gird_img_left;// 左边的图片
		TextView daily_title_left;// 左边的标题
		ProgressBar dialog_left;// 左边的进度条
		ImageView daily_gird_img_right;// 右边的图片
		TextView daily_title_right;// 右边的标题
		ProgressBar dialog_right;// 右边的进度条
	}

}
