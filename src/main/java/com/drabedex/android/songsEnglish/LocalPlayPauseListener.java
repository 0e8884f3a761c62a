/*
 * Toggles the local player between paused and playing. It stores the current position on pause,
 * seeks back to it on resume, and swaps the button icon. Each branch restarts the control-hide
 * timer first.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

import com.drabedex.android.songsEnglish.internal.util.LogUtil;

class LocalPlayPauseListener implements View.OnClickListener {
    final VideoViewLocal videoViewLocal;

    LocalPlayPauseListener(VideoViewLocal videoViewLocal) {
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public void onClick(View v) {
        if (videoViewLocal.isPlaying) {
            videoViewLocal.cancelHide();
            videoViewLocal.scheduleHide();
            // The position is kept because resume seeks to savedPosition rather than just calling
            // start.
            videoViewLocal.savedPosition = videoViewLocal.videoPlayer.getCurrentPosition();
            LogUtil.log("=====positions222======" + videoViewLocal.savedPosition);
            videoViewLocal.videoPlayer.pause();
            videoViewLocal.isPlaying = false;
            videoViewLocal.playPauseButton.setImageResource(R.drawable.play);
        } else {
            videoViewLocal.cancelHide();
            videoViewLocal.scheduleHide();
            LogUtil.log("=====positions111======" + videoViewLocal.savedPosition);
            // Resume uses savedPosition as it stands. After a repeat or a tapped list entry has
            // zeroed it, the song plays from the start.
            videoViewLocal.videoPlayer.seekTo(videoViewLocal.savedPosition);
            videoViewLocal.videoPlayer.start();
            videoViewLocal.isPlaying = true;
            videoViewLocal.playPauseButton.setImageResource(R.drawable.pause);
        }
    }
}
