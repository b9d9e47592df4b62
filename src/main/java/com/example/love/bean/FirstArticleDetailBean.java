/*
 * Holds one home-page article's detail as public strings, all filled by a single constructor call,
 * with toString printing the fields for inspection.
 */
package com.example.love.bean;

/**
 * 首页的文章详情
 * 
 */
public class FirstArticleDetailBean {

	@Override
	public String toString() {
		return "FirstArticleDetailBean [content=" + content + ", description=" + description + ", id=" + id + ", inputtime=" + inputtime
				+ ", thumb=" + thumb + ", title=" + title + ", url=" + url + ", username=" + username + "]";
	}

	public String content;
	public String description;
	public String id;
	public String inputtime;
	public String thumb;
	public String title;
	public String url;
	public String username;
	public String views;

	/**
	 * Nine positional strings in field order; swapping two arguments at a call site still
	 * compiles, so match each to this order.
	 */
	public FirstArticleDetailBean(String content, String description, String id, String inputtime, String thumb, String title, String url,
			String username,String views) {
		super();
		this.content = content;
		this.description = description;
		this.id = id;
		this.inputtime = inputtime;
		this.thumb = thumb;
		this.title = title;
		this.url = url;
		this.username = username;
		this.views=views;
	}

}
