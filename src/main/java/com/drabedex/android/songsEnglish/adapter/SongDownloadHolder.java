package com.drabedex.android.songsEnglish.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.view.DonutProgress;

/**
 * Views of one SongDownloadAdapter row, kept as the row's tag.
 */
public class SongDownloadHolder {
	TextView title;
	ImageView image;
	public DonutProgress progress;
	public TextView statusText;
	View checkLayout;
	ImageView checkIcon;
}
