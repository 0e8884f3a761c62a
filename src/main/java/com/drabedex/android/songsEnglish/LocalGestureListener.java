/*
 * Maps taps on the local screen to control visibility, acting only while controlsShown is true.
 * Long presses do nothing.
 */
package com.drabedex.android.songsEnglish;

import android.view.GestureDetector;
import android.view.MotionEvent;

class LocalGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoViewLocal videoViewLocal;

    LocalGestureListener(VideoViewLocal videoViewLocal) {
        super();
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // While the timer toggle listener has set controlsShown to false, both tap kinds do
        // nothing except consume the event.
        if (videoViewLocal.controlsShown) {
            // doubleTapShows picks the action: show the controls and restart the hide timer, or
            // hide them with no timer scheduled.
            if (videoViewLocal.doubleTapShows) {
                videoViewLocal.showControls();
                videoViewLocal.cancelHide();
                videoViewLocal.scheduleHide();
            } else {
                videoViewLocal.hideControls();
            }
        }
        // Returning true consumes the double tap whether or not anything changed.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (videoViewLocal.controlsShown) {
            // A single tap shows the controls unless singleTapKeepsHidden is set. Either way the
            // hide timer restarts.
            if (!videoViewLocal.singleTapKeepsHidden) {
                videoViewLocal.showControls();
                videoViewLocal.cancelHide();
                videoViewLocal.scheduleHide();
            } else {
                videoViewLocal.cancelHide();
                videoViewLocal.scheduleHide();
            }
        }
        return true;
    }
}
