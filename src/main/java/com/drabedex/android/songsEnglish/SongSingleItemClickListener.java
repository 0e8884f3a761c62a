/*
 * Plays the tapped row by handing the activity's song list and the tapped index to
 * DownloadStorageUtils.startPlayback. The list must therefore keep the same order as the screen.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

class SongSingleItemClickListener implements AdapterView.OnItemClickListener {
    final SongSingleListActivity activity;

    SongSingleItemClickListener(SongSingleListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DownloadStorageUtils.startPlayback(activity.db, activity.songs, activity.context, position);
    }
}
