/*
 * Holds the views of one InstalledSongAdapter row, found once at inflation and reused each time
 * the list recycles that row.
 */
package com.drabedex.android.songsEnglish.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class InstalledSongHolder {
	TextView title;
	ImageView image;
	TextView installedStatus;
	TextView category;
	
	final InstalledSongAdapter adapter;
	
	public InstalledSongHolder(InstalledSongAdapter adapter) {
		this.adapter = adapter;
	}
}
