/*
 * Binds a list of ThirdXiLieBean to third_xilie_item_listview rows, each showing the title, the
 * description, a watch count and a thumbnail. The caller's list is kept itself, so later changes
 * show after notifyDataSetChanged. xUtils BitmapUtils loads the thumbnails, with a placeholder
 * shown while each one loads.
 */
package com.example.love.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.love.bean.ThirdXiLieBean;
import com.example.lovewatch.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 品牌系列的Adapter，一行一个系列
 */
public class ThirdXiLieAdapter extends BaseAdapter {
	private List<ThirdXiLieBean> list;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	public ThirdXiLieAdapter(Context context, List<ThirdXiLieBean> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		// The placeholder image shown in a row until its thumbnail arrives.
		bitmapUtils.configDefaultLoadingImage(R.drawable.img_remmend_mo);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ThirdXiLieBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThirdXiLieBean item = list.get(position);
		viewHoled viewholed;
		// Inflate and cache the views only for a new row; recycled rows reuse the holder in their
		// tag.
		if (convertView == null) {
			viewholed = new viewHoled();
			convertView = inflater.inflate(R.layout.third_xilie_item_listview, null);
			viewholed.mIcon = (ImageView) convertView.findViewById(R.id.iv);
			viewholed.mTitle = (TextView) convertView.findViewById(R.id.tv_title);
			viewholed.mDescription = (TextView) convertView.findViewById(R.id.tv_description);
			viewholed.mNum = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(viewholed);
		} else {
			viewholed = (viewHoled) convertView.getTag();
		}
		viewholed.mTitle.setText(item.title);
		viewholed.mDescription.setText(item.description);
		// The count gets the suffix "只手表" added, so num 12 shows as "12只手表".
		viewholed.mNum.setText(item.num + "只手表");
		// Reloaded on each bind, so a recycled row does not keep the old series' image.
		bitmapUtils.display(viewholed.mIcon, item.thumb);
		return convertView;
	}

	public static class viewHoled {
		ImageView mIcon;
		TextView mTitle;
		TextView mDescription;
		TextView mNum;
	}
}
