/*
 * Refreshes the player's seek bar and time labels on message 0. Each message 0 posts the next one
 * 100 ms later, so a single message starts a refresh about ten times a second. The loop continues
 * until message 0 is removed from this handler.
 */
package com.drabedex.android.songsEnglish;

import android.os.Handler;
import android.os.Message;

import io.vov.vitamio.utils.StringUtils;

class VideoBufferProgressHandler extends Handler {
    final VideoViewBuffer videoBuffer;

    VideoBufferProgressHandler(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The long position is narrowed to int, because the seek bar takes an int
                // progress.
                int position = (int) this.videoBuffer.videoView.getCurrentPosition();
                this.videoBuffer.seekBar.setProgress(position);
                // Secondary progress is reset to 0 on every refresh.
                this.videoBuffer.seekBar.setSecondaryProgress(0);
                this.videoBuffer.totalTimeText.setText(StringUtils.generateTime(this.videoBuffer.videoView.getDuration()));
                this.videoBuffer.currentTimeText.setText(StringUtils.generateTime(position));
                // This reposting keeps the refresh loop going.
                sendEmptyMessageDelayed(0, 100L);
                break;
        }
        super.handleMessage(msg);
    }
}
