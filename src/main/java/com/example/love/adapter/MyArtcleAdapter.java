/*
 * Binds a list of RecommentBean to first_xinwen_list_item rows, each showing the title, the
 * description, the date and a thumbnail. The adapter keeps the caller's list itself, so items the
 * caller appends appear after notifyDataSetChanged. A view holder kept in each row's tag lets
 * recycled rows skip the findViewById lookups.
 */
package com.example.love.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.love.bean.RecommentBean;
import com.example.love.utils.DateUtils;
import com.example.lovewatch.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 文章列表的Adapter，一行一篇文章
 */
public class MyArtcleAdapter extends BaseAdapter {
	private List<RecommentBean> list;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	public MyArtcleAdapter(Context context, List<RecommentBean> list) {
		// Keeps the caller's list itself, not a copy.
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		// This image shows in a row while its thumbnail is still loading.
		bitmapUtils.configDefaultLoadingImage(R.drawable.img_remmend_mo);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public RecommentBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since the items carry no stable numeric key.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommentBean item = list.get(position);
		viewHoled viewholed;
		// A row is inflated only the first time; a recycled row gets its holder back from the tag.
		if (convertView == null) {
			viewholed = new viewHoled();
			convertView = inflater.inflate(R.layout.first_xinwen_list_item, null);
			viewholed.mIcon = (ImageView) convertView.findViewById(R.id.iv);
			viewholed.mTitle = (TextView) convertView.findViewById(R.id.tv_title);
			viewholed.mDesc = (TextView) convertView.findViewById(R.id.tv_desc);
			viewholed.mTime = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(viewholed);
		} else {
			viewholed = (viewHoled) convertView.getTag();
		}
		viewholed.mTitle.setText(item.getTitle());
		viewholed.mDesc.setText(item.description);
		// The date text comes from updatetime through DateUtils.getOnlyDate.
		viewholed.mTime.setText(DateUtils.getOnlyDate(item.getUpdatetime()));
		// Called on every bind, so a recycled row loads the new item's thumbnail instead of
		// keeping the old one.
		bitmapUtils.display(viewholed.mIcon, item.getThumb());
		return convertView;
	}

	public static class viewHoled {
		ImageView mIcon;
		TextView mTitle;
		TextView mDesc;
		TextView mTime;
	}
}
