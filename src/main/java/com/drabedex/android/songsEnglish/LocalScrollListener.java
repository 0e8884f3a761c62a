/*
 * Keeps the controls from hiding while the song list is in use. Every scroll state change cancels
 * and restarts the hide timer; scroll positions are ignored.
 */
package com.drabedex.android.songsEnglish;

import android.widget.AbsListView;

class LocalScrollListener implements AbsListView.OnScrollListener {
    final VideoViewLocal videoViewLocal;

    LocalScrollListener(VideoViewLocal videoViewLocal) {
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        videoViewLocal.cancelHide();
        videoViewLocal.scheduleHide();
    }
}
