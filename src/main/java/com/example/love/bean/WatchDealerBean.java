/*
 * Serializable dealer record whose private string fields sit behind plain getters and setters,
 * plus a list of WatchDealerChildBean children. It has the same field names as
 * ThirdJingXiaoShangBean except content. When an instance is serialized, a non-null list and its
 * elements must be serializable as well, or writing fails with NotSerializableException.
 */
package com.example.love.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 经销商的Model
 * 
 * 
 */
public class WatchDealerBean implements Serializable {
	/**
	 * A fixed id keeps previously serialized forms readable after compatible field changes;
	 * changing it makes old streams fail to deserialize.
	 */
	private static final long serialVersionUID = 3769468699548593561L;
	private String id;
	private String thumb;
	private String title;
	private String bddizhi;
	private String lianxidianhua;
	private String yyshijian;
	private String shengshiid;
	private String shuxingid; // 属性的ID
	private String dituurl;
	private String zmdian;
	private String zgui;
	private String wxiu;

	/**
	 * Null until setList is called; getList returns this same list object, so changes through it
	 * show here.
	 */
	private List<WatchDealerChildBean> list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBddizhi() {
		return bddizhi;
	}

	public void setBddizhi(String bddizhi) {
		this.bddizhi = bddizhi;
	}

	public String getLianxidianhua() {
		return lianxidianhua;
	}

	public void setLianxidianhua(String lianxidianhua) {
		this.lianxidianhua = lianxidianhua;
	}

	public String getYyshijian() {
		return yyshijian;
	}

	public void setYyshijian(String yyshijian) {
		this.yyshijian = yyshijian;
	}

	public String getShengshiid() {
		return shengshiid;
	}

	public void setShengshiid(String shengshiid) {
		this.shengshiid = shengshiid;
	}

	public String getShuxingid() {
		return shuxingid;
	}

	public void setShuxingid(String shuxingid) {
		this.shuxingid = shuxingid;
	}

	public String getDituurl() {
		return dituurl;
	}

	public void setDituurl(String dituurl) {
		this.dituurl = dituurl;
	}

	public String getZmdian() {
		return zmdian;
	}

	public void setZmdian(String zmdian) {
		this.zmdian = zmdian;
	}

	public String getZgui() {
		return zgui;
	}

	public void setZgui(String zgui) {
		this.zgui = zgui;
	}

	public String getWxiu() {
		return wxiu;
	}

	public void setWxiu(String wxiu) {
		this.wxiu = wxiu;
	}

	public List<WatchDealerChildBean> getList() {
		return list;
	}

	public void setList(List<WatchDealerChildBean> list) {
		this.list = list;
	}

	/**
	 * Static accessor for the serialVersionUID constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
