/*
 * An eagerly created singleton: the constructor is private, so getInstance always returns the one
 * instance made when the class loads.
 */
package com.example.love.activity;

/**
 * 线程池管理器（单例）
 */
public class ThreadPoolManager {

	private static ThreadPoolManager instance = new ThreadPoolManager();

	private ThreadPoolManager() {
	}

	public static ThreadPoolManager getInstance() {
		return instance;
	}
}
