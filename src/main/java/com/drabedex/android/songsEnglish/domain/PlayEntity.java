/*
 * Serializable record linking a content id and category id to a play type and state.
 */
package com.drabedex.android.songsEnglish.domain;

import java.io.Serializable;

/**
 * 播放记录实体类
 */
public class PlayEntity implements Serializable{
	
	int states;
	private int conid;
	private int id;
	private int catid;
	/**
	 * DownloadedFragment selects rows with playtype 2 and states 0, newest id first, then looks up
	 * songs by conid.
	 */
	private int playtype;
	public int getCatid() {
		return catid;
	}
	public int getConid() {
		return conid;
	}
	public int getId() {
		return id;
	}
	public int getPlaytype() {
		return playtype;
	}
	public int getStates() {
		return states;
	}
	public void setCatid(int catid) {
		this.catid = catid;
	}
	public void setConid(int conid) {
		this.conid = conid;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPlaytype(int playtype) {
		this.playtype = playtype;
	}
	public void setStates(int states) {
		this.states = states;
	}
	
	
	

}
