package com.drabedex.android.songsEnglish.internal.util;

/**
 * 根据文件头判断图片的MIME类型
 */
public class MimeTypeDetector {

	public static String detectMimeType(byte[] data) {
		if (data != null && data.length >= 4) {
			if ((data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xD8) {
				return "image/jpeg";
			}
			if ((data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
				return "image/png";
			}
			if (data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
				return "image/gif";
			}
			if (data[0] == 'B' && data[1] == 'M') {
				return "image/bmp";
			}
		}
		return "application/octet-stream";
	}
}
