/*
 * Holds the views of one SongAdapter row; progress, statusText and status are also stored as tags
 * so DownloadClickListener can reach them.
 */
package com.drabedex.android.songsEnglish.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.view.DonutProgress;
import com.drabedex.android.songsEnglish.view.RoundImageView;

public class SongViewHolder {
	RoundImageView image;
	TextView title;
	public DonutProgress progress;
	public TextView statusText;
	public TextView catName;
	public ImageView status;
}
