/*
 * Turns a response body string into the request's ObjectResponse type.
 */
package com.drabedex.android.songsEnglish.client;

/**
 * 发送请求后，将返回的字符串转换成ObjectResponse的接口
 */
public interface ResponseParser<T extends ObjectResponse> {
	public T parse(String responseBody);
}
