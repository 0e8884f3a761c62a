package com.drabedex.android.songsEnglish;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tap handling for the buffered player. Both taps always consume the event and do nothing while
 * controlsEnabled is false.
 */
class BufferGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoViewBuffer videoBuffer;

    BufferGestureListener(VideoViewBuffer videoBuffer) {
        super();
        this.videoBuffer = videoBuffer;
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
        if (videoBuffer.controlsEnabled) {
            if (videoBuffer.controlsLocked) {
                videoBuffer.showControls();
                videoBuffer.cancelHide();
                videoBuffer.scheduleHide();
            } else {
                videoBuffer.hideControls();
                videoBuffer.cancelHide();
                videoBuffer.scheduleHide();
            }
        }
        return true;
    }

    /**
     * A single tap hides the controls when they are shown and shows them otherwise.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (videoBuffer.controlsEnabled) {
            if (!videoBuffer.controlsShown) {
                videoBuffer.showControls();
                videoBuffer.cancelHide();
                videoBuffer.scheduleHide();
            } else {
                videoBuffer.hideControls();
                videoBuffer.cancelHide();
                videoBuffer.scheduleHide();
            }
        }
        return true;
    }
}
