/*
 * Shows or hides the player controls on click, flipping controlsHidden and the toggle icon. It
 * sends message 3 or 4, the codes VideoBufferMessageCallback handles, to hideHandler.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class VideoBufferToggleListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferToggleListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onClick(View view) {
        if (!this.videoBuffer.controlsHidden) {
            // Removing before sending leaves only one pending message 3, however fast the taps
            // come.
            this.videoBuffer.hideHandler.removeMessages(3);
            this.videoBuffer.hideHandler.sendEmptyMessageDelayed(3, 1L);
            // The hide delay is restarted only on the hiding branch; showing does not touch it.
            this.videoBuffer.cancelHide();
            this.videoBuffer.scheduleHide();
            this.videoBuffer.controlsHidden = true;
            this.videoBuffer.toggleButton.setImageResource(R.drawable.ic_player_up);
        } else {
            // Any pending message 4 is removed first, so only one show is queued.
            this.videoBuffer.hideHandler.removeMessages(4);
            this.videoBuffer.hideHandler.sendEmptyMessageDelayed(4, 1L);
            this.videoBuffer.controlsHidden = false;
            this.videoBuffer.toggleButton.setImageResource(R.drawable.ic_player_down);
        }
    }
}
