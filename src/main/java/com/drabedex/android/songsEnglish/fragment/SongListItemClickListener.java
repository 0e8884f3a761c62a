/*
 * Starts playback of SongListFragment's songs from the tapped row, passing the fragment's database
 * and its whole list.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

class SongListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SongListFragment page;

    SongListItemClickListener(SongListFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // No header offset is subtracted here, unlike the main page listener, so position is used
        // directly as the songs index.
        DownloadStorageUtils.startPlayback(page.db, page.songs,
                page.getActivity(), position);
    }
}
