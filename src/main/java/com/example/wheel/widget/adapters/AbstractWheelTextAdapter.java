/*
 * Base wheel adapter whose rows are text. Subclasses supply the item count and getItemText, and
 * getItem builds or reuses a row view and sets that text on it. A row is either a centred TextView
 * built in code or a view inflated from itemResourceId. The text goes either on the row itself or
 * on its child with itemTextResourceId.
 */
package com.example.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 每一项是一段文字的滚轮适配器。
 * itemResource 为 NO_RESOURCE 时用代码建的 TextView;itemTextResource 为 NO_RESOURCE 时项布局的根就是 TextView。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	/**
	 * Android resource ids are never 0, so 0 means no resource was given.
	 */
	public static final int NO_RESOURCE = 0;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/** 第 index 项的文字 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		// A passed convertView is reused as it is, so it must have the same structure as a newly
		// built row.
		if (view == null) {
			if (itemResourceId == NO_RESOURCE) {
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				// The size is in sp, the default unit of setTextSize.
				tv.setTextSize(18);
				view = tv;
			} else {
				view = inflater.inflate(itemResourceId, parent, false);
			}
		}
		// The cast throws unless the root, or its child with itemTextResourceId, is a TextView.
		TextView text = (TextView) (itemTextResourceId == NO_RESOURCE ? view : view.findViewById(itemTextResourceId));
		text.setText(getItemText(index));
		return view;
	}
}
