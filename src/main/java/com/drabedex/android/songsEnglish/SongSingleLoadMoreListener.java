package com.drabedex.android.songsEnglish;

import android.view.View;

/**
 * SongSingleListActivity中的点击事件
 */
class SongSingleLoadMoreListener implements View.OnClickListener {
    /**
     * The loading flag is set before loadMore so repeated taps are ignored. With an empty list the
     * flag is still set and no load happens.
     */
    final SongSingleListActivity activity;

    SongSingleLoadMoreListener(SongSingleListActivity songSingleListActivity) {
        this.activity = songSingleListActivity;
    }

    public void onClick(View view) {
        if (!this.activity.loading) {
            this.activity.loading = true;
            if (this.activity.songs.size() > 0) {
                this.activity.loadMore();
            }
        }
    }
}
