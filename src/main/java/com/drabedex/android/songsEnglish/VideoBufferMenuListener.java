/*
 * Opens the mode popup anchored to modeButton, restarting the pending hide first.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class VideoBufferMenuListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferMenuListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onClick(View view) {
        this.videoBuffer.cancelHide();
        this.videoBuffer.scheduleHide();
        int width = this.videoBuffer.modeButton.getWidth();
        // The x offset is the button width minus 126; for example, a button 150 px wide gives 24.
        this.videoBuffer.showPopupWindow(this.videoBuffer.modeButton, -126 + width, 0, 0);
    }
}
