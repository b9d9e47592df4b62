/*
 * Passes nulls for all nine arguments of FirstArticleDetailBean, so this type can be built without
 * arguments. Getters expose five of the inherited fields: url, content, inputtime, title and
 * username.
 */
package com.example.love.bean;

/**
 * 推荐文章详情，字段与 FirstArticleDetailBean 相同
 */
public class RecommendInfoBean extends FirstArticleDetailBean {

	public RecommendInfoBean() {
		super(null, null, null, null, null, null, null, null, null);
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public String getInputtime() {
		return inputtime;
	}

	public String getTitle() {
		return title;
	}

	public String getUsername() {
		return username;
	}
}
