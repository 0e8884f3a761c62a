/*
 * Lists songs for PlayEntity rows with playtype 2 and states 0, newest id first, and plays the
 * tapped one. loadSongs refills the shared songs list in place and toggles the empty-state layout;
 * initList builds the adapter on that list. refreshIfChanged reloads only when the stored local
 * song index is non-zero, and resets it to "0". refreshHandler and refreshTask let a reload run as
 * a posted task, and onStop removes any pending one.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.adapter.SongListAdapter;
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.List;

public class SongListFragment extends Fragment {

    ListView listView;
    SongListAdapter adapter;

    View rootView;

    FinalDb db;

    /**
     * One list instance is shared with the adapter and the click listener, so it is cleared and
     * refilled, never replaced.
     */
    List<SongEntity> songs = new ArrayList<SongEntity>();

    int pageSize = 100;
    int offset = 0;
    boolean ready = true;

    View footerView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup viewgroup, Bundle bundle) {

        rootView = inflater.inflate(R.layout.fragment_song_list,
                null);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        listView = (ListView) rootView
                .findViewById(R.id.lv_songs);
        db = DatabaseProvider.getDatabase(getActivity());
        initList();
    }

    public void initList() {
        loadSongs();
        adapter = new SongListAdapter(getActivity(), songs);
        footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_foot, null);
        // Adding a footer before setAdapter makes ListView wrap the adapter so footers can be
        // attached later. The footer is removed right away, so the list starts without it.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.removeFooterView(footerView);
        listView.setOnItemClickListener(new SongListItemClickListener(
                this));
    }

    public void refreshIfChanged() {
        System.out.println("======setNotifyData11=====" + DownloadStorageUtils.getLocalSongIndex(getActivity()));
        // When the stored value is non-zero, it is reset to "0" before reloading, so later calls
        // do nothing until it is set again.
        if (DownloadStorageUtils.getLocalSongIndex(getActivity()) != 0) {
            DownloadStorageUtils.saveLocalSong(getActivity(), "0");
            loadSongs();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Removes any pending refreshTask from the handler so it does not run after the fragment
        // stops.
        refreshHandler.removeCallbacks(refreshTask);
        super.onStop();
    }


    Handler refreshHandler = new ListRefreshHandler(this);
    Runnable refreshTask = new ListRefreshRunnable(this);

    void loadSongs() {
        // Cleared first; if a lookup inside the try throws, songs keeps only the rows added before
        // the failure.
        songs.clear();
        List playlist = db
                .findAllByWhere(PlayEntity.class,
                        " playtype = 2 and states = 0 ", " id desc");

        try {
            if (playlist.size() > 0) {
                for (int i = 0; i < playlist.size(); i++) {
                    // Each play row maps to the first states 0 SongEntity with its conid. Rows
                    // with no match are skipped, and repeated conids are kept.
                    List beans = db.findAllByWhere(
                            SongEntity.class,
                            (new StringBuilder()).append(
                                    " states = 0 and conid = ").append(
                                    ((PlayEntity) playlist
                                            .get(i)).getConid())
                                    .toString());
                    if (beans.size() > 0) {
                        SongEntity song = (SongEntity) beans.get(0);
                        songs.add(song);
                    }
                }
            }
        } catch (Exception e) {
        }

        // The ll_no_tip layout is shown exactly when no songs were found.
        if (songs.size() == 0)
            ((LinearLayout) rootView
                    .findViewById(R.id.ll_no_tip))
                    .setVisibility(View.VISIBLE);
        else
            ((LinearLayout) rootView
                    .findViewById(R.id.ll_no_tip))
                    .setVisibility(View.GONE);
    }

    public SongListAdapter getAdapter() {
        return adapter;
    }
}
