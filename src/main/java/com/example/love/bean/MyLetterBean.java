/*
 * Read-only holder of subject, message and lastauthor strings; the class has no setters.
 */
package com.example.love.bean;

/**
 * 私信
 */
public class MyLetterBean {

	private String subject;
	private String message;
	private String lastauthor;

	public String getSubject() {
		return subject;
	}

	public String getMessage() {
		return message;
	}

	public String getLastauthor() {
		return lastauthor;
	}
}
