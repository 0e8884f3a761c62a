/*
 * Sends an ApiRequest and returns its typed response, reporting errors as ApiException.
 */
package com.drabedex.android.songsEnglish.client;

public interface ApiClient {
	
	public <T extends ObjectResponse> T execute(ApiRequest<T> request) throws ApiException;
	
}
