/*
 * Shows WatchDealerBean entries as expandable rows. Each row has a header with a title, an address
 * and a detail button, and a child panel that opens only for the selected row. selectItem records
 * taps in the selectItem and sign fields, and getView reads and resets them, so a tap shows on
 * screen only when getView next draws the rows. The open panel offers a direct call to the
 * dealer's number and a map screen for its address.
 */
package com.example.love.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.love.activity.BaiActivity;
import com.example.love.activity.WatchDealerIntroActivity;
import com.example.love.bean.WatchDealerBean;
import com.example.lovewatch.R;

import java.util.List;
import java.util.StringTokenizer;

public class ItemOpenAdapter extends BaseAdapter {
	private List<WatchDealerBean> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Position of the open row, or -1 when no row is open; sign is set to the same position when
	 * that row is tapped again, which marks it to close.
	 */
	private int selectItem = -1;
	private int sign = -1;

	public ItemOpenAdapter(Context context, List<WatchDealerBean> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WatchDealerBean bean = list.get(position);
		holedView holed = null;
		if (convertView == null) {
			holed = new holedView();
			convertView = inflater.inflate(R.layout.i_item_open_item, null);
			holed.mGroupTitle = (TextView) convertView
					.findViewById(R.id.i_f_watch_group_title);
			holed.mGroupName = (TextView) convertView
					.findViewById(R.id.i_f_watch_group_name);
			holed.mGroupBtn = (ImageButton) convertView
					.findViewById(R.id.i_f_watch_group_btn_details);
			holed.mItemChild = (LinearLayout) convertView
					.findViewById(R.id.i_item_open_child);
			holed.mChildTitle = (TextView) convertView
					.findViewById(R.id.i_f_watch_dealer_child_title);
			holed.mChildCall = (TextView) convertView
					.findViewById(R.id.i_f_watch_dealer_child_call);
			holed.mChildBtnCall = (LinearLayout) convertView
					.findViewById(R.id.i_f_watch_dealer_child_btn_call);
			holed.mChildBtnMap = (LinearLayout) convertView
					.findViewById(R.id.i_f_watch_dealer_child_btn_map);
			convertView.setTag(holed);
		} else {
			holed = (holedView) convertView.getTag();
		}
		holed.mGroupTitle.setText(bean.getTitle());
		holed.mGroupName.setText(bean.getBddizhi());
		// Keeping the button unfocusable lets taps on the rest of the row still reach the list
		// while the button handles its own clicks.
		holed.mGroupBtn.setFocusable(false);
		holed.mGroupBtn.setClickable(true);
		// Listeners are set again on every bind because a recycled row may still hold one bound to
		// another dealer.
		holed.mGroupBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						WatchDealerIntroActivity.class);
				intent.putExtra("bean", bean);
				context.startActivity(intent);

			}
		});
		if (selectItem == position) {
			// A second tap on the open row puts both fields back to -1 and hides the panel.
			// Example: selectItem(3) opens row 3; calling selectItem(3) again sets sign to 3, and
			// the next draw of row 3 closes it. If another row is picked before row 3 is redrawn,
			// sign stays 3, and a later tap on row 3 closes it at once.
			if (selectItem == sign) {
				sign = -1;
				selectItem = -1;
				holed.mItemChild.setVisibility(View.GONE);
			} else {
				holed.mItemChild.setVisibility(View.VISIBLE);
				holed.mChildTitle.setText(bean.getTitle());
				holed.mChildCall.setText(bean.getBddizhi());
				holed.mChildCall.setText(bean.getLianxidianhua());
				holed.mChildBtnCall.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 直接拨打电话
						String tel = "";
						// Several numbers may be separated by the full-width semicolon: the last one
						// is dialled. Otherwise the whole field is dialled.
						if (bean.getLianxidianhua().contains("；")) {
							String del = "；";
							StringTokenizer token = new StringTokenizer(
									bean.getLianxidianhua(), del);
							while (token.hasMoreTokens()) {
								tel = token.nextToken();
								System.out.println(tel);
							}
						} else {
							tel = bean.getLianxidianhua();
						}
						// ACTION_CALL dials straight away instead of opening the dialer and needs
						// the CALL_PHONE permission.
						Intent phone = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + tel));
						context.startActivity(phone);
					}
				});
				holed.mChildBtnMap.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent(context, BaiActivity.class);
						mIntent.putExtra("title", bean.getTitle());
						mIntent.putExtra("address", bean.getBddizhi());
						context.startActivity(mIntent);
					}
				});

			}

		} else {
			// Rows that are not selected are hidden explicitly, because a recycled view may come
			// from a row that was open.
			holed.mItemChild.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Only records the tap; nothing changes on screen until getView runs for the affected rows.
	 */
	public void selectItem(int item) {
		if (selectItem == item) {
			sign = item;
		} else {
			selectItem = item;
		}
	}

	public class holedView {
		TextView mGroupTitle;
		TextView mGroupName;
		ImageButton mGroupBtn;
		LinearLayout mItemChild;
		TextView mChildTitle;
		TextView mChildCall;
		LinearLayout mChildBtnCall;
		LinearLayout mChildBtnMap;

	}
}
