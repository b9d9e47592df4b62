/*
 * Holds one user's profile as plain strings, each with a getter and a setter: uid, username,
 * extcredits1 to extcredits3, credits, posts and digestposts. Nothing here checks or converts the
 * values, so a field that was never set stays null.
 */
package com.example.love.bean;

/**
 * 用户信息
 */
public class UserInfoBean {

	private String uid;
	private String username;
	/**
	 * The three extcredits values are strings like every other field, so a caller that needs
	 * numbers must parse them itself.
	 */
	private String extcredits1;
	private String extcredits2;
	private String extcredits3;
	/**
	 * credits is stored on its own; nothing in this class derives it from the three extcredits
	 * values.
	 */
	private String credits;
	private String posts;
	private String digestposts;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getExtcredits1() {
		return extcredits1;
	}

	public void setExtcredits1(String extcredits1) {
		this.extcredits1 = extcredits1;
	}

	public String getExtcredits2() {
		return extcredits2;
	}

	public void setExtcredits2(String extcredits2) {
		this.extcredits2 = extcredits2;
	}

	public String getExtcredits3() {
		return extcredits3;
	}

	public void setExtcredits3(String extcredits3) {
		this.extcredits3 = extcredits3;
	}

	public String getCredits() {
		return credits;
	}

	public void setCredits(String credits) {
		this.credits = credits;
	}

	public String getPosts() {
		return posts;
	}

	public void setPosts(String posts) {
		this.posts = posts;
	}

	public String getDigestposts() {
		return digestposts;
	}

	public void setDigestposts(String digestposts) {
		this.digestposts = digestposts;
	}
}
