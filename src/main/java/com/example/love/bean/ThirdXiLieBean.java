/*
 * Holds one series entry's id, description, num, thumb and title as public strings supplied by the
 * constructor; toString prints them in that order.
 */
package com.example.love.bean;

/**
 * 系列单个的Model
 * 
 * 
 */
public class ThirdXiLieBean {
	public String id;
	public String description;
	public String num;
	public String thumb;
	public String title;

	@Override
	public String toString() {
		return "ThirdXiLieBean [id=" + id + ", description=" + description + ", num=" + num + ", thumb=" + thumb + ", title=" + title + "]";
	}

	public ThirdXiLieBean(String id, String description, String num, String thumb, String title) {
		super();
		this.id = id;
		this.description = description;
		this.num = num;
		this.thumb = thumb;
		this.title = title;
	}

}
