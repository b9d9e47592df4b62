/*
 * Pairs an int resource id with a text string, both set once.
 */
package com.example.love.bean;

/**
 * 权限的Model
 * 
 * 
 */
public class QuanxianItem {

	public QuanxianItem(int resId, String text) {
		this.resId = resId;
		this.text = text;
	}

	public int resId;
	public String text;
}
