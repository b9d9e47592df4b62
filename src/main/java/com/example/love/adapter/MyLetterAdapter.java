/*
 * Lists MyLetterBean entries in the i_m_letter_item layout, showing each one's last author and
 * subject and reusing row views through a holder kept in the tag.
 */
package com.example.love.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.love.bean.MyLetterBean;
import com.example.lovewatch.R;

import java.util.List;

public class MyLetterAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MyLetterBean> list;
	private Context context;
	public MyLetterAdapter(Context context,List<MyLetterBean> list){
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyLetterBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyLetterBean bean = list.get(position);
		viewHoled holed = null;
		if (convertView == null) {
			holed = new viewHoled();
			// Passing parent with attachToRoot false gives the row its layout parameters from the
			// XML without adding it to the parent here.
			convertView = inflater.inflate(R.layout.i_m_letter_item, parent, false);
			holed.mName = (TextView) convertView.findViewById(R.id.i_m_letter_name);
			holed.mTitle = (TextView) convertView.findViewById(R.id.i_m_letter_title);
			convertView.setTag(holed);
		}else {
			holed = (viewHoled) convertView.getTag();
		}
		holed.mName.setText(bean.getLastauthor());
		holed.mTitle.setText(bean.getSubject());
		return convertView;
	}
	/**
	 * Holds a row's two text views, so findViewById runs only when a row is first inflated.
	 */
	public static class viewHoled{
		TextView mName;
		TextView mTitle;
	}

}
