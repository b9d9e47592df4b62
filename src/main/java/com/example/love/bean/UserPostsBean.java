/*
 * Passes nulls for all twelve arguments of ForthSingleItemBean, so this type can be built without
 * arguments, and adds getters for subject, tid, dateline and replies.
 */
package com.example.love.bean;

/**
 * 我的帖子 / 我的回复的一项，字段与 ForthSingleItemBean 相同
 */
public class UserPostsBean extends ForthSingleItemBean {

	public UserPostsBean() {
		super(null, null, null, null, null, null, null, null, null, null, null, null);
	}

	public String getSubject() {
		return subject;
	}

	public String getTid() {
		return tid;
	}

	public String getDateline() {
		return dateline;
	}

	public String getReplies() {
		return replies;
	}
}
