package com.drabedex.android.songsEnglish;

import android.view.View;

import com.drabedex.android.songsEnglish.internal.util.LogUtil;

/**
 * Toggles pause and resume on the buffered player and swaps the button icon.
 */
class BufferPlayPauseListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    BufferPlayPauseListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onClick(View v) {
        if (videoBuffer.isPlaying) {
            videoBuffer.cancelHide();
            videoBuffer.scheduleHide();
            // The position is saved before pausing, and resume seeks back to it. Single-song
            // repeat sets it to 0, so resuming after a repeat starts from the beginning.
            videoBuffer.savedPosition = (int) videoBuffer.videoView.getCurrentPosition();
            LogUtil.log("=====positions222======" + videoBuffer.savedPosition);
            videoBuffer.videoView.pause();
            videoBuffer.isPlaying = false;
            videoBuffer.playPauseButton.setImageResource(R.drawable.play);
        } else {
            videoBuffer.cancelHide();
            videoBuffer.scheduleHide();
            LogUtil.log("=====positions111======" + videoBuffer.savedPosition);
            videoBuffer.videoView.seekTo(videoBuffer.savedPosition);
            videoBuffer.videoView.start();
            videoBuffer.isPlaying = true;
            videoBuffer.playPauseButton.setImageResource(R.drawable.pause);
        }
    }
}
