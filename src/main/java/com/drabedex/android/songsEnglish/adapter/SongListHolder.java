/*
 * Caches the views of one SongListAdapter row so a recycled row skips findViewById.
 */
package com.drabedex.android.songsEnglish.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SongListHolder {
	TextView title;
	ImageView image;
	TextView status;
	TextView category;
	
	final SongListAdapter adapter;
	
	public SongListHolder(SongListAdapter adapter) {
		this.adapter = adapter;
	}
}
