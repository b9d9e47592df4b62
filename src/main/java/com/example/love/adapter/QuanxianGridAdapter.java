/*
 * Fills grid cells from a list of QuanxianItem, each cell showing the item's resId image above its
 * text. As in the other adapters, a view holder kept in the cell's tag lets recycled cells skip
 * the lookups, and the position serves as the item id.
 */
package com.example.love.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.love.bean.QuanxianItem;
import com.example.lovewatch.R;

import java.util.List;

/**
 * 操作（分享）对话框的GridView适配器：图标 + 文字
 */
public class QuanxianGridAdapter extends BaseAdapter {
	private Context context;
	private List<QuanxianItem> list;
	private LayoutInflater inflater;

	public QuanxianGridAdapter(Context context, List<QuanxianItem> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public QuanxianItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuanxianItem item = list.get(position);
		viewHoled viewholed;
		if (convertView == null) {
			viewholed = new viewHoled();
			// A cell is inflated only when the grid passes no recycled view; otherwise the cached
			// holder is reused.
			convertView = inflater.inflate(R.layout.item_grid_quanxian, null);
			viewholed.mIcon = (ImageView) convertView.findViewById(R.id.iv);
			viewholed.mText = (TextView) convertView.findViewById(R.id.tv_center);
			convertView.setTag(viewholed);
		} else {
			viewholed = (viewHoled) convertView.getTag();
		}
		// Both the image and the text are set on every bind, so a recycled cell never keeps the
		// last item's content.
		viewholed.mIcon.setImageResource(item.resId);
		viewholed.mText.setText(item.text);
		return convertView;
	}

	public static class viewHoled {
		ImageView mIcon;
		TextView mText;
	}
}
