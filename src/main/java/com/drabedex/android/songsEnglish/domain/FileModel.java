/*
 * Serializable model of one downloadable file: identity, name, sizes, source URL, target path,
 * type, image, time and a state code, plus four status flags. Every member is a plain getter or
 * setter that stores or returns the field unchanged.
 */
package com.drabedex.android.songsEnglish.domain;

import java.io.Serializable;

public class FileModel implements Serializable  {

	String fileID;
	String fileName;
	/**
	 * Sizes are Strings, so any arithmetic needs parsing by the caller, and a non-numeric value is
	 * not rejected here.
	 */
	String fileSize;
	String fileReceivedSize;
	String fileURL;
	String targetPath;
	String fileType;
	String fileimage;
	String time;
	int states;
	
	/**
	 * Unlike the other fields, id is private, so same-package code must use getId and setId.
	 */
	private int id;

	/**
	 * The four flags are independent booleans; no method here clears one when another is set, so
	 * waiting and downloading can both be true.
	 */
	boolean  willDownloading;//等待下载状态
	boolean isDownloading;//下载中
	boolean error;
	boolean isFirstReceived;

	public String getFileID() {
		return fileID;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileReceivedSize() {
		return fileReceivedSize;
	}

	public String getFileSize() {
		return fileSize;
	}

	public String getFileType() {
		return fileType;
	}

	public String getFileURL() {
		return fileURL;
	}

	public String getFileimage() {
		return fileimage;
	}


	public int getId() {
		return id;
	}

	public int getStates() {
		return states;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public String getTime() {
		return time;
	}

	/**
	 * The downloading flag is read with isDownloading and written with setDownloading, following
	 * the boolean is-prefix form.
	 */
	public boolean isDownloading() {
		return isDownloading;
	}

	public boolean isError() {
		return error;
	}

	public boolean isFirstReceived() {
		return isFirstReceived;
	}


	public boolean isWillDownloading() {
		return willDownloading;
	}

	public void setDownloading(boolean isDownloading) {
		this.isDownloading = isDownloading;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileReceivedSize(String fileReceivedSize) {
		this.fileReceivedSize = fileReceivedSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	public void setFileimage(String fileimage) {
		this.fileimage = fileimage;
	}

	public void setFirstReceived(boolean isFirstReceived) {
		this.isFirstReceived = isFirstReceived;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setStates(int states) {
		this.states = states;
	}

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setWillDownloading(boolean willDownloading) {
		this.willDownloading = willDownloading;
	}
	
}
