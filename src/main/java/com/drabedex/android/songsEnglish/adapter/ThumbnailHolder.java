/*
 * Caches the image view of one ThumbnailAdapter row for reuse.
 */
package com.drabedex.android.songsEnglish.adapter;

import android.widget.ImageView;

public class ThumbnailHolder {
	ImageView image;

	final ThumbnailAdapter adapter;

	public ThumbnailHolder(ThumbnailAdapter adapter) {
		this.adapter = adapter;
	}
}
