package com.drabedex.android.songsEnglish.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsEnglish.CommonWebActivity;
import com.drabedex.android.songsEnglish.SongSingleListActivity;
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.domain.AgeEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;

import java.util.List;

class PlayUrlClickListener implements View.OnClickListener {
    final MainPageFragment page;

    PlayUrlClickListener(MainPageFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        SongEntity song = (SongEntity)view.getTag();
        LogUtil.log((new StringBuilder()).append("===FragmentPage1===getPlayurl_h===")
                .append(song.getPlayurl_h()).toString());
        String playurl = song.getPlayurl();
        if ("4".equals(playurl)) {
            String playurl_h = song.getPlayurl_h();
            int conid = Integer.parseInt(playurl_h.trim());
            List list = page.database.findAllByWhere(
                    SongEntity.class,
                    (new StringBuilder()).append(" conid = ").append(conid)
                    .toString());
            if (list.size() > 0) {
                SongEntity songentity1 = (SongEntity) list.get(0);
                List list1 = page.database.findAllByWhere(
                        SongEntity.class,
                        (new StringBuilder()).append(" catid = ")
                                .append(songentity1.getCatid())
                                .append(" and states = 0 ").toString());
                if (list1.size() > 0) {
                    int j = page.findSongIndex(list1, songentity1);
                    DownloadStorageUtils.startPlayback(page.database, list1,
                            page.getActivity(), j);
                }
            }
        } else if ("3".equals(playurl)) {
            String playurl_h1 = song.getPlayurl_h();
            int i = Integer.parseInt(playurl_h1);
            List list2 = page.database.findAllByWhere(
                    AgeEntity.class,
                    (new StringBuilder()).append("  catid = ")
                            .append(i).toString());
            if (list2.size() > 0) {
                String s3 = ((AgeEntity) list2.get(0)).getCatname();
                String s4 = ((AgeEntity) list2.get(0)).getCatpic();
                Intent intent = new Intent(page.getActivity(),
                        SongSingleListActivity.class);
                intent.putExtra("title", s3);
                intent.putExtra("img", s4);
                intent.putExtra("catid", i);
                page.startActivity(intent);
            }
        } else if ("2".equals(playurl)) {
            String playurl_h2 = song.getPlayurl_h();
            Intent intent1 = new Intent(page.context,
                    CommonWebActivity.class);
            intent1.putExtra("url", playurl_h2);
            page.context.startActivity(intent1);
        }
    }
}
