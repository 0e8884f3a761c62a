/*
 * Wraps one private SharedPreferences file with string and boolean getters and setters, plus a
 * lazily created shared instance. Each call reopens the file from the stored context, and each put
 * commits before returning.
 */
package com.drabedex.android.songsEnglish.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
	/**
	 * Created on the first getInstance call; later calls return it and ignore their context
	 * argument.
	 */
	private static PreferenceStore instance;
	private Context context;

	public PreferenceStore(Context context) {
		this.context = context;
	}

	public static PreferenceStore getInstance(Context context) {
		if (instance == null)
			instance = new PreferenceStore(context);
		return instance;
	}

	public String getString(String tag) {
		// A missing key returns the empty string.
		SharedPreferences sp = context.getSharedPreferences("SurfingScene_prefenrences", Context.MODE_PRIVATE);
		return sp.getString(tag, "");
	}

	public void putString(String tag, String item) {
		SharedPreferences sp = context.getSharedPreferences("SurfingScene_prefenrences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit(); // 执行编辑
		editor.putString(tag, item);
		// commit writes on the calling thread and returns only when done; its success flag is
		// dropped.
		editor.commit();
	}

	public void putBoolean(String tag, boolean value) {
		SharedPreferences sp = context.getSharedPreferences("SurfingScene_prefenrences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit(); // 执行编辑
		editor.putBoolean(tag, value);
		editor.commit();
	}

	public boolean getBoolean(String tag) {
		SharedPreferences sp = context.getSharedPreferences("SurfingScene_prefenrences", Context.MODE_PRIVATE);
		// A missing key reads as true, not false, so a flag counts as set until false is stored.
		return sp.getBoolean(tag, true);
	}

}
