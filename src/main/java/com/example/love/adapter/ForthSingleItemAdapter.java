/*
 * Binds ForthSingleItemBean rows to the i_f_forum_list_item layout, one bean per row. getView
 * reuses rows through a ViewHolder kept in the view tag and fills the author, date, views and
 * replies columns. It hands the subject to mySetText, which may add up to three inline icons after
 * the title text. The bean list is held by reference, so changes the caller makes show up after
 * the list is redrawn.
 */
package com.example.love.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.love.bean.ForthSingleItemBean;
import com.example.love.utils.CommonUtil;
import com.example.love.utils.DateUtils;
import com.example.lovewatch.R;

import java.util.ArrayList;
import java.util.List;

public class ForthSingleItemAdapter extends BaseAdapter {
	 private Context context = null;
	 private LayoutInflater inflater;
	 /**
	  * Replaced by the constructor's list, which is held rather than copied; getCount and getView
	  * read it directly.
	  */
	 private List<ForthSingleItemBean> mList = new ArrayList<ForthSingleItemBean>();
	public ForthSingleItemAdapter(Context context,List<ForthSingleItemBean> list){
		 this.context = context;
		 inflater = LayoutInflater.from(context);
		 mList = list;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		   // Returns the position itself, not the bean, so callers who want the data must index
		   // the list.
		   return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		    ViewHolder holder = null;
			if (convertView != null)
			{
				v = convertView;
				// A recycled row already carries its ViewHolder in its tag, so the lookups in the
				// else branch are skipped.
				holder = (ViewHolder) v.getTag();
			} else
			{
				v = View.inflate(context, R.layout.i_f_forum_list_item, null);
				holder = new ViewHolder();
				holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
				holder.tv_1 = (TextView) v.findViewById(R.id.tv_1);
				holder.tv_2 = (TextView) v.findViewById(R.id.tv_2);
				holder.tv_3 = (TextView) v.findViewById(R.id.tv_3);
				holder.tv_4 = (TextView) v.findViewById(R.id.tv_4);
				v.setTag(holder);
			}

			ForthSingleItemBean bean = mList.get(position);
			holder.tv_title.setText(bean.subject);
			// Whatever the line above set is replaced here, because each of mySetText's eight flag
			// branches calls setText on the title.
			mySetText(context, holder.tv_title, bean.subject, bean.isTu(), bean.isDing(), bean.isJing());
			holder.tv_1.setText(bean.author);
			holder.tv_2.setText(DateUtils.getOnlyDate(bean.lastpost));
			holder.tv_3.setText(bean.views);
			holder.tv_4.setText(bean.replies);

			return v;
		}
   
	/**
	 * Appends five placeholder characters to value for each set flag and covers each group of five
	 * with an ImageSpan, so the icon draws in place of those characters after the title. From left
	 * to right the icons are tu, ding, jing, for whichever flags are set. Example: "Hi" with isTu
	 * and isJing becomes "Hi" plus ten zeros, length 12; the jing span covers 7 to 12 and the tu
	 * span covers 2 to 7.
	 */
	private void mySetText(Context context, TextView tv, String value, boolean isTu, boolean isDing, boolean isJing)
		{
		    Drawable drawable = context.getResources().getDrawable(R.drawable.tu);
			// Each icon is drawn in a box from (5,5) to the value CommonUtil.dip2px returns for
			// 14, so this box sets the drawn size rather than the drawable's own.
			drawable.setBounds(5,5,CommonUtil.dip2px(context, 14),CommonUtil.dip2px(context, 14));
			Drawable drawable_g = context.getResources().getDrawable(R.drawable.ding);
			drawable_g.setBounds(5,5,CommonUtil.dip2px(context, 14),CommonUtil.dip2px(context, 14));
			Drawable drawable_m = context.getResources().getDrawable(R.drawable.jing);
			drawable_m.setBounds(5,5,CommonUtil.dip2px(context, 14),CommonUtil.dip2px(context, 14));
			// ALIGN_BASELINE puts each icon's bottom on the text baseline; all three drawables and
			// spans are built on every call, whatever the flags.
			ImageSpan imgSpan_f = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			ImageSpan imgSpan_s = new ImageSpan(drawable_g, ImageSpan.ALIGN_BASELINE);
			ImageSpan imgSpan_t = new ImageSpan(drawable_m, ImageSpan.ALIGN_BASELINE);
			
			
			//图片不显示
			if (!isTu && !isDing && !isJing)
			{
				tv.setText(value);
			}
			//精1
			else if (!isTu && !isDing && isJing)
			{
				    // In Java a null value concatenates to "null00000", so the title would show
				    // the word null in front of the icon.
				    value = value + "00000";
					SpannableString ss = new SpannableString(value);
					//第1个参数为显示文字，后5个参数为显示图片。
					ss.setSpan(imgSpan_t, value.length() - 5, value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					tv.setText(ss);
			}
			//顶1
			else if (!isTu && isDing && !isJing)
			{
				value = value + "00000";
				SpannableString ss = new SpannableString(value);
				//第1个参数为显示文字，后5个参数为显示图片。
				ss.setSpan(imgSpan_s, value.length() - 5, value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tv.setText(ss);
			}
			//图1
			else if (isTu && !isDing && !isJing)
			{
				value = value + "00000";
				SpannableString ss = new SpannableString(value);
				//第1个参数为显示文字，后5个参数为显示图片。
				ss.setSpan(imgSpan_f, value.length() - 5, value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tv.setText(ss);
			}
			//顶2
			else if (!isTu && isDing && isJing)
			{
				// Two icons need ten placeholders: the later flag's icon takes the last five
				// characters and the earlier flag's icon takes the five before them.
				value = value + "0000000000";
				SpannableString ss = new SpannableString(value);
				//第1个参数为显示文字，后5个参数为显示图片。
				ss.setSpan(imgSpan_t, value.length() - 5, value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ss.setSpan(imgSpan_s, value.length() - 10, value.length() - 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tv.setText(ss);
			}
			//图2
			else if (isTu && !isDing && isJing)
			{
				value = value + "0000000000";
				SpannableString ss = new SpannableString(value);
				//第1个参数为显示文字，后5个参数为显示图片。
				ss.setSpan(imgSpan_t, value.length() - 5, value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ss.setSpan(imgSpan_f, value.length() - 10, value.length() - 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tv.setText(ss);
			}
			else if (isTu && isDing && !isJing)
			{
				value = value + "0000000000";
				SpannableString ss = new SpannableString(value);
				//第1个参数为显示文字，后5个参数为显示图片。
				ss.setSpan(imgSpan_s, value.length() - 5, value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ss.setSpan(imgSpan_f, value.length() - 10, value.length() - 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tv.setText(ss);
			}
			else if (isTu && isDing && isJing)
			{
				// With all three flags set, fifteen placeholders are split into three
				// five-character spans counted back from the end.
				value = value + "000000000000000";
				SpannableString ss = new SpannableString(value);
				//第1个参数为显示文字，后5个参数为显示图片。
				ss.setSpan(imgSpan_t, value.length() - 5, value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ss.setSpan(imgSpan_s, value.length() - 10, value.length() - 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ss.setSpan(imgSpan_f, value.length() - 15, value.length() - 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tv.setText(ss);
			}
		}
	/**
	 * Caches the five text views of a row, so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder
	{
		TextView tv_title, tv_1, tv_2, tv_3, tv_4;
	}
}
