package com.example.love.bean;

/**
 * 收藏、发帖、回复的结果：data 为 "Done" 表示成功
 */
public class CollectionCallBackBean {

	private String data;

	public String getData() {
		return data;
	}
}
