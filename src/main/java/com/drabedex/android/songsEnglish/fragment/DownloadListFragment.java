/*
 * Shows songs taken from PlayEntity rows with playtype 4 or 5 and updates each visible row's
 * progress bar from broadcasts. loadQueuedSongs maps each play row to its SongEntity by conid and
 * refills the songs list that the adapter displays. onStart registers a DownloadProgressReceiver
 * that feeds onSongProgress, and onStop unregisters it. onResume broadcasts the current list to a
 * service action with cmd 1. initList reads rootView, so it must run after onCreateView.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.adapter.SongDownloadAdapter;
import com.drabedex.android.songsEnglish.adapter.SongDownloadHolder;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.AgeEntity;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadListFragment extends Fragment {

    ListView listView;
    /**
     * This one list instance is shared with the adapter and read by the receiver. loadQueuedSongs
     * refills it in place rather than replacing it, so the adapter keeps seeing the current data.
     */
    List<SongEntity> songs;
    SongDownloadAdapter adapter;

    FinalDb db;
    View rootView;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup viewgroup, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_download_list, null);
        context = getActivity();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        initList();
    }

    /**
     * Order matters: db is set before loadQueuedSongs queries it, and songs is filled before the
     * adapter wraps it.
     */
    void initList() {

        listView = (ListView) rootView.findViewById(R.id.lv_songs);
        db = DatabaseProvider.getDatabase(getActivity());
        songs = new ArrayList<SongEntity>();
        loadQueuedSongs();
        adapter = new SongDownloadAdapter(context, songs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DownloadItemClickListener(this));
    }

    void onSongProgress(SongEntity song, int value, int pos) {
        updateProgress(value, pos);

    }

    /**
     * Only rows currently on screen are touched; a pos outside the visible range is ignored.
     * Example: with rows 5 to 9 visible and pos 7, child index 2 is updated.
     */
    private void updateProgress(int value, int pos) {
        int firstItem = listView.getFirstVisiblePosition();
        int lastItem = listView.getLastVisiblePosition();
        if (pos >= firstItem && pos <= lastItem) {
            View view = listView.getChildAt(pos - firstItem);
            // Skips child views whose tag is not a SongDownloadHolder.
            if (view.getTag() instanceof SongDownloadHolder) {
                SongDownloadHolder holder = (SongDownloadHolder) view.getTag();
                holder.progress.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
                holder.progress.setProgress(value);
                // At 100 the bar is hidden, the fixed status label is shown, and the whole list is
                // reloaded from the database.
                if (value == 100) {
                    holder.progress.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("已下载");
                    refreshList();
                }
            }
        }
    }

    public void refreshList() {
        loadQueuedSongs();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        // Wraps the current songs list in an AgeEntity, so the service receives the whole list
        // under the "age" extra.
        AgeEntity age = new AgeEntity();
        age.setCat_contents(songs);

        Intent intent = new Intent();
        intent.setAction("com.drabedex.android.songsEnglish.down.serviceDownVideo");
        intent.putExtra("cmd", 1);
        intent.putExtra("age", age);
        getActivity().sendBroadcast(intent);

        super.onResume();
    }

    DownloadProgressReceiver receiver;

    @Override
    public void onStart() {
        receiver = new DownloadProgressReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabedex.android.songsEnglish.down.downlist");
        // Only senders holding the named permission can deliver to this receiver.
        getActivity().registerReceiver(receiver, filter, "com.drabedex.android.songsEnglish.permission.COMMAND", null);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart; a new receiver is created on each start.
        getActivity().unregisterReceiver(receiver);
        super.onStop();
    }


    void loadQueuedSongs() {
        // Results are collected in a local list first and copied into the field at the end, so the
        // adapter's list changes only in the last two steps.
        List songs = new ArrayList();
        List playlist = db.findAllByWhere(PlayEntity.class,
                " playtype = 4 or playtype = 5 ", " id asc");
        if (playlist.size() > 0) {
            // Play rows arrive in ascending id order. For each one, the first SongEntity with
            // states 0 and the same conid is taken.
            for (Iterator iterator = playlist.iterator(); iterator.hasNext(); ) {
                PlayEntity playEntity = (PlayEntity) iterator.next();
                int conid = playEntity.getConid();
                List beans = db
                        .findAllByWhere(SongEntity.class,
                                (new StringBuilder()).append(" states = 0 and conid = ").append(conid).toString());
                if (beans != null && beans.size() > 0) {
                    SongEntity song = (SongEntity) beans.get(0);
                    if (song != null) {
                        // Any earlier entry with the same conid is removed before appending, so
                        // each conid appears once, at the place of its latest play row. Example:
                        // play rows for conids 7, 9, 7 give [9, 7].
                        for (int i = songs.size() - 1; i >= 0; i--)
                            if (((SongEntity) songs.get(i)).getConid() == song
                                    .getConid())
                                songs.remove(i);
                        songs.add(song);
                    }
                }
            }

        }
        // Calling clear and then addAll keeps the same list instance the adapter holds.
        this.songs.clear();
        this.songs.addAll(songs);
    }

    public SongDownloadAdapter getAdapter() {
        return adapter;
    }

}
