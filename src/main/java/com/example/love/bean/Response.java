package com.example.love.bean;

/**
 * 服务器返回的通用结构：success 为 1 表示成功，data 为数据（一般是 Bean 的列表）
 */
public class Response<T> {

	private int success;
	private T data;

	public Response() {
	}

	public T getData() {
		return data;
	}

	public int getSuccess() {
		return success;
	}
}
