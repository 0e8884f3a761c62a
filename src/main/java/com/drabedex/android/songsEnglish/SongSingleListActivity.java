/*
 * Shows the songs of one category, chosen by the catid intent extra, under a cover image and song
 * count, and keeps each row's download state current. Progress arrives through
 * SongSingleDownloadReceiver, which exists only between onStart and onStop and reaches the rows
 * through onDownloadProgress. onResume marks songs that already have playtype 2 records as
 * finished and broadcasts the whole list with cmd 1. syncPlayRecords writes playtype 4 and 5
 * records derived from the category's existing records. All queries use the FinalDb opened in
 * initData, so the later lifecycle methods rely on initData having run.
 */
package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.adapter.SongAdapter;
import com.drabedex.android.songsEnglish.adapter.SongViewHolder;
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.AgeEntity;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一专辑列表页
 */
public class SongSingleListActivity extends BaseActivity {
	ListView listView;
	LinearLayout playAllLayout;
	LinearLayout loadMoreLayout;

	Context context;

	TextView titleView;
	TextView countView;
	ImageView coverImage;
	ImageView backButton;


	int catId;

	SongAdapter adapter;

	FinalDb db;

	List<SongEntity> songs;

	boolean downloading;
	SongSingleDownloadReceiver downloadReceiver;

	/**
	 * Entry point for progress updates; it forwards to updateItemProgress, so position must be the
	 * song's index in songs.
	 */
	void onDownloadProgress(SongEntity song, int progress, int position) {
		updateItemProgress(progress, position);
	}

	/**
	 * Only on-screen rows exist as child views, so the list position is turned into a child index:
	 * with the first visible row at 5 and position 7, child 2 is updated. Positions outside the
	 * visible range are skipped. At 100 the bar is hidden and the downloaded label is shown
	 * instead.
	 */
	private void updateItemProgress(int progress, int position) {
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		if (position >= first && position <= last) {
			View v = listView.getChildAt(position - first);
			if (v.getTag() instanceof SongViewHolder) {
				SongViewHolder holder = (SongViewHolder) v.getTag();
				holder.status.setVisibility(View.GONE);
				holder.progress.setVisibility(View.VISIBLE);
				holder.statusText.setVisibility(View.GONE);
				holder.progress.setProgress(progress);
				if (progress == 100) {
					holder.progress.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.VISIBLE);
					holder.statusText.setText("已下载");
				}
			}
		}
	}

	/**
	 * Returns the first song whose conid matches, or null when none does.
	 */
	SongEntity findSong(int songid) {
		List<SongEntity> list = db.findAllByWhere(SongEntity.class, "conid = " + songid);
		return list.size() > 0 ? list.get(0) : null;
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.list_name_text);
		countView = (TextView) findViewById(R.id.song_count_text);
		coverImage = (ImageView) findViewById(R.id.song_cover_image);
		backButton = (ImageView) findViewById(R.id.back_button);
		listView = (ListView) findViewById(R.id.songclist);
		playAllLayout = (LinearLayout) findViewById(R.id.play_all_layout);
		loadMoreLayout = (LinearLayout) findViewById(R.id.load_more_layout);
	}

	@Override
	protected void initData() {
		String playListName = getIntent().getStringExtra("title");
		String playListCover = getIntent().getStringExtra("img");

		// A missing catid extra falls back to 0, which then selects the songs stored with catid 0.
		catId = getIntent().getIntExtra("catid", 0);
		db = DatabaseProvider.getDatabase(this);

		// Rows come back ordered by star and then conid, both descending, before
		// DownloadStorageUtils.sortSongs reorders them; an empty list is never passed to it.
		songs = db.findAllByWhere(SongEntity.class, "catid = " + catId, " star desc, conid desc");
		if (songs.size() > 0) {
			DownloadStorageUtils.sortSongs(songs);
		}

		// The cover keeps a 270:480 height-to-width ratio at full screen width: a 1080 px wide
		// screen gives 607.5, truncated to a 607 px height.
		float imageRatio = 270f / 480f;

		int imgWidth = getResources().getDisplayMetrics().widthPixels;
		float imgHeight = imgWidth * imageRatio;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, (int) imgHeight);
		coverImage.setLayoutParams(lp);

		titleView.setVisibility(View.VISIBLE);
		titleView.setText(playListName);
		countView.setText("(共" + songs.size() + "首)");

		// Uses the context field, so onCreate must set it before calling initData.
		FinalBitmap imageFetcher = FinalBitmap.create(context);

		imageFetcher.configLoadingImage(R.drawable.default_cover);

		imageFetcher.display(coverImage, playListCover);
		adapter = new SongAdapter(this, songs);
		this.listView.setAdapter(adapter);
	}

	@Override
	protected void initListeners() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new SongSingleBackListener(this));
		listView.setOnItemClickListener(new SongSingleItemClickListener(this));
		playAllLayout.setOnClickListener(new SongSinglePlayAllListener(this));
		loadMoreLayout.setOnClickListener(new SongSingleLoadMoreListener(this));
	}

	// 为本分类中尚无 playtype 2/4/5 记录的歌曲补充 playtype 4/5 记录
	void syncPlayRecords() {
		// Works on a copy of the category's songs, so removals never touch the displayed list. It
		// first strips every song whose playurl equals that of a song with a playtype 2 record in
		// this category; matching is by playurl, so all songs sharing one URL are removed
		// together.
		List<PlayEntity> plays = db.findAllByWhere(PlayEntity.class, " catid = " + catId + " and playtype = 2 ");
		
		List<SongEntity> list = new ArrayList<SongEntity>();
		list.addAll(songs);
		for (PlayEntity play : plays) {
			SongEntity song = findSong(play.getConid());
			LogUtil.log("=======title===="+song.getTitle());
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i).getPlayurl().equals(song.getPlayurl())) {
					list.remove(i);
				}
			}
		}
		LogUtil.log("=======list==="+list.size());
		List<PlayEntity> totalplays = db.findAllByWhere(PlayEntity.class, " catid = " + catId + " and playtype = 4 ");
		// When playtype 4 records exist, songs with playtype 4 or 5 records are removed as well,
		// and each remaining song gets a new playtype 5 record.
		if (totalplays.size() > 0) {
			for (PlayEntity play : totalplays) {
				SongEntity song = findSong(play.getConid());
				LogUtil.log("=======title===="+song.getTitle());
				for (int i = list.size() - 1; i >= 0; i--) {
					if (list.get(i).getPlayurl().equals(song.getPlayurl())) {
						list.remove(i);
					}
				}
			}
			LogUtil.log("=======list1==="+list.size());
			List<PlayEntity> notplays = db.findAllByWhere(PlayEntity.class, " catid = " + catId + " and playtype = 5 ");
			if (notplays.size() > 0) {
				for (PlayEntity play : notplays) {
					SongEntity song = findSong(play.getConid());
					LogUtil.log("=======title1===="+song.getTitle());
					for (int i = list.size() - 1; i >= 0; i--) {
						if (list.get(i).getPlayurl().equals(song.getPlayurl())) {
							list.remove(i);
						}
					}
				}
			}
			LogUtil.log("=======list2==="+list.size());
			for (int i = 0; i < list.size(); i++) {
				SongEntity song = list.get(i);
				PlayEntity play = new PlayEntity();
				play.setCatid(song.getCatid());
				play.setConid(song.getConid());
				play.setPlaytype(5);
				db.save(play);
			}
		} else {
			// Without playtype 4 records, only the playtype 2 matches have been removed; the first
			// remaining song gets playtype 4 and the rest get playtype 5. Example: four songs, one
			// of them with playtype 2, give a playtype 4 record for the first of the other three
			// and playtype 5 records for the last two.
			if (list.size() == 1) {
				SongEntity song = list.get(0);
				PlayEntity play = new PlayEntity();
				play.setCatid(song.getCatid());
				play.setConid(song.getConid());
				play.setPlaytype(4);
				db.save(play);
			} else if (list.size() > 1) {
				SongEntity song = list.get(0);
				PlayEntity play = new PlayEntity();
				play.setCatid(song.getCatid());
				play.setConid(song.getConid());
				play.setPlaytype(4);
				db.save(play);

				list.remove(0);
				LogUtil.log("=======list3==="+list.size());
				for (int i = 0; i < list.size(); i++) {
					SongEntity waitingSong = list.get(i);
					PlayEntity waitingPlay = new PlayEntity();
					waitingPlay.setCatid(waitingSong.getCatid());
					waitingPlay.setConid(waitingSong.getConid());
					waitingPlay.setPlaytype(5);
					db.save(waitingPlay);
				}
			} else {
				LogUtil.log("=====都已经下载====");
			}
		}
		// Clears the downloading flag and redraws the rows once the records are written.
		downloading = false;
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songclist);

		context = this;

		initViews();
		initData();
		initListeners();
	}

	/**
	 * Marks a row finished for every playtype 2 record, in any category, whose conid matches a
	 * loaded song, and swallows errors separately for each record. It then broadcasts all loaded
	 * songs, wrapped in an AgeEntity, with cmd 1.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 如果有下载，刷新页面
		if (songs != null) {
			List<PlayEntity> downloadedPlays = db.findAllByWhere(PlayEntity.class, " playtype = 2");
			if (downloadedPlays.size() > 0) {
				for (int j = 0; j < downloadedPlays.size(); j++) {
					try {
						int len = songs.size();
						for (int i = 0; i < len; i++) {
							if (songs.get(i).getConid() == downloadedPlays.get(j).getConid()) {
								onDownloadProgress(songs.get(i), 100, i);// 下载完成
							}
						}
					} catch (Exception e) {

					}
				}
			}
			AgeEntity entity = new AgeEntity();
			entity.setCat_contents(songs);
			Intent intent = new Intent();
			intent.setAction("com.drabedex.android.songsEnglish.down.serviceDownVideo");
			intent.putExtra("cmd", 1);
			intent.putExtra("age", entity);
			sendBroadcast(intent);
		}
	}

	/**
	 * A new receiver is registered on each start and only accepts broadcasts from senders holding
	 * the COMMAND permission; onStop unregisters it, so the two calls must stay paired.
	 */
	@Override
	public void onStart() {
		super.onStart();
		downloadReceiver = new SongSingleDownloadReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabedex.android.songsEnglish.down.downlist");
		registerReceiver(downloadReceiver, filter, "com.drabedex.android.songsEnglish.permission.COMMAND", null);
	}

	@Override
	public void onStop() {
		unregisterReceiver(downloadReceiver);
		super.onStop();
	}
}
