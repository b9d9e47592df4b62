/*
 * A ScrollView built from layout XML that adds no behaviour of its own.
 */
package com.example.love.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 详情页的纵向滚动容器(内含横向翻页的 VViewPager)
 */
public class BorderScrollView extends ScrollView {

	public BorderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
