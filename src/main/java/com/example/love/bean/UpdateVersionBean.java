package com.example.love.bean;

/**
 * 版本检查结果：success 为 "1" 时 fid 为服务器上的最新版本名
 */
public class UpdateVersionBean {

	private String success;
	private String fid;

	public String getSuccess() {
		return success;
	}

	public String getFid() {
		return fid;
	}
}
