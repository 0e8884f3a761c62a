/*
 * Describes one file to send with a request, built from a File or path, or from a name and byte
 * content with an optional MIME type. Content, file name and MIME type are filled lazily and
 * cached on first access. getContent reads the file, getFileName takes the file's name, and
 * getMimeType runs MimeTypeDetector over getContent. Once content is cached, later changes to the
 * file are not seen.
 */
package com.drabedex.android.songsEnglish.client;

import com.drabedex.android.songsEnglish.internal.util.MimeTypeDetector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;

public class FileItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private File file;
	private String fileName;
	private byte[] content;
	private String mimeType;
	
	/**
	 * 根据文件生成文件对象
	 * @param file
	 */
	public FileItem(File file) {
		this.file = file;
	}
	
	/**
	 * 根据文件路径生成文件对象
	 * @param path
	 */
	public FileItem(String path) {
		this(new File(path));
	}
	
	/**
	 * 根据文件名和内容生成文件对象
	 * @param fileName
	 * @param content
	 */
	public FileItem(String fileName,byte[] content) {
		this.fileName = fileName;
		this.content = content;
	}
	
	/** 
	 * 生成文件对象，可以明确指定mimeType
	 * @param fileName
	 * @param content
	 * @param mimeType
	 */
	public FileItem(String fileName,byte[] content,String mimeType) {
		this(fileName, content);
		this.mimeType = mimeType;
	}
	
	public byte[] getContent() throws IOException {
		// Returns null when no content was given and there is no file or it does not exist. A read
		// failure leaves content null, so the next call reads again.
		if (content==null && file!=null && file.exists()) {
			FileInputStream in = null;
			ByteArrayOutputStream bout = null;
			try {
				in = new FileInputStream(file);
				bout = new ByteArrayOutputStream();
				int d;
				while ((d = in.read()) != -1) {
					bout.write(d);
				}
				content = bout.toByteArray();
			} finally {
				if (bout != null) {
					bout.close();
				}
				if (in != null) {
					in.close();
				}
			} 
		}
		return content;
	}

	public String getFileName() {
		if (fileName==null) {
			// Stays null for a file-based item whose file does not exist.
			if (file!=null && file.exists()) {
				fileName = file.getName();
			}
		}
		return fileName;
	}

	public String getMimeType() throws IOException {
		if (mimeType == null) {
			mimeType = MimeTypeDetector.detectMimeType(getContent());
		}
		return mimeType;
	};

}
