/*
 * Shows each timed-text string from the player in the MediaPlayerSubtitle's subtitleView; bitmap
 * timed-text updates are received and ignored.
 */
package com.drabedex.android.songsEnglish;

import io.vov.vitamio.MediaPlayer;

class SubtitleTimedTextListener implements MediaPlayer.OnTimedTextListener {
	final MediaPlayerSubtitle subtitle;

	SubtitleTimedTextListener(MediaPlayerSubtitle subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public void onTimedText(String text) {
		subtitle.subtitleView.setText(text);
	}

	@Override
	public void onTimedTextUpdate(byte[] pixels, int width, int height) {

	}
}
