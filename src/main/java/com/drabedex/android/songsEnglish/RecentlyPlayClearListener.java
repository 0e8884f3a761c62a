/*
 * Clears play history on click: it deletes play records with playtype 3 and states 0, then empties
 * the adapter's list and redraws it.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

import com.drabedex.android.songsEnglish.domain.PlayEntity;

/**
 * 播放记录操作 - 清除播放记录
 */
class RecentlyPlayClearListener implements View.OnClickListener {
    final RecentlyPlayActivity activity;

    RecentlyPlayClearListener(RecentlyPlayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Records with any other states value survive in the database, even though the whole shown
        // list is cleared.
        this.activity.db.deleteByWhere(PlayEntity.class, " playtype = 3 and states = 0 ");
        this.activity.adapter.songs.clear();
        this.activity.adapter.notifyDataSetChanged();
    }
}
