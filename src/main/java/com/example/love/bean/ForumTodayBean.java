package com.example.love.bean;

/**
 * 论坛今日数据
 */
public class ForumTodayBean {
}
