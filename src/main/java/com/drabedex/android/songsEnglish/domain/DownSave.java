/*
 * Serializable record for one download-list entry, holding its title, path, storage path, state
 * and sizes, each read and set through plain accessors.
 */
package com.drabedex.android.songsEnglish.domain;

import java.io.Serializable;

/**
 * 下载列表实体类
 */
public class DownSave implements Serializable{
	String title;
	String path;
	/**
	 * Entries start in state 0 until setState assigns another value.
	 */
	int state=0;
	String sdcardpath;
	//剩余的
	String surplus;
	//总大小
	String total;
	//总大小
		long totallong;
		
		
	public String getPath() {
		return path;
	}
	public String getSdcardpath() {
		return sdcardpath;
	}
	public int getState() {
		return state;
	}
	public String getSurplus() {
		return surplus;
	}
	public String getTitle() {
		return title;
	}
	public String getTotal() {
		return total;
	}
	/**
	 * The total is held twice, as text and as a long; separate setters update each, so nothing
	 * keeps the two in step.
	 */
	public long getTotallong() {
		return totallong;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setSdcardpath(String sdcardpath) {
		this.sdcardpath = sdcardpath;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setTotallong(long totallong) {
		this.totallong = totallong;
	}

	
	
}
