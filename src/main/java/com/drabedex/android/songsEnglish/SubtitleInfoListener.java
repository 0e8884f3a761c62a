/*
 * Info listener for a MediaPlayerSubtitle that ignores every info event and returns false for each
 * one.
 */
package com.drabedex.android.songsEnglish;

import io.vov.vitamio.MediaPlayer;

class SubtitleInfoListener implements MediaPlayer.OnInfoListener {
	final MediaPlayerSubtitle subtitle;

	SubtitleInfoListener(MediaPlayerSubtitle subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}
}
