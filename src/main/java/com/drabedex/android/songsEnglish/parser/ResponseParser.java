package com.drabedex.android.songsEnglish.parser;

import com.drabedex.android.songsEnglish.response.SongResponse;
import com.google.gson.Gson;

/**
 * 把歌曲接口返回的JSON转换成SongResponse，键名即实体类的字段名
 */
public class ResponseParser implements com.drabedex.android.songsEnglish.client.ResponseParser<SongResponse> {

	@Override
	public SongResponse parse(String responseBody) {
		return new Gson().fromJson(responseBody, SongResponse.class);
	}

}
