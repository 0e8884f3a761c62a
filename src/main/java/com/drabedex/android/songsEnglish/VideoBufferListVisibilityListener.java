/*
 * Toggles the side song list between visible and gone, keeping showListView in step with the
 * container's visibility.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class VideoBufferListVisibilityListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferListVisibilityListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onClick(View view) {
        // Any pending hide is cancelled and a new one scheduled, so the delay counts from this
        // tap.
        this.videoBuffer.cancelHide();
        this.videoBuffer.scheduleHide();
        if (!this.videoBuffer.showListView) {
            this.videoBuffer.showListView = true;
            this.videoBuffer.listContainer.setVisibility(View.VISIBLE);
        } else {
            this.videoBuffer.showListView = false;
            this.videoBuffer.listContainer.setVisibility(View.GONE);
        }
    }
}
