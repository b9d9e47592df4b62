/*
 * Builds the parent with five nulls so this type has a no-argument constructor, and adds getters
 * for id, title, thumb and updatetime.
 */
package com.example.love.bean;

/**
 * 文章列表的一项，字段与 SecondPagerBean 相同（id, description, title, thumb, updatetime）
 */
public class RecommentBean extends SecondPagerBean {

	public RecommentBean() {
		super(null, null, null, null, null);
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getUpdatetime() {
		return updatetime;
	}
}
