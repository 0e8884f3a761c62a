/*
 * Once the player is prepared, starts subtitle playback, then adds 12.srt from the external
 * storage root as a timed-text source and turns timed-text display on.
 */
package com.drabedex.android.songsEnglish;

import android.os.Environment;

import io.vov.vitamio.MediaPlayer;

class SubtitlePreparedListener implements MediaPlayer.OnPreparedListener {
	final MediaPlayerSubtitle subtitle;

	SubtitlePreparedListener(MediaPlayerSubtitle subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		subtitle.startPlayback();
		subtitle.mediaPlayer.addTimedTextSource(Environment
				.getExternalStorageDirectory() + "/12.srt");
		subtitle.mediaPlayer.setTimedTextShown(true);
	}
}
