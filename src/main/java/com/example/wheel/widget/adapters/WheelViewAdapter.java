/*
 * Data source that WheelView reads: how many items there are, and a view for each index, with an
 * old view offered for reuse.
 */
package com.example.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView 的数据源:项数和每一项的视图
 */
public interface WheelViewAdapter {
	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);
}
