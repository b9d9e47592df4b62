package com.example.love.bean;

/**
 * 手表详情界面的图标
 */
public class WatchInfoIconBean {
}
