package com.drabedex.android.songsEnglish;

import io.vov.vitamio.MediaPlayer;

class SubtitleTimedTextListener implements MediaPlayer.OnTimedTextListener {
	final MediaPlayerSubtitle subtitle;

	SubtitleTimedTextListener(MediaPlayerSubtitle subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public void onTimedText(String arg0) {
		subtitle.subtitleView.setText(arg0);
	}

	@Override
	public void onTimedTextUpdate(byte[] arg0, int arg1, int arg2) {

	}
}
