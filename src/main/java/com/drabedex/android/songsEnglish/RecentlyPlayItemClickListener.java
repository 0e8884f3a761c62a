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

    RecentlyPlayItemClickListener(RecentlyPlayActivity myClickedActivity) {
        this.activity = myClickedActivity;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        DownloadStorageUtils.startPlayback(this.activity.db, this.activity.songs, this.activity.context, paramInt);
    }
}
