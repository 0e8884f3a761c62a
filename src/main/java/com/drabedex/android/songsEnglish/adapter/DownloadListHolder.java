/*
 * Caches the three views of a DownloadListAdapter row so a recycled row can be rebound without
 * looking them up again.
 */
package com.drabedex.android.songsEnglish.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DownloadListHolder {
	TextView title;
	TextView path;
	ImageView image;
	
	final DownloadListAdapter adapter;
	
	public DownloadListHolder(DownloadListAdapter adapter) {
		this.adapter = adapter;
	}
}
