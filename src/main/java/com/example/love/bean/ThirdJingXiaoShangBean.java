/*
 * Holds one dealer record of thirteen public string fields. The constructor takes them in
 * alphabetical order of field name, and toString prints them in that same order under the label
 * JingXiaoShangBean.
 */
package com.example.love.bean;

/**
 * 经销商的Model
 * 
 * 
 */
public class ThirdJingXiaoShangBean {
	@Override
	public String toString() {
		return "JingXiaoShangBean [bddizhi=" + bddizhi + ", content=" + content + ", dituurl=" + dituurl + ", id=" + id + ", lianxidianhua="
				+ lianxidianhua + ", shengshiid=" + shengshiid + ", shuxingid=" + shuxingid + ", thumb=" + thumb + ", title=" + title + ", wxiu="
				+ wxiu + ", yyshijian=" + yyshijian + ", zgui=" + zgui + ", zmdian=" + zmdian + "]";
	}

	/**
	 * With thirteen positional strings, swapped arguments still compile; follow this parameter
	 * order rather than the field order of WatchDealerBean, which has the same names except
	 * content.
	 */
	public ThirdJingXiaoShangBean(String bddizhi, String content, String dituurl, String id, String lianxidianhua, String shengshiid,
			String shuxingid, String thumb, String title, String wxiu, String yyshijian, String zgui, String zmdian) {
		super();
		this.bddizhi = bddizhi;
		this.content = content;
		this.dituurl = dituurl;
		this.id = id;
		this.lianxidianhua = lianxidianhua;
		this.shengshiid = shengshiid;
		this.shuxingid = shuxingid;
		this.thumb = thumb;
		this.title = title;
		this.wxiu = wxiu;
		this.yyshijian = yyshijian;
		this.zgui = zgui;
		this.zmdian = zmdian;
	}

	public String bddizhi;
	public String content;
	public String dituurl;
	public String id;
	public String lianxidianhua;
	public String shengshiid;
	public String shuxingid;
	public String thumb;
	public String title;
	public String wxiu;
	public String yyshijian;
	public String zgui;
	public String zmdian;

}
