/*
 * Serializable record for one song: ids, a state, a category name, title and intro text, two
 * picture strings and two play URLs, each with plain accessors.
 */
package com.drabedex.android.songsEnglish.domain;

import java.io.Serializable;

/**
 * 单曲实体类
 */
public class SongEntity implements Serializable{
	
	/**
	 * DownloadedFragment only loads songs whose states is 0.
	 */
	private int states;
	
	private int id;
	private int catid;
	/**
	 * conid is the join key to PlayEntity: DownloadedFragment takes the first song whose conid
	 * matches each play record.
	 */
	private int conid;
	private String playurl_h;
	private String intro;
	private String pic_s;
	private String pic_b;
	private String star;
	/**
	 * playurl also serves as the song's key: DownloadedFragment treats songs with equal trimmed
	 * playurl as duplicates, and the adapter's selection maps are keyed by it.
	 */
	private String playurl;
	private String title;
	private String catName;
	
	
		
	public String getCatName() {
		return catName;
	}
	
	public void setCatName(String catName) {
		this.catName = catName;
	}

	public int getCatid() {
		return catid;
	}
	public int getId() {
		return id;
	}
	public String getIntro() {
		return intro;
	}
	public String getPic_b() {
		return pic_b;
	}
	public String getPic_s() {
		return pic_s;
	}
	public String getPlayurl() {
		return playurl;
	}
	public String getPlayurl_h() {
		return playurl_h;
	}
	public String getStar() {
		return star;
	}
	public int getStates() {
		return states;
	}
	public String getTitle() {
		return title;
	}
	public int getConid() {
		return conid;
	}
	public void setCatid(int catid) {
		this.catid = catid;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setPic_b(String pic_b) {
		this.pic_b = pic_b;
	}
	public void setPic_s(String pic_s) {
		this.pic_s = pic_s;
	}
	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}
	public void setPlayurl_h(String playurl_h) {
		this.playurl_h = playurl_h;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public void setStates(int states) {
		this.states = states;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setConid(int conid) {
		this.conid = conid;
	}
	
	
	
	

}
