/*
 * Shaped like ThirdXiLieBean, with a price string in place of num; the constructor takes id,
 * description, price, thumb and title in that order.
 */
package com.example.love.bean;

/**
 * 系列
 * 
 * 
 */
public class ThirdXiLieDoubleBean {
	public String id;
	public String description;
	public String price;
	public String thumb;
	public String title;

	@Override
	public String toString() {
		return "ThirdXiLieDoubleBean [id=" + id + ", description=" + description + ", price=" + price + ", thumb=" + thumb + ", title=" + title
				+ "]";
	}

	public ThirdXiLieDoubleBean(String id, String description, String price, String thumb, String title) {
		super();
		this.id = id;
		this.description = description;
		this.price = price;
		this.thumb = thumb;
		this.title = title;
	}

}
