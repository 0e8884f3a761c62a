/*
 * Forwards download progress broadcasts to SongSingleListActivity. For every listed song whose
 * trimmed play url equals that of the broadcast song, it calls onDownloadProgress with the
 * progress value and that row's index.
 */
package com.drabedex.android.songsEnglish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;

/**
 * SongSingleListActivity中的广播
 */
class SongSingleDownloadReceiver extends BroadcastReceiver {
    final SongSingleListActivity activity;

    SongSingleDownloadReceiver(SongSingleListActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // When the extra is missing, progress defaults to 0.
        int progress = intent.getIntExtra("data", 0);
        LogUtil.log("Service的数据为1111:" + progress);
        // The song extra is used at once, both in the log line and in the url comparison, so every
        // broadcast must carry it.
        SongEntity song = (SongEntity) intent.getSerializableExtra("song");
        // pos is only logged; the row index passed on comes from the loop instead.
        int pos = intent.getIntExtra("pos", 0);
        LogUtil.log(pos + "======SongSingleListActivity====song1111==" + song.getTitle());
        int count = activity.songs.size();
        // The loop does not stop at the first match, so duplicate rows with the same url are each
        // updated.
        for (int i = 0; i < count; i++) {
            SongEntity listed = activity.songs.get(i);
            if (listed.getPlayurl().trim().equals(song.getPlayurl().trim())) {
                activity.onDownloadProgress(song, progress, i);
            }
        }
    }
}
