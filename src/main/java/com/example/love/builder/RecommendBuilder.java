/*
 * Implements the builder interface for raw Response results and adds two static Gson parsers that
 * turn JSON text into Response objects holding lists of recommendation beans, falling back to an
 * empty Response when parsing throws.
 */
package com.example.love.builder;

import com.example.love.bean.RecommendInfoBean;
import com.example.love.bean.RecommentBean;
import com.example.love.bean.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendBuilder implements Builder<Response>{

	@Override
	public Response build(JSONObject jsonObject, String method)
			throws JSONException {
		// Forwards both arguments unchanged to execute and returns its result; this body itself
		// raises no JSONException.
		return execute(jsonObject,method);
	}

	@Override
	public Response execute(JSONObject jsonObject, String method) {
		
		
		return null;
	}
	
	
	
	/**
	 * 首页表格数据
	 */
	public static Response<List<RecommentBean>> getResonseFor_local(
			String json){
		Gson gson = new Gson();
		// Preset empty Response, overwritten only if Gson parses the text without throwing.
		Response<List<RecommentBean>> r=new Response<List<RecommentBean>>();
		try{
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<RecommentBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	
	/**
	 * 获取首界面信息
	 */
	public static Response<List<RecommendInfoBean>> getRecommendInfo(
			String json){
		Gson gson = new Gson();
		Response<List<RecommendInfoBean>> r=new Response<List<RecommendInfoBean>>();
		try{
			// Same pattern with RecommendInfoBean as the list element type.
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<RecommendInfoBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	
	
	
}
