/*
 * Turns JSON response text into the bean objects named in each method signature, using Gson. Every
 * method follows the same steps: create a fresh Gson, preset the result to an empty instance of
 * the target type, overwrite it with the parsed value, and keep that preset if parsing throws. The
 * methods share no state, so they can be called in any order.
 */
package com.example.love.builder;

import com.example.love.bean.CollectStateBean;
import com.example.love.bean.CollectionCallBackBean;
import com.example.love.bean.ForumLsitBean;
import com.example.love.bean.ForumTodayBean;
import com.example.love.bean.Response;
import com.example.love.bean.UserInfoBean;
import com.example.love.bean.UserRegistrationBean;
import com.example.love.bean.WatchInfoIconBean;
import com.example.xlistview.GroupMemberBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Holds only static parsers, so no instance is needed.
 */
public class ForumBuilder {

	/**
	 * 获取我的订阅
	 */
	public static Response<List<GroupMemberBean>> getWatchForum(
			String json){
		Gson gson = new Gson();
		// This empty Response is what comes back when parsing throws; for example a null json
		// makes json.toString() throw a NullPointerException, which the catch below absorbs.
		Response<List<GroupMemberBean>> r=new Response<List<GroupMemberBean>>();
		try{
			// The anonymous TypeToken subclass keeps the full generic type, so Gson builds
			// GroupMemberBean list elements instead of generic maps.
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<GroupMemberBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	/**
	 * 根据论坛id获取帖子列表
	 */
	public static Response<List<ForumLsitBean>> getWatchForumList(
			String json){
		Gson gson = new Gson();
		Response<List<ForumLsitBean>> r=new Response<List<ForumLsitBean>>();
		try{
			// Same pattern as getWatchForum, with ForumLsitBean as the element type.
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<ForumLsitBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	/**
	 * 获取收藏状态
	 */
	public static Response<List<CollectStateBean>> getCollectState(
			String json){
		Gson gson = new Gson();
		Response<List<CollectStateBean>> r=new Response<List<CollectStateBean>>();
		try{
			// Parses into a Response holding CollectStateBean items; an exception leaves the empty
			// Response in place.
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<CollectStateBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	/**
	 * 根据论坛id获取帖子列表
	 */
	public static Response<List<ForumLsitBean>> getWatchForumListNum(
			String json){
		Gson gson = new Gson();
		Response<List<ForumLsitBean>> r=new Response<List<ForumLsitBean>>();
		try{
			// Uses the same target type as getWatchForumList, so both accept identical JSON.
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<ForumLsitBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	/**
	 * 获取账号的注册登录结果
	 */
	public static UserRegistrationBean getUserRegistration(
			String json){
		Gson gson = new Gson();
		// Here the top-level JSON maps directly onto the bean, with no Response wrapper around it.
		UserRegistrationBean r=new UserRegistrationBean();
		try{
			r = gson.fromJson(json.toString(),
					new TypeToken<UserRegistrationBean>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	/**
	 * 获取账号的注册登录结果
	 */
	public static UserRegistrationBean getUserLogin(
			String json){
		Gson gson = new Gson();
		UserRegistrationBean r=new UserRegistrationBean();
		try{
			// Same target type and fallback as getUserRegistration.
			r = gson.fromJson(json.toString(),
					new TypeToken<UserRegistrationBean>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	
	
	/**
	 * 获取用户信息返回结果
	 */
	public static Response<List<UserInfoBean>> getUserInfo(
			String json){
		Gson gson = new Gson();
		Response<List<UserInfoBean>> r=new Response<List<UserInfoBean>>();
		try{
			// Expects JSON shaped as a Response holding a list of UserInfoBean.
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<UserInfoBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	/**
	 * 获取收藏回调
	 */
	public static CollectionCallBackBean getCollection(
			String json){
		Gson gson = new Gson();
		CollectionCallBackBean r=new CollectionCallBackBean();
		try{
			// Top-level JSON maps straight onto CollectionCallBackBean; a failed parse returns the
			// freshly constructed one.
			r = gson.fromJson(json.toString(),
					new TypeToken<CollectionCallBackBean>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	/**
	 * 获取手表详情界面图标
	 */
	public static WatchInfoIconBean getIcon(
			String json){
		Gson gson = new Gson();
		WatchInfoIconBean r=new WatchInfoIconBean();
		try{
			// Same unwrapped pattern, targeting WatchInfoIconBean.
			r = gson.fromJson(json.toString(),
					new TypeToken<WatchInfoIconBean>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	/**
	 * 获取论坛今日数据
	 */
	public static Response<List<ForumTodayBean>> getNum(
			String json){
		Gson gson = new Gson();
		Response<List<ForumTodayBean>> r=new Response<List<ForumTodayBean>>();
		try{
			// Parses into a Response holding ForumTodayBean items, with the usual empty-Response
			// fallback.
			r = gson.fromJson(json.toString(),
					new TypeToken<Response<List<ForumTodayBean>>>() {
					}.getType());
			
		}catch(Exception e){
			
		}
		return r;
	}
	
	
	
}
