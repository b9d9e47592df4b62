/*
 * Holds one forum board's fid, fup, icon, name, posts, threads, todayposts and moderators as
 * public strings, all set together by the constructor.
 */
package com.example.love.bean;

/**
 * 论坛的Bean
 * 
 * 
 */
public class ForthItemBean {

	public String fid;
	public String fup;
	public String icon;
	public String name;
	public String posts;
	public String threads;
	public String todayposts;
	public String moderators;
	

	@Override
	public String toString() {
		return "ForthItemBean [fid=" + fid + ", fup=" + fup + ", icon=" + icon + ", name=" + name + ", posts=" + posts + ", threads=" + threads
				+ ", todayposts=" + todayposts + ", moderators=" + moderators + "]";
	}

	/**
	 * Values such as posts and threads stay strings here, so callers must parse them before any
	 * arithmetic.
	 */
	public ForthItemBean(String fid, String fup, String icon, String name, String posts, String threads, String todayposts, String moderators) {
		this.fid = fid;
		this.fup = fup;
		this.icon = icon;
		this.name = name;
		this.posts = posts;
		this.threads = threads;
		this.todayposts = todayposts;
		this.moderators = moderators;
	}

}
