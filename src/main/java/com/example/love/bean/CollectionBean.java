package com.example.love.bean;

/**
 * 本地收藏记录（DbUtils 的表），id 为自增主键，tid 为帖子 id
 */
public class CollectionBean {

	public int id;
	public String tid;
}
