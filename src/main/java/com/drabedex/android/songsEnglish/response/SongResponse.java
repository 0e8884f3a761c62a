package com.drabedex.android.songsEnglish.response;

import com.drabedex.android.songsEnglish.client.ObjectResponse;
import com.drabedex.android.songsEnglish.domain.AgeEntity;
import com.drabedex.android.songsEnglish.domain.ClientVersion;

import java.util.List;

/**
 * 歌曲接口的返回：客户端版本和按分类的歌曲
 */
public class SongResponse extends ObjectResponse {

	private static final long serialVersionUID = 1L;

	private ClientVersion app;
	private List<AgeEntity> contents;

	public ClientVersion getApp() {
		return app;
	}

	public List<AgeEntity> getContents() {
		return contents;
	}

}
