/*
 * Backs a brand list in which each WatchFirstListBean row shows its name and selected text, with
 * an icon shown or removed for every row at once by the isOne flag given to the constructor.
 * getView reuses recycled rows through a viewHoled tag caching the three child views. It copies
 * those views into locals so that both the fresh and the recycled branch bind the same way
 * afterwards.
 */
package com.example.love.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.love.bean.WatchFirstListBean;
import com.example.lovewatch.R;

import java.util.List;

/**
 * 品牌的Adapter
 * 
 */
public class WatchFirstListAdapter extends BaseAdapter {
	private Context context;
	private List<WatchFirstListBean> list;
	private LayoutInflater inflater;
	// 为true时显示图标
	private boolean isOne;

	public WatchFirstListAdapter(Context context, List<WatchFirstListBean> list, boolean isOne) {
		this.context = context;
		this.list = list;
		this.isOne = isOne;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public WatchFirstListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WatchFirstListBean item = list.get(position);

		TextView mTitle;
		TextView mSelected;
		ImageView icon;
		viewHoled viewholed;
		if (convertView == null) {
			viewholed = new viewHoled();

			convertView = inflater.inflate(R.layout.i_mwatch_first_list_item, null);

			mTitle = (TextView) convertView.findViewById(R.id.i_m_watch_first_list_title);
			mSelected = (TextView) convertView.findViewById(R.id.i_m_watch_first_list_selected);
			icon = (ImageView) convertView.findViewById(R.id.i_wactch_imageView1);

			viewholed.mTitle = mTitle;
			viewholed.mSelected = mSelected;
			viewholed.icon = icon;

			convertView.setTag(viewholed);

		} else {
			viewholed = (viewHoled) convertView.getTag();

			mTitle = viewholed.mTitle;
			mSelected = viewholed.mSelected;
			icon = viewholed.icon;
		}

		// Visibility is set on every bind, not only on inflation, so each row matches the flag;
		// GONE drops the icon from layout so the row collapses instead of leaving an empty gap.
		if (isOne) {
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}

		mTitle.setText(item.getName());
		mSelected.setText(item.getSelected());

		return convertView;
	}

	/**
	 * Static holder set as the row tag; being static it keeps no reference to the adapter.
	 */
	public static class viewHoled {
		TextView mTitle;
		TextView mSelected;

		ImageView icon;
	}

}
