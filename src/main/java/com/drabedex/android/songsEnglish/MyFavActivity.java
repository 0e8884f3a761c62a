/*
 * Favourites screen. loadFavorites turns playtype 6, states 0 records, newest id first, into
 * SongEntity rows looked up by conid, and initList shows them through a fresh adapter. Each
 * entry's catid is set to 1 when the song counts as downloaded and to 0 otherwise.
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

import java.util.ArrayList;
import java.util.List;

public class MyFavActivity extends BaseActivity {

	ImageView backButton;
	ImageView clearButton;
	TextView titleView;
	Context context;
	ListView listView;
	net.tsz.afinal.FinalDb db;
	List<SongEntity> favorites = new ArrayList<SongEntity>();
	SongListAdapter2 adapter;

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.title_view);
		backButton = (ImageView) findViewById(R.id.back_button);
		clearButton = (ImageView) findViewById(R.id.clear_button_2);
		listView = (ListView) findViewById(R.id.main_list_view);
	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("我的收藏");

		db = DatabaseProvider.getDatabase(context);

		initList();
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(new FavBackListener(this));
		clearButton.setOnClickListener(new FavClearListener(this));
	}

	/**
	 * Builds a new adapter on each call, so calling it again reloads and redraws the whole list.
	 */
	public void initList() {
		loadFavorites();

		adapter = new SongListAdapter2(context, favorites);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FavItemClickListener(this));
	}

	/**
	 * Favourites with no matching SongEntity row are skipped, and only the first match for each
	 * conid is used.
	 */
	void loadFavorites() {
		favorites.clear();
		List<PlayEntity> plays = db.findAllByWhere(PlayEntity.class,
				" playtype = 6 and states = 0 ", " id desc");
		if (plays.size() > 0) {
			for (int i = 0; i < plays.size(); i++) {
				List<SongEntity> songs = db.findAllByWhere(SongEntity.class,
						" conid = " + plays.get(i).getConid());
				if (songs != null && songs.size() > 0) {

					SongEntity entity = songs.get(0);

					// The first entry is checked by querying playtype 2, states 0 rows for its
					// conid directly; later entries go through isSongDownloaded. Example: with
					// three favourites, the first uses the direct query and the other two use the
					// helper.
					if (favorites.size() > 0) {
						if (DownloadStorageUtils
								.isSongDownloaded(db, entity)) {
							entity.setCatid(1);
						} else {
							entity.setCatid(0);
						}
						favorites.add(entity);
					} else {
						List<PlayEntity> playEntities = db
								.findAllByWhere(PlayEntity.class,
										" playtype = 2 and states = 0 and conid ="
												+ plays.get(i).getConid());
						if (playEntities.size() > 0) {
							entity.setCatid(1);
						} else {
							entity.setCatid(0);
						}
						favorites.add(entity);
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfav);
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
