/*
 * Parses JSON response text into the Response-wrapped lists and the update bean named in each
 * signature, using Gson. Each method makes its own Gson, presets an empty result, replaces it with
 * the parsed value and keeps the preset if anything throws, so null or malformed input yields the
 * empty preset instead of an exception.
 */
package com.example.love.builder;

import com.example.love.bean.CityBean;
import com.example.love.bean.MyLetterBean;
import com.example.love.bean.Response;
import com.example.love.bean.UpdateVersionBean;
import com.example.love.bean.UserCollectBean;
import com.example.love.bean.UserPostsBean;
import com.example.love.bean.WatchBrandBean;
import com.example.love.bean.WatchDealerBean;
import com.example.love.bean.WatchSeekResultBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stateless holder of static parsers.
 */
public class Watchbuilder {

	/**
	 *根据搜索关键字返回搜索结果
	 */
	public static Response<List<WatchSeekResultBean>> getWatchSeek(
			String json){
		Gson gson = new Gson();
		// Returned as-is when the parse throws, so callers get a non-null object in that case.
		Response<List<WatchSeekResultBean>> r=new Response<List<WatchSeekResultBean>>();
		try{
			// TypeToken keeps the generic element type so items become WatchSeekResultBean
			// objects.
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<WatchSeekResultBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	
	
	/**
	 * 获取手表报价列表并返回解析
	 */
	public static Response<List<WatchDealerBean>> getWatchDewaler(
			String json){
		Gson gson = new Gson();
		Response<List<WatchDealerBean>> r=new Response<List<WatchDealerBean>>();
		try{
			// Same pattern with WatchDealerBean items.
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<WatchDealerBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	
	
	/**
	 * 获取手表基本信息并返回解析
	 */
	public static Response<List<WatchBrandBean>> getWatchInfro(
			String json){
		Gson gson = new Gson();
		Response<List<WatchBrandBean>> r=new Response<List<WatchBrandBean>>();
		try{
			// Same pattern with WatchBrandBean items.
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<WatchBrandBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	
	
	/**
	 * 获取用户帖子列表并返回解析
	 */
	public static Response<List<UserPostsBean>> getUserPostsList(
			String json){
		Gson gson = new Gson();
		Response<List<UserPostsBean>> r=new Response<List<UserPostsBean>>();
		try{
			// Same pattern with UserPostsBean items.
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<UserPostsBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	/**
	 * 获用户收藏列表
	 */
	public static Response<List<UserCollectBean>> getUserCollectList(
			String json){
		Gson gson = new Gson();
		Response<List<UserCollectBean>> r=new Response<List<UserCollectBean>>();
		try{
			// Same pattern with UserCollectBean items.
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<UserCollectBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	
	/**
	 * 解析城市列表
	 */
	public static Response<List<CityBean>> getCity(
			String json){
		Gson gson = new Gson();
		Response<List<CityBean>> r=new Response<List<CityBean>>();
		try{
			// Same pattern with CityBean items.
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<CityBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	
	
	/**
	 * 版本更新信息
	 */
	public static UpdateVersionBean getUpDate(
			String json){
		Gson gson = new Gson();
		// The top-level JSON maps straight onto UpdateVersionBean, with no Response wrapper; a
		// failed parse returns this freshly constructed bean.
		UpdateVersionBean r=new UpdateVersionBean();
		try{
			r = gson.fromJson(json.toString(),
					new TypeToken<UpdateVersionBean>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	
	/**
	 *获取站内消息列表
	 */
	public static Response<List<MyLetterBean>> getLetter(
			String json){
		Gson gson = new Gson();
		Response<List<MyLetterBean>> r=new Response<List<MyLetterBean>>();
		try{
			// Same Response-wrapped pattern with MyLetterBean items.
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<MyLetterBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
}
