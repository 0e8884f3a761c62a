package com.drabedex.android.songsEnglish;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tap handling for the buffered player. Both taps always consume the event and do nothing while
 * controlsEnabled is false.
 */
class BufferGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoViewBuffer videoView;

    BufferGestureListener(VideoViewBuffer videoView) {
        super();
        this.videoView = videoView;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * A double tap shows the controls when controlsLocked is set and hides them otherwise, each
     * time restarting the hide timer.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (videoView.controlsEnabled) {
            if (videoView.controlsLocked) {
                videoView.showControls();
                videoView.resetHideTimer();
                videoView.refreshProgress();
            } else {
                videoView.hideControls();
                videoView.resetHideTimer();
                videoView.refreshProgress();
            }
        }
        return true;
    }

    /**
     * A single tap shows or hides the controls depending on tapHidesControls.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (videoView.controlsEnabled) {
            if (!videoView.tapHidesControls) {
                videoView.showControls();
                videoView.resetHideTimer();
                videoView.refreshProgress();
            } else {
                videoView.hideControls();
                videoView.resetHideTimer();
                videoView.refreshProgress();
            }
        }
        return true;
    }
}
