package com.drabedex.android.songsEnglish.client;

/**
 * 请求服务器端API失败：HTTP错误、网络错误或业务逻辑错误
 */
public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApiException(String errorCode, String errorDescription) {
		super(errorCode + ": " + errorDescription);
	}

}
