/*
 * Carries one home-page carousel entry's title, thumb and keywords, set by the constructor and
 * still writable through public fields.
 */
package com.example.love.bean;

/**
 * 首页轮播数据
 * 
 * 
 */
public class FirstLunBoBean {
	@Override
	public String toString() {
		return "FirstLunBoBean [title=" + title + ", thumb=" + thumb + ", keywords=" + keywords + "]";
	}

	public FirstLunBoBean(String title, String thumb, String keywords) {
		this.title = title;
		this.thumb = thumb;
		this.keywords = keywords;
	}

	public String title;
	public String thumb;
	public String keywords;

}
