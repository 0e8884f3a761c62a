package com.drabedex.android.songsEnglish;

import android.widget.AbsListView;

class VideoBufferScrollListener implements AbsListView.OnScrollListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferScrollListener(VideoViewBuffer p) {
        this.videoBuffer = p;
    }

    @Override
    public void onScroll(AbsListView p, int f, int v, int t) {
    }

    /**
     * Any change in scroll state restarts the auto-hide countdown.
     */
    @Override
    public void onScrollStateChanged(AbsListView p, int s) {
        this.videoBuffer.cancelHide();
        this.videoBuffer.scheduleHide();
    }
}
