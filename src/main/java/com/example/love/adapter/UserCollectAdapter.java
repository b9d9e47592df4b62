/*
 * Shows the user's collected items one per row, with the title and the dateline formatted by
 * DateUtils.getTime. The count view of the row layout is always hidden.
 */
package com.example.love.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.love.bean.UserCollectBean;
import com.example.love.utils.DateUtils;
import com.example.lovewatch.R;

import java.util.List;

/**
 * 收藏列表适配器
 * 
 */

public class UserCollectAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<UserCollectBean> list;
	private Context context;

	public UserCollectAdapter(Context context, List<UserCollectBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public UserCollectBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoledView holedView;
		if(convertView==null){
			holedView = new HoledView();
			// Inflating against parent without attaching lets the row keep layout parameters
			// suited to the list.
			convertView = inflater.inflate(R.layout.i_f_user_posts_item, parent, false);
			holedView.mTitle = (TextView) convertView.findViewById(R.id.i_user_posts_title);
			holedView.mTime = (TextView) convertView.findViewById(R.id.i_user_posts_time);
			holedView.mCount = (TextView) convertView.findViewById(R.id.i_user_posts_count);
			convertView.setTag(holedView);
		}else{
			holedView = (HoledView) convertView.getTag();
		}
		UserCollectBean bean = list.get(position);
		holedView.mTitle.setText(bean.getTitle());
		// The raw dateline is turned into display text by DateUtils.getTime.
		String time = DateUtils.getTime(bean.getDateline());
		holedView.mTime.setText(time);
		// Hidden on each bind, so no row shows the count.
		holedView.mCount.setVisibility(View.GONE);
		return convertView;
	}
	
	/**
	 * Holds a row's three TextViews, stored in the view's tag.
	 */
	public class HoledView{
		TextView mTitle;
		TextView mTime;
		TextView mCount;
	}

	
}
