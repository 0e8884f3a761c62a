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

/**
 * Handles taps on main-page items whose SongEntity is stored as the view's tag, using playurl as
 * an action code and playurl_h as its argument. Code "4" plays a song by conid within its
 * category, "3" opens a category's song list, and "2" opens playurl_h in CommonWebActivity. Any
 * other value does nothing.
 */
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
        // The constant is the receiver of equals, so a null playurl falls through every branch
        // without throwing.
        if ("4".equals(playurl)) {
            String playurl_h = song.getPlayurl_h();
            // playurl_h must hold an integer, possibly padded with spaces; otherwise parseInt
            // throws.
            int conid = Integer.parseInt(playurl_h.trim());
            List list = page.database.findAllByWhere(
                    SongEntity.class,
                    (new StringBuilder()).append(" conid = ").append(conid)
                    .toString());
            if (list.size() > 0) {
                SongEntity target = (SongEntity) list.get(0);
                // Loads every states 0 song in the target's category, so playback runs through
                // that category.
                List catSongs = page.database.findAllByWhere(
                        SongEntity.class,
                        (new StringBuilder()).append(" catid = ")
                                .append(target.getCatid())
                                .append(" and states = 0 ").toString());
                if (catSongs.size() > 0) {
                    // The index returned by page.findSongIndex is passed as the position where
                    // playback starts.
                    int index = page.findSongIndex(catSongs, target);
                    DownloadStorageUtils.startPlayback(page.database, catSongs,
                            page.getActivity(), index);
                }
            }
        } else if ("3".equals(playurl)) {
            String playurl_h = song.getPlayurl_h();
            // Unlike the "4" branch, the string is not trimmed before parsing, so surrounding
            // spaces make parseInt throw.
            int catid = Integer.parseInt(playurl_h);
            List ages = page.database.findAllByWhere(
                    AgeEntity.class,
                    (new StringBuilder()).append("  catid = ")
                            .append(catid).toString());
            // Only the first AgeEntity with that catid is used; with no match, nothing is opened.
            if (ages.size() > 0) {
                String catname = ((AgeEntity) ages.get(0)).getCatname();
                String catpic = ((AgeEntity) ages.get(0)).getCatpic();
                Intent intent = new Intent(page.getActivity(),
                        SongSingleListActivity.class);
                intent.putExtra("title", catname);
                intent.putExtra("img", catpic);
                intent.putExtra("catid", catid);
                page.startActivity(intent);
            }
        } else if ("2".equals(playurl)) {
            String webUrl = song.getPlayurl_h();
            // Starts the activity through page.context rather than through the fragment.
            Intent intent = new Intent(page.context,
                    CommonWebActivity.class);
            intent.putExtra("url", webUrl);
            page.context.startActivity(intent);
        }
    }
}
