/*
 * When a local video is ready, sizes the progress bar to its duration and sends message 0 to start
 * the progress refresh loop. It also restarts the control-hide timer.
 */
package com.drabedex.android.songsEnglish;

import android.media.MediaPlayer;

class LocalPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewLocal videoViewLocal;

    LocalPreparedListener(VideoViewLocal videoViewLocal) {
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Using the duration as the maximum lets seek bar progress map straight to a player
        // position.
        videoViewLocal.progressBar.setMax(videoViewLocal.videoPlayer.getDuration());
        videoViewLocal.progressHandler.sendEmptyMessage(0);
        videoViewLocal.cancelHide();
        videoViewLocal.scheduleHide();
    }
}
