/*
 * Once a stream is ready, sets normal speed and sizes the seek bar to the duration. It then sends
 * message 0 to start the progress updates and restarts the control-hide timer.
 */
package com.drabedex.android.songsEnglish;

import io.vov.vitamio.MediaPlayer;

class BufferPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoViewBuffer videoView;

    BufferPreparedListener(VideoViewBuffer videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setPlaybackSpeed(1.0f);
        // Seek bar progress is measured in the player's own units, so seeking with a progress
        // value lands at the same point.
        videoView.seekBar.setMax((int) videoView.videoView.getDuration());
        videoView.progressHandler.sendEmptyMessage(0);
        videoView.cancelHide();
        videoView.scheduleHide();
    }
}
