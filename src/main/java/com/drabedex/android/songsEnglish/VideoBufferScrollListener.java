/*
 * Restarts VideoViewBuffer's pending hide each time the list's scroll state changes, so the delay
 * counts from the latest scroll activity. onScroll itself does nothing.
 */
package com.drabedex.android.songsEnglish;

import android.widget.AbsListView;

class VideoBufferScrollListener implements AbsListView.OnScrollListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferScrollListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.videoBuffer.cancelHide();
        this.videoBuffer.scheduleHide();
    }
}
