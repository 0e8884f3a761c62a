package com.drabedex.android.songsEnglish;

import android.view.View;

class VideoBufferToggleListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferToggleListener(VideoViewBuffer p) {
        this.videoBuffer = p;
    }

    @Override
    public void onClick(View p) {
        // Sends message 3 or 4 after 1 ms and removes any pending copy first, so only one hide or
        // show request is queued.
        if (!this.videoBuffer.paused) {
            this.videoBuffer.handler.removeMessages(3);
            this.videoBuffer.handler.sendEmptyMessageDelayed(3, 1L);
            this.videoBuffer.cancelAutoHide();
            this.videoBuffer.startAutoHide();
            this.videoBuffer.paused = true;
            this.videoBuffer.playButton.setImageResource(2130837603);
        } else {
            this.videoBuffer.handler.removeMessages(4);
            this.videoBuffer.handler.sendEmptyMessageDelayed(4, 1L);
            this.videoBuffer.paused = false;
            this.videoBuffer.playButton.setImageResource(2130837601);
        }
    }
}
