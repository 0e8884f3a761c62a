package com.drabedex.android.songsEnglish;

import io.vov.vitamio.MediaPlayer;

/**
 * Sets up progress display once the buffered video is ready.
 */
class BufferPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoViewBuffer videoBuffer;

    BufferPreparedListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setPlaybackSpeed(1.0f);
        // The seek bar counts in milliseconds, so its max is the duration and its progress is the
        // player position.
        videoBuffer.seekBar.setMax((int) videoBuffer.videoView.getDuration());
        // Message 0 starts the repeating progress refresh.
        videoBuffer.progressHandler.sendEmptyMessage(0);
        videoBuffer.cancelHide();
        videoBuffer.scheduleHide();
    }
}
