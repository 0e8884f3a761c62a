/*
 * Serializable data holder for one category record: ids, ordering and state values, text fields
 * and the list of SongEntity items it contains. All fields go through plain getters and setters
 * with no checks, so nulls and any int values are stored as given.
 */
package com.drabedex.android.songsEnglish.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 分年龄的实体类
 */
public class AgeEntity implements Serializable{
	
	/**
	 * The setter keeps the caller's list reference itself, so later changes to that list show
	 * here; Java serialization also needs the list implementation to be serializable.
	 */
	List<SongEntity>cat_contents;
	private int catid;
	private String catname;
	String catpic;
	private int id;
	String introduction;
	int orders;
	private int states;
	String ads;
	
	
	
	
	public String getAds() {
		return ads;
	}
	public List<SongEntity> getCat_contents() {
		return cat_contents;
	}
	public int getCatid() {
		return catid;
	}
	public String getCatname() {
		return catname;
	}
	public String getCatpic() {
		return catpic;
	}
	public int getId() {
		return id;
	}
	public String getIntroduction() {
		return introduction;
	}
	public int getOrders() {
		return orders;
	}
	public int getStates() {
		return states;
	}
	public void setAds(String ads) {
		this.ads = ads;
	}
	public void setCat_contents(List<SongEntity> cat_contents) {
		this.cat_contents = cat_contents;
	}
	public void setCatid(int catid) {
		this.catid = catid;
	}
	public void setCatname(String catname) {
		this.catname = catname;
	}
	public void setCatpic(String catpic) {
		this.catpic = catpic;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public void setOrders(int orders) {
		this.orders = orders;
	}
	public void setStates(int states) {
		this.states = states;
	}
	
	
	
	

}
