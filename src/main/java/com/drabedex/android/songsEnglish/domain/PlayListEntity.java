/*
 * Serializable wrapper around one list of SongEntity items; the setter keeps the caller's list
 * reference unchanged.
 */
package com.drabedex.android.songsEnglish.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 播放列表实体类
 */
public class PlayListEntity implements Serializable{
	List<SongEntity>songlist;

	public List<SongEntity> getSonglist() {
		return songlist;
	}

	public void setSonglist(List<SongEntity> songlist) {
		this.songlist = songlist;
	}

	
	

}
