/*
 * A ViewPager for use inside a vertical scroller. It records where each touch starts, and once a
 * move is more horizontal than vertical it asks its parents not to intercept, so the pager keeps
 * the swipe.
 */
package com.example.love.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在纵向 ScrollView 里的 ViewPager:横向拖动时不让父容器拦截
 */
public class VViewPager extends ViewPager {
	private float mDownX;
	private float mDownY;

	public VViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Once set, the request holds for the rest of the gesture even if later moves turn
			// vertical.
			if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
