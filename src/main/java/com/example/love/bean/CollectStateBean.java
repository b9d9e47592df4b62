package com.example.love.bean;

/**
 * 帖子的收藏状态
 */
public class CollectStateBean {
}
