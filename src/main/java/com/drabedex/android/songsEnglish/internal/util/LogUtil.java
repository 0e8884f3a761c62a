package com.drabedex.android.songsEnglish.internal.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
	private static final String TAG = "songsEnglish";

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}
}
