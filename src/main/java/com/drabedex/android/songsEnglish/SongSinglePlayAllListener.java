/*
 * Starts playing the whole list from its first song: it hands every song and index 0 to
 * DownloadStorageUtils.startPlayback.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

class SongSinglePlayAllListener implements View.OnClickListener {
    final SongSingleListActivity activity;

    SongSinglePlayAllListener(SongSingleListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        DownloadStorageUtils.startPlayback(this.activity.db, this.activity.songs, this.activity.context, 0);
    }
}
