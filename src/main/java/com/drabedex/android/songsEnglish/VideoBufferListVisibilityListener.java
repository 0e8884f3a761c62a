package com.drabedex.android.songsEnglish;

import android.view.View;

class VideoBufferListVisibilityListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferListVisibilityListener(VideoViewBuffer p) {
        this.videoBuffer = p;
    }

    @Override
    public void onClick(View p) {
        this.videoBuffer.cancelHide();
        this.videoBuffer.scheduleHide();
        if (!this.videoBuffer.showListView) {
            this.videoBuffer.showListView = true;
            // Visibility 0 is VISIBLE and 8 is GONE.
            this.videoBuffer.listContainer.setVisibility(0);
        } else {
            this.videoBuffer.showListView = false;
            this.videoBuffer.listContainer.setVisibility(8);
        }
    }
}
