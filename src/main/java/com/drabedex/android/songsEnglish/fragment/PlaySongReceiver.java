/*
 * Receives progress broadcasts for the main page. It calls onDownloadProgress for every song in
 * page.songs whose trimmed play URL equals that of the "song" extra.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;

class PlaySongReceiver extends BroadcastReceiver {
    final MainPageFragment page;

    PlaySongReceiver(MainPageFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int data = intent.getIntExtra("data", 0);
        LogUtil.log((new StringBuilder()).append("Service\u7684\u6570\u636E\u4E3A:")
                .append(data).toString());
        SongEntity song = (SongEntity) intent.getSerializableExtra("song");
        // The "song" extra is dereferenced here, so every broadcast this receiver gets is expected
        // to carry it.
        LogUtil.log((new StringBuilder()).append(intent.getIntExtra("pos", 0))
                .append("====FragmentPage1=====song1111==")
                .append(song.getTitle()).toString());
        int size = page.songs.size();
        // Every match is forwarded, so duplicate URLs in the list each receive the update, with j
        // as their list index.
        for (int j = 0; j < size; j++)
            if (page.songs.get(j).getPlayurl().trim()
                    .equals(song.getPlayurl().trim()))
                page.onDownloadProgress(song, data, j);

    }
}
