/*
 * Turns taps on the streamed-video screen into showing or hiding the player controls, restarting
 * the auto-hide timer each time. Nothing changes while controlsEnabled is false, and long presses
 * are ignored.
 */
package com.drabedex.android.songsEnglish;

import android.view.GestureDetector;
import android.view.MotionEvent;

class BufferGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoViewBuffer videoView;

    BufferGestureListener(VideoViewBuffer videoView) {
        super();
        this.videoView = videoView;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A double tap shows the controls when controlsLocked is set and hides them otherwise.
        // Either way, the hide timer is cancelled and scheduled again.
        if (videoView.controlsEnabled) {
            if (videoView.controlsLocked) {
                videoView.showControls();
                videoView.cancelHide();
                videoView.scheduleHide();
            } else {
                videoView.hideControls();
                videoView.cancelHide();
                videoView.scheduleHide();
            }
        }
        // Returning true consumes the double tap even when controls are disabled.
        return true;
    }

    /**
     * A single tap hides the controls when they are shown and shows them otherwise.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The branch is chosen by controlsShown, so the result depends on that flag matching what
        // is on screen.
        if (videoView.controlsEnabled) {
            if (!videoView.controlsShown) {
                videoView.showControls();
                videoView.cancelHide();
                videoView.scheduleHide();
            } else {
                videoView.hideControls();
                videoView.cancelHide();
                videoView.scheduleHide();
            }
        }
        return true;
    }
}
