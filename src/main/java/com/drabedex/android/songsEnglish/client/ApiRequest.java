/*
 * Describes one server call: relative path, string parameters, response class and local cache
 * time, plus a prepare hook.
 */
package com.drabedex.android.songsEnglish.client;

import java.util.Map;

/**
 * 
 * 服务器端api请求接口
 */
public interface ApiRequest<T extends ObjectResponse> {
		
	/**
	 * API的相对路径
	 */
	public String getApiPath();
	
	/**
	 * API需求的参数
	 */
	public Map<String, String> getParams();
	
	public Class<T> getResponseClass();
	
 	public void prepare();
 	
 	/**
 	 * 本地缓存的时间
 	 */
 	public Long getCacheTime();
}
