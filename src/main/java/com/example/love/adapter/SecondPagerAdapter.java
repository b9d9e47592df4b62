/*
 * Pages through SecondPagerEntries in a ViewPager, inflating one second_viewpager_item per page
 * that shows the thumbnail, day, month, title and description. Each page's view is also its key
 * object, so isViewFromObject compares by identity and destroyItem removes that same view from the
 * container.
 */
package com.example.love.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.love.activity.SecondItemArticleActivity;
import com.example.love.bean.SecondPagerBean;
import com.example.love.utils.DateUtils;
import com.example.lovewatch.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class SecondPagerAdapter extends PagerAdapter {
	private List<SecondPagerBean> lists;
	private Context context;
	private BitmapUtils bitmapUtils;
	public SecondPagerAdapter(Context context,List<SecondPagerBean> lists){
		this.context = context;
		this.lists = lists;
		bitmapUtils = new BitmapUtils(context);
	}
	@Override
	public int getCount() {
		return lists.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// A new view is inflated for each page; nothing is reused between instantiateItem calls.
		View view = View.inflate(context, R.layout.second_viewpager_item, null);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(context,SecondItemArticleActivity.class);
				 // The list is read by the captured position at click time, so a tap opens
				 // whatever bean is at that index at that moment.
				 String fid = lists.get(position).id;
					intent.putExtra("fid", fid);
					intent.putExtra("title", lists.get(position).title);
					intent.putExtra("thumb", lists.get(position).thumb);
					context.startActivity(intent);
			}
		});
		ImageView iv = (ImageView) view.findViewById(R.id.iv);
		// The xUtils BitmapUtils instance loads the thumb URL into the image view.
		bitmapUtils.display(iv, lists.get(position).thumb);
		TextView tv_day = (TextView) view.findViewById(R.id.tv_day);
		tv_day.setText(DateUtils.getDay(lists.get(position).updatetime));
		TextView tv_month = (TextView) view.findViewById(R.id.tv_month);
		String month = DateUtils.getMonth(lists.get(position).updatetime);
		tv_month.setText(DateUtils.getEnglish(month));
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(lists.get(position).title);
		TextView tv_desc =  (TextView) view.findViewById(R.id.tv_desc);
		tv_desc.setText(lists.get(position).description);
		// The view must be added to the container before it is returned, as PagerAdapter requires
		// of instantiateItem.
		container.addView(view);
		return view;
	}

}
