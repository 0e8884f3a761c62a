/*
 * ApiRequest variant for calls that carry FileItem uploads alongside the plain string parameters.
 */
package com.drabedex.android.songsEnglish.client;

import java.util.Map;

public interface ApiFileRequest<T extends ObjectResponse> extends ApiRequest<T> {
	
	/**
	 * 要上传的文件，键为参数名
	 */
	public Map<String, FileItem> getFiles();

}
