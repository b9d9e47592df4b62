/*
 * Read-only brand record with getters for content, cname, ename, ctime, fayuandi, guojia and
 * thumb; the class has no setters.
 */
package com.example.love.bean;

/**
 * 品牌介绍
 */
public class WatchBrandBean {

	private String content;
	private String cname;
	private String ename;
	private String ctime;
	private String fayuandi;
	private String guojia;
	private String thumb;

	public String getContent() {
		return content;
	}

	public String getCname() {
		return cname;
	}

	public String getEname() {
		return ename;
	}

	public String getCtime() {
		return ctime;
	}

	public String getFayuandi() {
		return fayuandi;
	}

	public String getGuojia() {
		return guojia;
	}

	public String getThumb() {
		return thumb;
	}
}
