/*
 * Declares a generic contract for turning a JSON object and a method string into a result of type
 * T.
 */
package com.example.love.builder;

import org.json.JSONException;
import org.json.JSONObject;

public interface Builder<T> {
 /**
  * 动态构建U型,执行任务。
 * @throws JSONException 
  */
 T build(JSONObject jsonObject,String method) throws JSONException;
 
 public T execute(JSONObject jsonObject,String method);
 
}
