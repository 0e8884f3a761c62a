/*
 * Toggles a download-list row's checked state in the adapter's checkedMap, keyed by the song's
 * play URL. It only toggles while the row's check-mark view is visible; otherwise it just prints a
 * line.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsEnglish.R;

class DownloadItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final DownloadListFragment page;

    DownloadItemClickListener(DownloadListFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        View checkedMark = view.findViewById(R.id.rl_checked);

        // The visibility of rl_checked decides which of the two branches runs.
        if (checkedMark.getVisibility() == View.VISIBLE) {
            System.out.println("选择");
            try {
                // For a URL not yet in the map, get returns null and booleanValue throws. The
                // catch then stores false, so a first tap on such a row records false rather than
                // true.
                if (page.adapter.checkedMap
                        .get(page.adapter.songs.get(position)
                                .getPlayurl()).booleanValue()) {
                    page.adapter.checkedMap.put(
                            page.adapter.songs
                                    .get(position).getPlayurl(), false);
                } else {
                    page.adapter.checkedMap.put(
                            page.adapter.songs
                                    .get(position).getPlayurl(), true);
                }
            } catch (Exception e) {
                page.adapter.checkedMap.put(
                        page.adapter.songs.get(position)
                                .getPlayurl(), false);
            }
            // Redraws the rows so the check marks follow the new map values.
            page.adapter.notifyDataSetChanged();
        } else {
            System.out.println("播放");
        }


    }
}
