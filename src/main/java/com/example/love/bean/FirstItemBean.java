/*
 * Plain holder for one home-page item's typeid, title, thumb and url, filled by assigning its
 * public fields.
 */
package com.example.love.bean;

/**
 * 首页的Item
 * 
 * 
 */
public class FirstItemBean {
	public String typeid;
	public String title;
	public String thumb;
	public String url;

	@Override
	public String toString() {
		return "ItemBean [typeid=" + typeid + ", title=" + title + ", thumb=" + thumb + ", url=" + url + "]";
	}

}
