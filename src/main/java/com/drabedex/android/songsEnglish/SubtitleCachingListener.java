/*
 * Receives the media player's caching callbacks for a MediaPlayerSubtitle and only prints each
 * event to standard output, tagged 111 to 555. The info and speed values are printed along with
 * the tag.
 */
package com.drabedex.android.songsEnglish;

class SubtitleCachingListener implements
		io.vov.vitamio.MediaPlayer.OnCachingUpdateListener {
	final MediaPlayerSubtitle subtitle;

	SubtitleCachingListener(MediaPlayerSubtitle subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public void onCachingComplete(io.vov.vitamio.MediaPlayer mp) {
		System.out.println("============aaaaaaa111");
	}

	@Override
	public void onCachingNotAvailable(io.vov.vitamio.MediaPlayer mp, int info) {
		System.out.println("============aaaaaaa222===" + info);
	}

	@Override
	public void onCachingSpeed(io.vov.vitamio.MediaPlayer mp, int speed) {
		System.out.println("============aaaaaaa333==" + speed);
	}

	@Override
	public void onCachingStart(io.vov.vitamio.MediaPlayer mp) {
		System.out.println("============aaaaaaa444");
	}

	@Override
	public void onCachingUpdate(io.vov.vitamio.MediaPlayer mp,
			long[] segments) {
		// Concatenating the array prints its type and identity hash, not the segment values.
		System.out.println("============aaaaaaa555==" + segments);
	}

}
