/*
 * A search-result watch that reuses its parent's five fields, passing null for every constructor
 * argument and reading each field back through a getter.
 */
package com.example.love.bean;

/**
 * 筛选结果的一款手表，字段与 ThirdXiLieDoubleBean 相同
 */
public class WatchSeekResultBean extends ThirdXiLieDoubleBean {

	public WatchSeekResultBean() {
		super(null, null, null, null, null);
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getDescription() {
		return description;
	}

	public String getThumb() {
		return thumb;
	}
}
