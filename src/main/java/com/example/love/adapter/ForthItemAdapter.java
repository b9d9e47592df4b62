/*
 * Feeds a two-column grid of forum boards grouped by their parent board (fup), with each group
 * starting on its own row. The constructor sets up an xUtils BitmapUtils loader; getNewList then
 * sorts beans against six fixed parent ids, pads each odd-length group with a null, and joins the
 * groups into mList, with num1..num6 tracking the padded group sizes. getView binds the pair at
 * indexes 2·position and 2·position+1 and shows a header where a later group begins. Clicking a
 * non-null slot starts ForthZuiHouActivity with that board's name, fid and moderator list.
 */
package com.example.love.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.love.activity.ForthZuiHouActivity;
import com.example.love.bean.ForthItemBean;
import com.example.lovewatch.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌市场模块的GridView的适配器
 *
 */
public class ForthItemAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Padded group sizes; only the first five feed the header test in getView.
	 */
	private int num1;// 顶奢
	private int num2;// 经典奢华
	private int num3;// 豪华
	private int num4;// 智能手表
	private int num5;// 传统
	private int num6;// 爱表族

	/**
	 * Parent ids matched against each bean's fup; their order sets the group order in mList and
	 * the labels in getShowText.
	 */
	private String fid1 = "8"; // 顶级奢华品牌专区
	private String fid2 = "34";// 经典奢华品牌
	private String fid3 = "44";// 经典豪华品牌
	private String fid4 = "236";// 智能手表论坛
	private String fid5 = "56";// 平易近人的传统品牌
	private String fid6 = "108";// 爱表族表生活
	private BitmapUtils bitmapUtils;

	private List<ForthItemBean> mList1 = new ArrayList<ForthItemBean>();// 顶奢品牌
	private List<ForthItemBean> mList2 = new ArrayList<ForthItemBean>();// 经典奢华
	private List<ForthItemBean> mList3 = new ArrayList<ForthItemBean>();// 经典豪华
	private List<ForthItemBean> mList4 = new ArrayList<ForthItemBean>();// 智能手表
	private List<ForthItemBean> mList5 = new ArrayList<ForthItemBean>();// 传统
	private List<ForthItemBean> mList6 = new ArrayList<ForthItemBean>();// 爱表族

	/**
	 * 加入null元素后的数据源
	 */
	private List<ForthItemBean> mList = new ArrayList<ForthItemBean>();

	public ForthItemAdapter(Context context, List<ForthItemBean> list) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// 初始化图片加载器
		bitmapUtils = new BitmapUtils(context);
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at the
		// cost of alpha.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.img_remmend_mo);
		// 处理数据源，使每个版块单独为一行
		getNewList(list);
	}

	/**
	 * 该方法的作用是，将一行中，分类不相同的商品添加null元素
	 * 
	 * @param beans
	 */
	private void getNewList(List<ForthItemBean> beans) {
		// 清空数据源
		mList.clear();
		mList1.clear();
		mList2.clear();
		mList3.clear();
		mList4.clear();
		mList5.clear();
		mList6.clear();

		

		// Beans whose fup matches none of the six ids are dropped.
		for (ForthItemBean forthItemBean : beans) {
			if (fid1.equals(forthItemBean.fup)) {
				mList1.add(forthItemBean);
				num1++;
			} else if (fid2.equals(forthItemBean.fup)) {
				mList2.add(forthItemBean);
				num2++;
			} else if (fid3.equals(forthItemBean.fup)) {
				mList3.add(forthItemBean);
				num3++;
			} else if (fid4.equals(forthItemBean.fup)) {
				mList4.add(forthItemBean);
				num4++;
			} else if (fid5.equals(forthItemBean.fup)) {
				mList5.add(forthItemBean);
				num5++;
			} else if (fid6.equals(forthItemBean.fup)) {
				// 排除指定的论坛
				if (!"217".equals(forthItemBean.fid)
						&& !"108".equals(forthItemBean.fid)
						&& !"201".equals(forthItemBean.fid)
						&& !"110".equals(forthItemBean.fid)) {
					// Only sixth-group boards whose fid is not 217, 108, 201 or 110 are kept and
					// counted in num6.
					mList6.add(forthItemBean);
					num6++;
				}
			}
		}

		// 如果各自List的长度是奇数，那么就要再添加一个空的元素null
		if (mList1.size() % 2 == 1) {
			// Example: five boards under fid1 give mList1 of six entries with a trailing null and
			// num1 = 6, i.e. three full rows.
			num1++;
			mList1.add(null);
		}
		mList.addAll(mList1);

		if (mList2.size() % 2 == 1) {
			num2++;
			mList2.add(null);
		}
		mList.addAll(mList2);

		if (mList3.size() % 2 == 1) {
			num3++;
			mList3.add(null);
		}
		mList.addAll(mList3);

		if (mList4.size() % 2 == 1) {
			num4++;
			mList4.add(null);
		}
		mList.addAll(mList4);

		if (mList5.size() % 2 == 1) {
			num5++;
			mList5.add(null);
		}
		mList.addAll(mList5);

		if (mList6.size() % 2 == 1) {
			num6++;
			mList6.add(null);
		}
		mList.addAll(mList6);
	}

	/**
	 * 实际上getCount返回的应该是主界面GridView的item项数，即是这里mList的size/2
	 */
	@Override
	public int getCount() {
		// Two slots per row, and padding keeps mList's size even.
		return mList.size() / 2;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final ViewHolder holder;
		// A recycled row reuses the ViewHolder stored in its tag.
		if (view == null) {
			view = View.inflate(context, R.layout.third_gridview_item, null);
			holder = new ViewHolder();
			holder.tv_pinpai = (TextView) view.findViewById(R.id.tv_pinpai);
			holder.iv_left = (ImageView) view.findViewById(R.id.iv_left);
			holder.iv_right = (ImageView) view.findViewById(R.id.iv_right);
			holder.tv_name_left = (TextView) view
					.findViewById(R.id.tv_name_left);
			holder.tv_name_right = (TextView) view
					.findViewById(R.id.tv_name_right);
			holder.tv_num_left = (TextView) view.findViewById(R.id.tv_num_left);
			holder.tv_num_right = (TextView) view
					.findViewById(R.id.tv_num_right);
			holder.rl_left = (RelativeLayout) view.findViewById(R.id.rl_left);
			holder.rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);
			// Captured at inflation, before any padding cell turns it transparent, so a row later
			// showing a real board can restore it.
			holder.bg_right = holder.rl_right.getBackground();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		
		// 设置中间显示文本
		if ((num1 / 2 != 0 && position == num1 / 2)
				|| ((num1 + num2) / 2 != 0 && position == (num1 + num2) / 2)
				|| ((num1 + num2 + num3) / 2 != 0 && position == (num1 + num2
						+ num3) / 2)
				|| ((num1 + num2 + num3 + num4) / 2 != 0 && position == (num1
						+ num2 + num3 + num4) / 2)
				|| ((num1 + num2 + num3 + num4 + num5) / 2 != 0 && position == (num1
						+ num2 + num3 + num4 + num5) / 2)) {
			// Headers appear only where groups 2 to 6 begin, at the halved running counts; the !=
			// 0 checks stop row 0 from matching when earlier groups are empty, so row 0 never gets
			// a header. Example: num1 = 4, num2 = 2 puts headers on rows 2 and 3, labelled from
			// the left bean's fup.
			holder.tv_pinpai.setVisibility(View.VISIBLE);

			holder.tv_pinpai
					.setText(getShowText(mList.get(position * 2).fup));
		} else {
			// Must be hidden explicitly because a recycled row may have shown a header.
			holder.tv_pinpai.setVisibility(View.GONE);
		}

		// position位置左边的数据
		final ForthItemBean left = mList.get(position * 2);

		
		// The left slot is never null, since padding only ever falls at an odd index.
		bitmapUtils.display(holder.iv_left, left.icon);
		holder.tv_name_left.setText(left.name);
		holder.tv_num_left.setText(left.threads + "个主题");

		holder.rl_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ForthZuiHouActivity.class);
				intent.putExtra("name", left.name);
				intent.putExtra("bid", left.fid);
				// Non-empty moderators are split on tabs; an empty string yields an empty array
				// instead of the one-element [""] that split would return.
				if (!"".equals(left.moderators)) {
					String[] split = left.moderators.split("\t");
					intent.putExtra("moderators", split);
				} else {
					intent.putExtra("moderators", new String[] {});
				}
				context.startActivity(intent);
			}
		});

		// position位置右边的数据
		final ForthItemBean right = mList.get(position * 2 + 1);
		// Padding slot: texts cleared, background made transparent, and a no-op listener replaces
		// the recycled view's handler.
		if (right == null) {
			holder.tv_name_right.setText("");
			holder.tv_num_right.setText("");
			bitmapUtils.display(holder.iv_right, "");
			holder.rl_right.setBackgroundColor(Color.parseColor("#00ffffff"));
			holder.rl_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 什么都不做
				}
			});
		} else {
			// A row that showed a padding cell gets the layout's background back.
			holder.rl_right.setBackgroundDrawable(holder.bg_right);
			// Same extras as the left slot, taken from the right bean.
			holder.rl_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							ForthZuiHouActivity.class);
					intent.putExtra("name", right.name);
					intent.putExtra("bid", right.fid);
					if (!"".equals(right.moderators)) {
						String[] split = right.moderators.split("\t");
						intent.putExtra("moderators", split);
					} else {
						intent.putExtra("moderators", new String[] {});
					}
					context.startActivity(intent);
				}
			});

			// 设置数据
			
			bitmapUtils.display(holder.iv_right, right.icon);

			holder.tv_name_right.setText(right.name);
			holder.tv_num_right.setText(right.threads + "个主题");
		}

		return view;
	}

	/**
	 * Maps a fup to its group label; anything outside the six ids gives an empty string.
	 */
	public String getShowText(String num) {
		String temp = "";
		if (fid1.equals(num)) {
			temp = "顶级奢华品牌专区";
		} else if (fid2.equals(num)) {
			temp = "经典奢华品牌";
		} else if (fid3.equals(num)) {
			temp = "经典豪华品牌";
		} else if (fid4.equals(num)) {
			temp = "智能手表论坛";
		} else if (fid5.equals(num)) {
			temp = "平易近人的传统品牌";
		} else if (fid6.equals(num)) {
			temp = "爱表族 . 表 . 生活";
		}
		return temp;
	}

	/**
	 * Child views cached for one recycled row, plus the original right-hand background.
	 */
	private class ViewHolder {
		TextView tv_pinpai;
		ImageView iv_left;
		ImageView iv_right;
		TextView tv_name_left;
		TextView tv_name_right;
		TextView tv_num_left;
		TextView tv_num_right;
		RelativeLayout rl_left;
		RelativeLayout rl_right;
		Drawable bg_right;
	}
}
