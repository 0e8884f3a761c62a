/*
 * ApiException subtype for server-side business-rule errors; it passes the error code and
 * description straight to the base class.
 */
package com.drabedex.android.songsEnglish.client;

/**
 * 用于自定义服务器端API中的业务逻辑错误
 */
public class ApiRuleException extends ApiException {
	
	private static final long serialVersionUID = -7787145910600194272L;

	public ApiRuleException(String errorCode, String errorDescription) {
		super(errorCode, errorDescription);
	}

}
