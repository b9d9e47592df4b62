/*
 * Pairs two int resource ids, resId and resBack, with an isChecked flag that callers can change
 * through the public field.
 */
package com.example.love.bean;

/**
 * 高亮Item的Model
 * 
 * 
 */
public class GaoliangItem {

	public GaoliangItem(int resId, int resBack, boolean isChecked) {
		this.resId = resId;
		this.resBack = resBack;
		this.isChecked = isChecked;
	}

	public int resId;
	public int resBack;
	public boolean isChecked;
}
