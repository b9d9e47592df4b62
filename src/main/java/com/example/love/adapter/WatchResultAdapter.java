/*
 * Lists watch search results, one row per WatchSeekResultBean, with a thumbnail, title,
 * description and price. The constructor configures one xUtils BitmapUtils that every row shares.
 * getView passes each row's ImageView and thumb URL to it for asynchronous loading, while the
 * texts are set directly. Recycled rows are rebound through a viewHoled tag that caches the four
 * child views.
 */
package com.example.love.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.love.bean.WatchSeekResultBean;
import com.example.lovewatch.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 手表搜索结果的Adapter
 * 
 */
public class WatchResultAdapter extends BaseAdapter {
	private Context context;
	private List<WatchSeekResultBean> list;
	private LayoutInflater inflater;

	private BitmapUtils bitmapUtils;

	public WatchResultAdapter(Context context, List<WatchSeekResultBean> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);

		// The same drawable is used while loading and on failure, so the icon slot shows it until
		// a thumbnail arrives; RGB_565 below stores 2 bytes per pixel instead of ARGB_8888's 4,
		// halving thumbnail memory but dropping alpha.
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultAutoRotation(true);
		bitmapUtils.configDefaultLoadingImage(R.drawable.img_remmend_mo);
		// 加载失败的图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.img_remmend_mo);
		// 默认的bitmap 配置
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public WatchSeekResultBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WatchSeekResultBean item = list.get(position);
		viewHoled viewholed;
		if (convertView == null) {
			viewholed = new viewHoled();

			convertView = inflater.inflate(R.layout.i_m_watch_result_item, null);

			viewholed.mIcon = (ImageView) convertView.findViewById(R.id.i_m_watch_result_icon);
			viewholed.mTitle = (TextView) convertView.findViewById(R.id.i_m_watch_result_title);
			viewholed.mType = (TextView) convertView.findViewById(R.id.i_m_watch_result_type);
			viewholed.mPrice = (TextView) convertView.findViewById(R.id.i_m_watch_result_price);

			convertView.setTag(viewholed);

		} else {
			viewholed = (viewHoled) convertView.getTag();
		}

		viewholed.mTitle.setText(item.getTitle());
		// Price is prefixed with the yuan sign, e.g. price "2999" shows "￥2999"; a null price
		// shows "￥null" by string concatenation.
		viewholed.mPrice.setText("￥"+item.getPrice());
		viewholed.mType.setText(item.getDescription());

		// Called on every bind, so a recycled row's ImageView is pointed at the current item's
		// thumb URL.
		bitmapUtils.display(viewholed.mIcon, item.getThumb());

		return convertView;
	}

	public static class viewHoled {
		ImageView mIcon;
		TextView mTitle;
		TextView mType;
		TextView mPrice;
	}

}
