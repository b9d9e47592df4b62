/*
 * Feeds a list of the user's posts, one row per UserPostsBean showing its subject, its dateline
 * formatted by DateUtils.getTime, and its reply count. getView inflates a row only when no
 * recycled view is offered and stores the three TextViews in a HoledView tag, so rebinding skips
 * the lookups. The adapter keeps the caller's list reference rather than a copy.
 */
package com.example.love.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.love.bean.UserPostsBean;
import com.example.love.utils.DateUtils;
import com.example.lovewatch.R;

import java.util.List;

/**
 * 我的帖子适配器
 * 
 */
public class UserPostsAdapter extends BaseAdapter {
	private Context context;
	private List<UserPostsBean> list;

	private LayoutInflater inflater;

	public UserPostsAdapter(Context context, List<UserPostsBean> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public UserPostsBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoledView holedView;

		if (convertView == null) {
			holedView = new HoledView();

			// Passing parent with false applies the parent's layout params without attaching the
			// row, since the list view adds rows itself.
			convertView = inflater.inflate(R.layout.i_f_user_posts_item, parent, false);

			holedView.mTitle = (TextView) convertView.findViewById(R.id.i_user_posts_title);
			holedView.mTime = (TextView) convertView.findViewById(R.id.i_user_posts_time);
			holedView.mCount = (TextView) convertView.findViewById(R.id.i_user_posts_count);

			convertView.setTag(holedView);
		} else {
			holedView = (HoledView) convertView.getTag();
		}

		UserPostsBean item = list.get(position);
		holedView.mTitle.setText(item.getSubject());

		// 时间转换
		String time = DateUtils.getTime(item.getDateline());

		holedView.mTime.setText(time);

		// The count is joined to a label, e.g. replies "12" shows "12 回复".
		holedView.mCount.setText(item.getReplies() + " 回复");
		return convertView;
	}

	public class HoledView {
		TextView mTitle;
		TextView mTime;
		TextView mCount;
	}

}
