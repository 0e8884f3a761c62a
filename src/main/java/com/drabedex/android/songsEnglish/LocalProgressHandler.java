/*
 * Refreshes the local screen's progress bar and time labels about every 100 ms. Handling message 0
 * reads the position, updates the views, and posts message 0 again, so one message starts a loop
 * that runs until message 0 is removed from the queue.
 */
package com.drabedex.android.songsEnglish;

import android.os.Handler;
import android.os.Message;

import io.vov.vitamio.utils.StringUtils;

class LocalProgressHandler extends Handler {
    final VideoViewLocal videoViewLocal;

    LocalProgressHandler(VideoViewLocal videoViewLocal) {
        super();
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // The position is read once and used for both the bar and the current-time label,
                // so the two stay consistent.
                int pos = videoViewLocal.videoPlayer.getCurrentPosition();
                videoViewLocal.progressBar.setProgress(pos);
                // Secondary progress is held at 0 on this screen.
                videoViewLocal.progressBar.setSecondaryProgress(0);
                videoViewLocal.totalTimeView.setText(StringUtils.generateTime(videoViewLocal.videoPlayer.getDuration()));
                videoViewLocal.currentTimeView.setText(StringUtils.generateTime(pos));
                sendEmptyMessageDelayed(0, 100);
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
