/*
 * Read-only record of one collected item, with getters only for id, title, dateline and favid.
 */
package com.example.love.bean;

/**
 * 我的收藏的一项（id 为帖子 id，favid 为收藏 id）
 */
public class UserCollectBean {

	private String id;
	private String title;
	private String dateline;
	private String favid;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDateline() {
		return dateline;
	}

	public String getFavid() {
		return favid;
	}
}
