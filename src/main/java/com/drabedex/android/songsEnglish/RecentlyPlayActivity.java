/*
 * Lists recently played songs: initData opens the shared FinalDb and calls refreshList, which
 * rebuilds the songs list from play records and installs a fresh SongListAdapter2 and item-click
 * listener. The back and clear buttons get listeners that receive this activity. context is
 * assigned in onCreate before initViews and initData, and initData needs it to open the database.
 */
package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.adapter.SongListAdapter2;
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近播放页
 */
public class RecentlyPlayActivity extends BaseActivity {
	Context context;
	TextView titleView;
	ImageView backButton;
	ImageView clearButton;
	ListView listView;
	SongListAdapter2 adapter;
	List<SongEntity> songs = new ArrayList<SongEntity>();
	FinalDb db;

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.list_name_text);
		backButton = (ImageView) findViewById(R.id.back_button);
		clearButton = (ImageView) findViewById(R.id.clear_recently_button);
		listView = (ListView) findViewById(R.id.songclist);
	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);

		titleView.setText("最近播放");

		db = DatabaseProvider.getDatabase(context);

		refreshList();
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(new RecentlyPlayBackListener(this));
		clearButton.setOnClickListener(new RecentlyPlayClearListener(this));
	}

	/**
	 * Replaces the adapter instead of notifying the old one, so calling this after the records
	 * change shows the reloaded list.
	 */
	public void refreshList() {
		loadSongs();
		adapter = new SongListAdapter2(context, songs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecentlyPlayItemClickListener(this));
	}

	/**
	 * Clears songs first so repeated calls never duplicate entries, then walks play records with
	 * playtype 3 and states 0, highest id first, adding the first SongEntity whose conid matches;
	 * records with no matching song are skipped.
	 */
	void loadSongs() {
		songs.clear();
		List<PlayEntity> plays = db.findAllByWhere(PlayEntity.class, " playtype = 3 and states = 0 ", " id desc");
		if (plays.size() > 0) {
			for (int i = 0; i < plays.size(); i++) {
				List<SongEntity> mlist = db.findAllByWhere(SongEntity.class, " conid = " + plays.get(i).getConid());
				if (mlist != null && mlist.size() > 0) {
					SongEntity song = mlist.get(0);
					// catid is overwritten as a downloaded flag, 1 or 0. For the first song added,
					// the flag comes from a playtype 2, states 0 record with the same conid; each
					// later song is checked through DownloadStorageUtils.isSongDownloaded.
					if (songs.size() > 0) {
						if (DownloadStorageUtils.isSongDownloaded(db, song)) {
							song.setCatid(1);
						} else {
							song.setCatid(0);
						}
						songs.add(song);
					} else {
						List<PlayEntity> downloadedPlays = db.findAllByWhere(PlayEntity.class,
								" playtype = 2 and states = 0 and conid =" + plays.get(i).getConid());

						if (downloadedPlays.size() > 0) {
							song.setCatid(1);
						} else {
							song.setCatid(0);
						}
						songs.add(song);
					}
				}
			}
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songlist);
		context = this;
		initViews();
		initData();
		initListeners();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
