package com.drabedex.android.songsEnglish;

import android.view.View;

/**
 * SongSingleListActivity中的点击事件
 */
class SongSingleLoadMoreListener implements View.OnClickListener {
    /**
     * The downloading flag is set before syncPlayRecords so repeated taps are ignored. With an
     * empty list the flag is still set and nothing is queued.
     */
    final SongSingleListActivity activity;

    SongSingleLoadMoreListener(SongSingleListActivity songSingleListActivity) {
        this.activity = songSingleListActivity;
    }

    public void onClick(View view) {
        if (!this.activity.downloading) {
            this.activity.downloading = true;
            if (this.activity.songs.size() > 0) {
                this.activity.syncPlayRecords();
            }
        }
    }
}
