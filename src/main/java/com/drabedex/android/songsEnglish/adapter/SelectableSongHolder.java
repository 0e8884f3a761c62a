/*
 * Holds one SelectableSongAdapter row's views, all but image public, and all looked up once when
 * the row is inflated.
 */
package com.drabedex.android.songsEnglish.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SelectableSongHolder {
public
	TextView title;
	ImageView image;
	public
	ImageView checkIcon;
	public
	TextView checkedStatus;
	public
	TextView category;
	
	final SelectableSongAdapter adapter;
	
	public SelectableSongHolder(SelectableSongAdapter adapter) {
		this.adapter = adapter;
	}
}
