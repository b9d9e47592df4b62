/*
 * Callback pair that WheelView fires once when a drag starts and once after it snaps to an item.
 */
package com.example.wheel.widget;

/**
 * 滚轮拖动开始和停下(已对齐到某一项)时的回调
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
