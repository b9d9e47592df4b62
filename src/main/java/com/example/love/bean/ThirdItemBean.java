/*
 * Carries one brand item's id, biaonum, cname, ename, thumb and pinpaifenleiid as strings, given
 * to the constructor in that order and read back through public fields.
 */
package com.example.love.bean;

/**
 * 品牌的Item的Bean
 * 
 * 
 */
public class ThirdItemBean {

	public ThirdItemBean(String id, String biaonum, String cname, String ename, String thumb, String pinpaifenleiid) {
		super();
		this.id = id;
		this.biaonum = biaonum;
		this.cname = cname;
		this.ename = ename;
		this.thumb = thumb;
		this.pinpaifenleiid = pinpaifenleiid;
	}

	public String id;
	public String biaonum;
	public String cname;
	public String ename;
	public String thumb;
	public String pinpaifenleiid;

	@Override
	public String toString() {
		return "ThirdItemBean [id=" + id + ", biaonum=" + biaonum + ", cname=" + cname + ", ename=" + ename + ", thumb=" + thumb
				+ ", pinpaifenleiid=" + pinpaifenleiid + "]";
	}

}
