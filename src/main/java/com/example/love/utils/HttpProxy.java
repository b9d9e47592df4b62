/*
 * Sends POST requests through xUtils HttpUtils with a fixed timeout, first storing on the callback
 * the URL that ReponseCallback writes into its log lines.
 */
package com.example.love.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public class HttpProxy {

	/**
	 * Passed to each new HttpUtils, which reads it in milliseconds, so the limit is six seconds.
	 */
	private static final int TIME_OUT = 6000;

	/**
	 * Post方式，无参数
	 * @param url
	 * @param response
	 */
	public void send(String url,ReponseCallback response){
		
		HttpUtils http = new HttpUtils(TIME_OUT);
		
		response.setUrl(url);
		http.send(HttpRequest.HttpMethod.POST,url,response);
		
	}
	
	/**
	 * Post方式
	 * @param url
	 * @param prams
	 * @param response
	 */
	public void send(String url,RequestParams prams,ReponseCallback response){
		
		HttpUtils http = new HttpUtils(TIME_OUT);
		
		StringBuffer sb = new StringBuffer();
		
		String urls ="";
		if (prams != null) {
			List<NameValuePair> list = prams.getQueryStringParams();
			if (list != null) {
				for (NameValuePair p : list) {
					sb.append(p.getName() + "=" + p.getValue()).append("&");
				}
			}
			// drop the trailing "&" only when query parameters were appended
			if (sb.length() > 0) {
				urls = sb.subSequence(0, sb.lastIndexOf("&")).toString();
			}
		}
		
		// Only the callback's log text uses this string; the request itself still goes to url with
		// prams. For example, url "...t=23&" with pairs typeid=5 and id=9 is logged as
		// "...t=23&typeid=5&id=9".
		response.setUrl(url + urls);
		
		http.send(HttpRequest.HttpMethod.POST,url,prams,
				response);
		
	}
}
