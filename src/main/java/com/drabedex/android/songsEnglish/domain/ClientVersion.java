package com.drabedex.android.songsEnglish.domain;

import java.io.Serializable;

/**
 * 客户端版本：最新版本号和安装包下载地址
 */
public class ClientVersion implements Serializable{
	
	private int id;
	private String pc_version;
	private String pc_downurl;
	
	public int getId() {
		return id;
	}
	public String getPc_downurl() {
		return pc_downurl;
	}
	public String getPc_version() {
		return pc_version;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPc_downurl(String pc_downurl) {
		this.pc_downurl = pc_downurl;
	}
	public void setPc_version(String pc_version) {
		this.pc_version = pc_version;
	}

}
