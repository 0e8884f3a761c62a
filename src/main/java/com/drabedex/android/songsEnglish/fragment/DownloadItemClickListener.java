package com.drabedex.android.songsEnglish.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.domain.SongEntity;

class DownloadItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final DownloadListFragment page;

    DownloadItemClickListener(DownloadListFragment downloadlistfragment) {
        this.page = downloadlistfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {

        View v2 = view.findViewById(R.id.rl_checked);

        if (v2.getVisibility() == View.VISIBLE) {
            System.out.println("选择");
            try {
                if (((Boolean) page.adapter.checkedMap
                        .get(page.adapter.songs.get(i)
                                .getPlayurl())).booleanValue()) {
                    page.adapter.checkedMap.put(
                            ((SongEntity) page.adapter.songs
                                    .get(i)).getPlayurl(), false);
                } else {
                    page.adapter.checkedMap.put(
                            ((SongEntity) page.adapter.songs
                                    .get(i)).getPlayurl(), true);
                }
            } catch (Exception e) {
                page.adapter.checkedMap.put(
                        ((SongEntity) page.adapter.songs.get(i))
                                .getPlayurl(), false);
            }
            page.adapter.notifyDataSetChanged();
        } else {
            System.out.println("播放");
        }


    }
}
