/*
 * Receives download progress broadcasts for the download list. It forwards the "data" value to
 * onSongProgress for every row whose conid matches the conid of the "song" extra.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;

class DownloadProgressReceiver extends BroadcastReceiver {
    final DownloadListFragment page;

    DownloadProgressReceiver(DownloadListFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The progress value defaults to 0 when the extra is absent.
        int data = intent.getIntExtra("data", 0);
        LogUtil.log((new StringBuilder()).append(
                "Service的数据为:").append(data).toString());
        SongEntity song = (SongEntity) intent
                .getSerializableExtra("song");
        // song is dereferenced here, outside the try block, so this code expects every broadcast
        // to carry a "song" extra.
        LogUtil.log((new StringBuilder()).append(
                intent.getIntExtra("pos", 0)).append(
                "=====FragmentPageDownload=====song1111==")
                .append(song.getTitle()).append("====").append(data)
                .toString());

        try {
            // The size is read once before the loop. onSongProgress can call refreshList, which
            // refills page.songs, and any exception raised meanwhile is swallowed by the empty
            // catch.
            for (int j = page.songs.size(), i = 0; i < j; i++)
                if (page.songs.get(i).getConid() == song
                        .getConid())
                    page.onSongProgress(song, data, i);

        } catch (Exception e) {
        }

    }
}
