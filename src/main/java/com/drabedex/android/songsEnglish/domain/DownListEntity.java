/*
 * Serializable wrapper around one list of DownSave records; the setter keeps the caller's list
 * reference unchanged.
 */
package com.drabedex.android.songsEnglish.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 下载列表实体类
 */
public class DownListEntity implements Serializable{
	List<DownSave>savelist;

	public List<DownSave> getSavelist() {
		return savelist;
	}

	public void setSavelist(List<DownSave> savelist) {
		this.savelist = savelist;
	}

	
	

}
