/*
 * Sorts ThirdItemBean entries by pinpaifenleiid into five groups, "6" through "10" in that fixed
 * order. Each odd-sized group is padded with a null, and the groups are joined into mList, so
 * every two-cell row holds entries of one group only. Entries with any other id are dropped.
 * getView binds mList[2n] and mList[2n+1] to row n and shows a category header on rows where
 * num1..num4 say a later group begins. A null right entry becomes a transparent cell that ignores
 * taps. Taps on filled cells open ThirdItemDetailActivity with the entry's id and cname, and
 * thumbnails load through xUtils BitmapUtils.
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

import com.example.love.activity.ThirdItemDetailActivity;
import com.example.love.bean.ThirdItemBean;
import com.example.lovewatch.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ThirdItemAdapter extends BaseAdapter {

	/**
	 * One list per category id; each is emptied and refilled in getNewList.
	 */
	private List<ThirdItemBean> mList1 = new ArrayList<ThirdItemBean>();
	private List<ThirdItemBean> mList2 = new ArrayList<ThirdItemBean>();
	private List<ThirdItemBean> mList3 = new ArrayList<ThirdItemBean>();
	private List<ThirdItemBean> mList4 = new ArrayList<ThirdItemBean>();
	private List<ThirdItemBean> mList5 = new ArrayList<ThirdItemBean>();
	/**
	 * The five padded groups joined in order. Its size is always even, and nulls appear only at
	 * odd indexes.
	 */
	private List<ThirdItemBean> mList = new ArrayList<ThirdItemBean>();
	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	/**
	 * Group sizes after padding, so each is even; getNewList runs only from the constructor.
	 * getView sums these counts to find the rows where groups begin.
	 */
	private int num1; //顶级奢华 num1 个
	private int num2;//经典奢华 
	private int num3;//经典豪华
	private int num4;//亲民传统
	private int num5;//时尚奢华
	
	public ThirdItemAdapter(Context context, List<ThirdItemBean> list) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		// RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.img_remmend_mo);
		getNewList(list);
	}
	/**
	 *  将list按品牌分类，每类补齐为偶数个
	 * @param list
	 */
	
	private void getNewList(List<ThirdItemBean> list) {
			mList.clear();
			mList1.clear();
			mList2.clear();
			mList3.clear();
			mList4.clear();
			mList5.clear();
		// An entry whose id is not one of "6" to "10" matches no branch and is left out of mList.
		for(int i = 0 ; i < list.size(); i ++){
			//顶级奢华
			if("6".equals(list.get(i).pinpaifenleiid)){
				num1 ++;
				mList1.add(list.get(i));//6
			}
			// 经典奢华
			if("7".equals(list.get(i).pinpaifenleiid)){
				num2 ++;
				mList2.add(list.get(i));//7
			}
			//经典豪华
			if("8".equals(list.get(i).pinpaifenleiid)){
				num3 ++;
				mList3.add(list.get(i));//8
			}
			//亲民传统
			if("9".equals(list.get(i).pinpaifenleiid)){
				num4 ++;
				mList4.add(list.get(i));//9
			}
			//时尚奢华
			if("10".equals(list.get(i).pinpaifenleiid)){
				num5 ++;
				mList5.add(list.get(i));//10
			}
		}
		// Example: three entries with id "6" become [a, b, c, null] and num1 becomes 4, so c sits
		// alone in the left cell of the group's second row.
		if(mList1.size()%2 == 1){
			System.out.println(">>>>>>>>>......list1 size1 : "+mList1.size());
			num1++;
			mList1.add(null);
		}
		mList.addAll(mList1);
		if(mList2.size()%2 == 1){
			System.out.println(">>>>>>>>>......list1 size2 : "+mList2.size());
			num2++;
			mList2.add(null);
		}
		mList.addAll(mList2);
		if(mList3.size()%2 == 1){
			System.out.println(">>>>>>>>>......list1 size3 : "+mList3.size());
			num3++;
			mList3.add(null);
		}
		mList.addAll(mList3);
		if(mList4.size()%2 == 1){
			System.out.println(">>>>>>>>>......list1 size4 : "+mList4.size());
			num4++;
			mList4.add(null);
		}
		mList.addAll(mList4);
		if(mList5.size()%2 == 1){
			System.out.println(">>>>>>>>>......list1 size4 : "+mList5.size());
			num5++;
			mList5.add(null);
		}
		mList.addAll(mList5);
		
	}
	//需要考虑每个品牌分类的数目会不会为奇数的问题
	@Override
	public int getCount() {
		// The division is exact because every group, and therefore mList, has an even size.
		return mList.size()/2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 定义一个ViewHolder，用于缓存UI组件
		ViewHolder viewHolder = null;
		View convertView1 = null;
		if (convertView == null)
		{
			// 获取listView对应的layout组件
			convertView1 = View.inflate(context, R.layout.third_gridview_item, null); 
			// 初始化viewHolder
			viewHolder = new ViewHolder();
			viewHolder.tv_pinpai = (TextView) convertView1.findViewById(R.id.tv_pinpai);
			viewHolder.iv_left = (ImageView) convertView1.findViewById(R.id.iv_left);
			viewHolder.iv_right = (ImageView) convertView1.findViewById(R.id.iv_right);
			viewHolder.tv_name_left = (TextView) convertView1.findViewById(R.id.tv_name_left);
			viewHolder.tv_name_right = (TextView) convertView1.findViewById(R.id.tv_name_right);
			
			viewHolder.tv_num_left = (TextView) convertView1.findViewById(R.id.tv_num_left);
			viewHolder.tv_num_right = (TextView) convertView1.findViewById(R.id.tv_num_right);
			
			viewHolder.rl_left = (RelativeLayout) convertView1.findViewById(R.id.rl_left);
			viewHolder.rl_right = (RelativeLayout) convertView1.findViewById(R.id.rl_right);
			viewHolder.bg_right = viewHolder.rl_right.getBackground();

			// 保存ViewHolder
			convertView1.setTag(viewHolder);
		}
		else
		{
			// 复用已缓存的ViewHolder
			convertView1 = convertView;
			viewHolder = (ViewHolder) convertView1.getTag();
		}
		// Matches the rows where groups 2 to 5 start. With num1 = 4, num2 = 2, num3 = 0 and num4 =
		// 6, headers show on rows 2, 3 and 6. An empty group shares its boundary with the next
		// group, and the header text comes from the left entry's category, so the label names the
		// group actually shown on that row.
		if(position == num1/2 || position == (num1+num2)/2 || position == (num1+num2+num3)/2
				|| position == (num1+num2+num3+num4)/2){
			viewHolder.tv_pinpai.setVisibility(View.VISIBLE);
			viewHolder.tv_pinpai.setText(getShowText(mList.get(position*2).pinpaifenleiid));
		}else{
			viewHolder.tv_pinpai.setVisibility(View.GONE);
		}
		// Never null: each group starts at an even index, and a padding null is appended only at
		// the end of an odd-sized group, which is an odd index.
		final ThirdItemBean left = mList.get(position*2);
		bitmapUtils.display(viewHolder.iv_left, left.thumb);
		viewHolder.tv_name_left.setText(left.cname);
		viewHolder.tv_num_left.setText(left.biaonum + "只手表");
		// Set on every bind so that a recycled row opens its current entry.
		viewHolder.rl_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,ThirdItemDetailActivity.class);
				intent.putExtra("fid", left.id);
				intent.putExtra("title", left.cname);
				context.startActivity(intent);
			}
		});
		
		
		// Null only for the padding entry of an odd-sized group.
		final ThirdItemBean right = mList.get(position*2+1);
		if(right == null){
			viewHolder.tv_name_right.setText("");
			viewHolder.tv_num_right.setText("");
			bitmapUtils.display(viewHolder.iv_right, "");
			// A fully transparent colour hides the cell background for the padding slot; the other
			// branch restores bg_right.
			viewHolder.rl_right.setBackgroundColor(Color.parseColor("#00ffffff"));
			// Replaces any listener left from a filled use of this recycled row, so the blank cell
			// ignores taps.
			viewHolder.rl_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
		}else{
			viewHolder.rl_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,ThirdItemDetailActivity.class);
					intent.putExtra("fid", right.id);
					intent.putExtra("title", right.cname);
					context.startActivity(intent);
				}
			});
			// A row that showed a padding cell gets the layout's background back.
			viewHolder.rl_right.setBackgroundDrawable(viewHolder.bg_right);
			bitmapUtils.display(viewHolder.iv_right, right.thumb);
			viewHolder.tv_name_right.setText(right.cname);
			viewHolder.tv_num_right.setText(right.biaonum + "只手表");
		}
		
		return convertView1;
	}
	
	
	/**
	 * Maps a category id to its header label; any other id, including null, yields an empty
	 * string.
	 */
	public  String getShowText(String num)
	{
		String pinpai = "";
		if("6".equals(num)){
			pinpai = "顶级奢华";
		}else if("7".equals(num)){
			pinpai = "经典奢华";
		}else if("8".equals(num)){
			pinpai = "经典豪华";
		}else if("9".equals(num)){
			pinpai = "亲民传统";
		}else if("10".equals(num)){
			pinpai = "时尚奢华";
		}
		return pinpai;
	}

	// 定义一个ViewHolder用于缓存UI组件
	private class ViewHolder
	{
		ImageView iv_left;
		ImageView iv_right;
		TextView tv_name_left;
		TextView tv_name_right;
		TextView tv_num_left;
		TextView tv_num_right;
		TextView tv_pinpai;
		RelativeLayout rl_left;
		RelativeLayout rl_right;
		/**
		 * The right cell's background, captured at inflation before any padding row can replace
		 * it, so that it can be restored later.
		 */
		Drawable bg_right;
	}
}
