package com.drabedex.android.songsEnglish;

import android.view.View;

class VideoBufferListVisibilityListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferListVisibilityListener(VideoViewBuffer p) {
        this.videoBuffer = p;
    }

    @Override
    public void onClick(View p) {
        this.videoBuffer.cancelAutoHide();
        this.videoBuffer.startAutoHide();
        if (!this.videoBuffer.listVisible) {
            this.videoBuffer.listVisible = true;
            // Visibility 0 is VISIBLE and 8 is GONE.
            this.videoBuffer.listView.setVisibility(0);
        } else {
            this.videoBuffer.listVisible = false;
            this.videoBuffer.listView.setVisibility(8);
        }
    }
}
