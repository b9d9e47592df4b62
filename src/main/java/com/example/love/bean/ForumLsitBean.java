/*
 * Passes nulls for all twelve arguments of ForthSingleItemBean, so this type can be built without
 * arguments.
 */
package com.example.love.bean;

/**
 * 论坛帖子列表的一项，字段与 ForthSingleItemBean 相同
 */
public class ForumLsitBean extends ForthSingleItemBean {

	public ForumLsitBean() {
		super(null, null, null, null, null, null, null, null, null, null, null, null);
	}
}
