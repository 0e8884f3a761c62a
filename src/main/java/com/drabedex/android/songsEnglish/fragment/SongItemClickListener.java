/*
 * Starts playback of page.songs from the tapped row of the main page list.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

class SongItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MainPageFragment page;

    SongItemClickListener(MainPageFragment page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // ListView reports id -1 for header and footer rows, so taps on those are ignored.
        if (id == -1L)
            return;
        System.out.println((new StringBuilder()).append("======pos====")
                .append(position).toString());
        // Subtracts 1 for the single header above the songs, so row position 1 maps to songs index
        // 0.
        DownloadStorageUtils.startPlayback(page.database, page.songs, page.getActivity(),
                position - 1);
    }
}
