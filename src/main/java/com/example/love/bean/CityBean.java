/*
 * A plain pair of id and title strings, each with a getter and a setter.
 */
package com.example.love.bean;

/**
 * 经销商所在城市（也用于市场类型的选择）
 */
public class CityBean {

	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
