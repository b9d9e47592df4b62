package com.example.love.bean;

/**
 * 注册 / 登录的结果
 */
public class UserRegistrationBean {
}
