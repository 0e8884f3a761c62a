/*
 * Closes the play history screen on click by finishing its activity; nothing is saved or cleared
 * here.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

/**
 * 播放记录 - 返回操作
 */
class RecentlyPlayBackListener implements View.OnClickListener {
    final RecentlyPlayActivity activity;

    RecentlyPlayBackListener(RecentlyPlayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
