/*
 * Plays one song from a playlist passed in the launching intent, drawing video onto a SurfaceView
 * through the Vitamio player with on-disk caching. onCreate runs the Vitamio library check. Only
 * if it passes does it wire views, the cache directory, the surface holder and the database, and
 * register for surface callbacks. Each time the surface is created, playVideo reads the position
 * and playlist from the intent, resolves a local or remote path with resolvePlayPath, and builds a
 * new player that prepares asynchronously. The player is released on pause and on destroy, so
 * playback is rebuilt from the intent when the surface comes back.
 */
package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.PlayListEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaPlayerSubtitle extends BaseActivity implements
		SurfaceHolder.Callback {

	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	TextView subtitleView;
	MediaPlayer mediaPlayer;

	private String videoUrl = "http://video.example/android/2014/5/002_s.mp4";

	String cacheDir = Environment.getExternalStorageDirectory() + "/a";

	net.tsz.afinal.FinalDb db;
	Context context;

	List<SongEntity> songs;
	PlayListEntity playList;
	int pos;

	/**
	 * Returns the path to play for the song and updates database records along the way. If a
	 * playtype 2 row exists for the song but no local path is found, those rows and any leftover
	 * file are removed and the remote play URL is used. With no playtype 2 row, a local path is
	 * kept only when the first playtype 4 row belongs to another song. A matching playtype 4 row,
	 * an empty path or a path containing http: all fall back to the play URL. Example: no type 2
	 * row, a local path found, and the first type 4 row has this conid, so the play URL is
	 * returned.
	 */
	String resolvePlayPath(SongEntity song) {
		DownloadStorageUtils.postHitUpdate(context, song);
		// 判断该数据是否是下载文件
		String path = DownloadStorageUtils.getDownloadedPath(song, context);
		LogUtil.log("=====path111======" + path);
		List<PlayEntity> downloadedPlays = db.findAllByWhere(PlayEntity.class, " conid="
				+ song.getConid() + " and playtype = 2 ");
		if (downloadedPlays.size() > 0) {
			if (path.length() == 0) {
				db.deleteByWhere(PlayEntity.class, " playtype = 2 and conid = "
						+ song.getConid());
				path = song.getPlayurl();
				// 另外要删除本地文件
				DownloadStorageUtils.deleteSongFile(song, context);
				LogUtil.log("=====path======" + path);
			}
		} else {
			if (path.length() == 0) {
				path = song.getPlayurl();
			} else {
				if (!path.contains("http:")) {
					List<PlayEntity> queuedPlays = db
							.findAllByWhere(PlayEntity.class, " playtype = 4");
					if (queuedPlays.size() > 0) {
						if (queuedPlays.get(0).getConid() == song.getConid()) {
							path = song.getPlayurl();
						}
					}
				} else {
					path = song.getPlayurl();
				}
			}
		}
		LogUtil.log("=====path222======" + path);
		// 添加当前播放记录
		List<PlayEntity> plays = db.findAllByWhere(
				PlayEntity.class,
				" playtype = 3 and conid = "
						+ song.getConid());
		if (plays.size() > 0) {
			db.deleteByWhere(PlayEntity.class,
					" playtype = 3 and conid = " + song.getConid());
		}
		// A failed save is ignored, so the path is still returned and playback goes ahead.
		try {
			PlayEntity playnow = new PlayEntity();
			playnow.setCatid(song.getCatid());
			playnow.setConid(song.getConid());
			playnow.setPlaytype(3);
			playnow.setStates(0);
			db.save(playnow);
		} catch (Exception e) {
		}

		// 添加友盟统计事件
		MobclickAgent.onEvent(context, "play");
		// Records analytics events for the play; they don't affect the returned path.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "book");
		map.put("play", "3");
		MobclickAgent.onEvent(context, "purchase", map);
		return path;
	}

	private void playVideo() {
		try {
			// pos here still holds the value from the previous call, or 0 on the first.
			LogUtil.log("====playVideo===" + pos);
			// Rebuilds the song list from the intent on every call, so a recreated surface
			// restarts the same song at the same position.
			songs = new ArrayList<SongEntity>();
			pos = getIntent().getIntExtra("pos", 0);
			playList = (PlayListEntity) getIntent().getSerializableExtra(
					"playlist");
			songs.clear();
			songs.addAll(playList.getSonglist());
			LogUtil.log("====pos===" + pos);

			if (videoUrl == "") {
				Toast.makeText(
						this,
						"Please edit MediaPlayer Activity, "
								+ "and set the path variable to your media file path."
								+ " Your media file must be stored on sdcard.", Toast.LENGTH_LONG)
						.show();
			} else {
				// After the first call, videoUrl holds the last resolved path rather than its
				// initial value.
				videoUrl = resolvePlayPath(songs.get(pos));
				Map<String, String> headers = new HashMap<String, String>();
				// Sent with the request for the data source.
				headers.put("User-agent", "qinbaosongs;Lavf");

				mediaPlayer = new MediaPlayer(this);
				mediaPlayer.setDataSource(videoUrl, headers);
				mediaPlayer.setDisplay(surfaceHolder);
				// start() needs a prepared player, so startPlayback only makes sense once this
				// asynchronous preparation has completed.
				mediaPlayer.prepareAsync();
				mediaPlayer
						.setOnPreparedListener(new SubtitlePreparedListener(
								this));
				// Caching writes into cacheDir, which initData creates if it is missing.
				mediaPlayer.setCacheDirectory(cacheDir);
				mediaPlayer.setUseCache(true); // 开启缓存
				mediaPlayer
						.setOnCachingUpdateListener(new SubtitleCachingListener(
								this));
				mediaPlayer.setOnTimedTextListener(new SubtitleTimedTextListener(
						this));
				mediaPlayer.setOnInfoListener(new SubtitleInfoListener(this));
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires a player built by playVideo and not yet released by releasePlayer.
	 */
	final void startPlayback() {
		mediaPlayer.start();
	}

	/**
	 * The null check and the reset to null let both onPause and onDestroy call this without
	 * releasing the same player twice.
	 */
	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void initViews() {
		subtitleView = (TextView) findViewById(R.id.subtitle);
		surfaceView = (SurfaceView) findViewById(R.id.surface);
	}

	@Override
	protected void initData() {
		File f = new File(cacheDir);
		if (!f.exists())
			f.mkdirs();

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setFormat(PixelFormat.RGBA_8888);
		db = DatabaseProvider.getDatabase(this);
	}

	@Override
	protected void initListeners() {
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must check the Vitamio libs
		if (LibsChecker.checkVitamioLibs(this)) {
			setContentView(R.layout.mediaplayer_subtitle);

			context = this;
			initViews();
			initData();
			initListeners();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePlayer();

	}

	@Override
	protected void onPause() {
		super.onPause();
		releasePlayer();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Runs on first display and again whenever the surface is recreated after onPause released
		// the player.
		playVideo();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
