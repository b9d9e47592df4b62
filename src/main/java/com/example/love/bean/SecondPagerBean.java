/*
 * Holds one ViewPager cover entry's id, description, title, thumb and updatetime as strings set
 * together by the constructor; toString labels it SecondViewPagerBean, not this class name.
 */
package com.example.love.bean;

/**
 * ViewPager封面Model
 * 
 * 
 */
public class SecondPagerBean {

	public String id;
	public String description;
	public String title;
	public String thumb;
	public String updatetime;

	public SecondPagerBean(String id, String description, String title, String thumb, String updatetime) {
		super();
		this.id = id;
		this.description = description;
		this.title = title;
		this.thumb = thumb;
		this.updatetime = updatetime;
	}

	@Override
	public String toString() {
		return "SecondViewPagerBean [id=" + id + ", description=" + description + ", title=" + title + ", thumb=" + thumb + ", updatetime="
				+ updatetime + "]";
	}

}
