package com.drabedex.android.songsEnglish;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

/**
 * 播放记录点击事件
 */
class RecentlyPlayItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Plays the tapped history entry. The list index is passed as is, so songs must be in
     * the order the list shows.
     */
    final RecentlyPlayActivity activity;

    RecentlyPlayItemClickListener(RecentlyPlayActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadStorageUtils.startPlayback(this.activity.db, this.activity.songs, this.activity.context, position);
    }
}
