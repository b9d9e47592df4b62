package com.example.love.bean;

import java.io.Serializable;

/**
 * Every field is a String and stays null until its setter is called.
 */
public class NewVo implements Serializable { 

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 4624408969612522769L;
	/**
	 * Width and height are strings, so sizes must be parsed before any arithmetic.
	 */
	private String width;
	private String height;
	private String id;
	private String zw;
	private String picaddress;
	private String piccap;
	private String pictype;
	private String modifytime;
	private String info;
	/**
	 * @return the width
	 */
	public String getWidth() {
		return width;
	}
	/**
	 * @param width the width to set
	 */
	public void setWidth(String width) {
		this.width = width;
	}
	/**
	 * @return the height
	 */
	public String getHeight() {
		return height;
	}
	/**
	 * @param height the height to set
	 */
	public void setHeight(String height) {
		this.height = height;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the picaddress
	 */
	public String getPicaddress() {
		return picaddress;
	}
	/**
	 * @param picaddress the picaddress to set
	 */
	public void setPicaddress(String picaddress) {
		this.picaddress = picaddress;
	}
	/**
	 * @return the piccap
	 */
	public String getPiccap() {
		return piccap;
	}
	/**
	 * @param piccap the piccap to set
	 */
	public void setPiccap(String piccap) {
		this.piccap = piccap;
	}
	/**
	 * @return the pictype
	 */
	public String getPictype() {
		return pictype;
	}
	/**
	 * @param pictype the pictype to set
	 */
	public void setPictype(String pictype) {
		this.pictype = pictype;
	}
	/**
	 * @return the modifytime
	 */
	public String getModifytime() {
		return modifytime;
	}
	/**
	 * @param modifytime the modifytime to set
	 */
	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}
	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}
	/**
	 * @param info the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}
	/**
	 * @return the zw
	 */
	public String getZw() {
		return zw;
	}
	/**
	 * @param zw the zw to set
	 */
	public void setZw(String zw) {
		this.zw = zw;
	}
	
}
