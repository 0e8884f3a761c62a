/*
 * Toggles the local controls through controlHandler. It posts message 4 to hide or message 3 to
 * show after 1 ms, flips controlsShown, and swaps the arrow icon.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class LocalTimerToggleListener implements View.OnClickListener {
    final VideoViewLocal videoViewLocal;

    LocalTimerToggleListener(VideoViewLocal videoViewLocal) {
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public void onClick(View v) {
        if (videoViewLocal.controlsShown) {
            // Removing pending messages of the same kind keeps only one hide queued at a time. A
            // pending show is not removed by this branch.
            videoViewLocal.controlHandler.removeMessages(4);
            videoViewLocal.controlHandler.sendEmptyMessageDelayed(4, 1);
            // Clearing controlsShown also stops the gesture listener from reacting to taps until
            // this button shows the controls again.
            videoViewLocal.controlsShown = false;
            videoViewLocal.controlsToggleButton.setImageResource(R.drawable.ic_player_up);
        } else {
            videoViewLocal.controlHandler.removeMessages(3);
            videoViewLocal.controlHandler.sendEmptyMessageDelayed(3, 1);
            videoViewLocal.controlsShown = true;
            videoViewLocal.controlsToggleButton.setImageResource(R.drawable.ic_player_down);
        }
    }
}
