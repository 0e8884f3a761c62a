/*
 * Serializable progress record holding a size, a completed amount and a URL string.
 */
package com.drabedex.android.songsEnglish.domain;

import java.io.Serializable;

public class LoadInfo implements Serializable
{	
	/**
	 * fileSize is public as well as having accessors, so it can change without setFileSize; as an
	 * int it cannot exceed Integer.MAX_VALUE.
	 */
	public int fileSize;
	
	
	
	public int getFileSize() {
		return fileSize;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	private int complete;
	private String  urlstring;
	
	public LoadInfo(int fileSize, int complete, String urlstring) {
		this.fileSize = fileSize;
		this.complete = complete;
		this.urlstring = urlstring;
	}
	
	public LoadInfo() {
	}
	
	public int getComplete() {
		return complete;
	}
	public String getUrlstring() {
		return urlstring;
	}
	
	public void setComplete(int complete) {
		this.complete = complete;
	}
	public void setUrlstring(String urlstring) {
		this.urlstring = urlstring;
	}


	
}
