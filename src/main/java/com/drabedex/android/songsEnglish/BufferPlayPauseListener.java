/*
 * Toggles the streamed player between paused and playing. It stores the position on pause, seeks
 * back to it on resume, and swaps the button icon. Both branches restart the control-hide timer.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

import com.drabedex.android.songsEnglish.internal.util.LogUtil;

class BufferPlayPauseListener implements View.OnClickListener {
    final VideoViewBuffer videoView;

    BufferPlayPauseListener(VideoViewBuffer videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        if (videoView.isPlaying) {
            videoView.cancelHide();
            videoView.scheduleHide();
            // The position must be kept because resume seeks to savedPosition instead of just
            // calling start. getCurrentPosition returns a long, which is cast to int here.
            videoView.savedPosition = (int) videoView.videoView.getCurrentPosition();
            LogUtil.log("=====positions222======" + videoView.savedPosition);
            videoView.videoView.pause();
            videoView.isPlaying = false;
            videoView.playPauseButton.setImageResource(R.drawable.play);
        } else {
            videoView.cancelHide();
            videoView.scheduleHide();
            LogUtil.log("=====positions111======" + videoView.savedPosition);
            // Resume goes to whatever savedPosition holds now. After a single-song repeat has
            // zeroed it, playback starts from the beginning.
            videoView.videoView.seekTo(videoView.savedPosition);
            videoView.videoView.start();
            videoView.isPlaying = true;
            videoView.playPauseButton.setImageResource(R.drawable.pause);
        }
    }
}
