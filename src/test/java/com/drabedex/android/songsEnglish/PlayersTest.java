package com.drabedex.android.songsEnglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.ads.PreferenceStore;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.server.SongServer;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
	Application app;
	FinalDb db;
	SongEntity a, b, c;
	/**
	 * The last player started by play; the banner test pauses it through this.
	 */
	ActivityController<? extends Activity> controller;

	@Before
	public void setUp() throws Exception {
		SongServer.start();
		TestSupport.resetPreferences();
		app = RuntimeEnvironment.getApplication();
		File sd = new File(app.getCacheDir(), "sdcard0");
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
				"sd", sd, "sd", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		db = DatabaseProvider.getDatabase(app);
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		a = song(1001, "twinkle");
		b = song(1002, "bingo");
		c = song(1003, "abc");
	}

	SongEntity song(int conid, String name) {
		SongEntity s = new SongEntity();
		s.setConid(conid);
		s.setCatid(101);
		s.setTitle(name);
		s.setPlayurl("http://media.songs.example/video/" + name + ".mp4");
		s.setPic_s("http://img.songs.example/pic/" + name + ".png");
		db.save(s);
		return s;
	}

	/**
	 * The file goes where the app looks for a download: the first volume's download dir, then
	 * "/mp4/", the MD5 hex of the play URL and ".mp4". The playtype 2 row marks it downloaded.
	 * With bytes 0, the file is empty and stands for a broken download.
	 */
	File download(SongEntity s, int bytes) throws Exception {
		File f = new File(DownloadStorageUtils.getDownloadDir(DownloadStorageUtils.getStorageVolumes(app).get(0), app)
				+ "/mp4/" + DownloadStorageUtils.md5Hex(s.getPlayurl()) + ".mp4");
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[bytes]);
		out.close();
		record(s, 2);
		return f;
	}

	void record(SongEntity s, int playtype) {
		PlayEntity p = new PlayEntity();
		p.setConid(s.getConid());
		p.setCatid(s.getCatid());
		p.setPlaytype(playtype);
		db.save(p);
	}

	/**
	 * Counts play rows for one song and one playtype.
	 */
	int records(SongEntity s, int playtype) {
		return db.findAllByWhere(PlayEntity.class, "conid = " + s.getConid() + " and playtype = " + playtype).size();
	}

	/** Starts a player the way the song lists do, and lets it prepare. */
	<T extends Activity> T play(Class<T> expected, int pos, SongEntity... songs) {
		// A plain host activity receives the startActivity from startPlayback, so the chosen
		// player's intent can be read back and checked against expected.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		DownloadStorageUtils.startPlayback(db, new ArrayList<SongEntity>(Arrays.asList(songs)), host, pos);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		ActivityController<T> started = Robolectric.buildActivity(expected, intent).setup();
		controller = started;
		// idle(0) runs the player's queued setup at the current time, so it has prepared by the
		// time play returns.
		idle(0);
		return started.get();
	}

	/**
	 * Advances the virtual clock by ms and runs every task that falls due within it.
	 */
	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Icons are compared by the resource id the drawable was created from.
	 */
	int icon(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/**
	 * A DOWN and an UP 50 ms apart at (10,10) go straight to the activity. The 400 ms idle lets
	 * any handling delayed after the UP run.
	 */
	void tap(Activity activity) {
		long t = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		idle(400);
	}

	@Test
	public void bufferPlaysStreamAtPosThenTheDownloadedFile() throws Exception {
		// Song a is downloaded and b is not. Starting at pos 1 streams b's URL and writes playtype
		// 3 and 4 rows for b.
		File fileA = download(a, 1024);
		VideoViewBuffer p = play(VideoViewBuffer.class, 1, a, b);
		assertEquals(b.getPlayurl(), p.videoPath);
		assertEquals("bingo", p.titleText.getText().toString());
		assertEquals(1, records(b, 3));
		assertEquals(1, records(b, 4));
		assertTrue(p.videoView.isPlaying());
		idle(5000);
		assertEquals("00:05", p.currentTimeText.getText().toString());
		assertEquals("01:00", p.totalTimeText.getText().toString());
		// Seeking to 50 s and idling 11 s passes the 01:00 length. Playback then wraps from
		// position 1 to 0 and plays a's downloaded file, with no playtype 4 row for a.
		shadowOf(p.seekBar).getOnSeekBarChangeListener().onProgressChanged(p.seekBar, 50000, true);
		idle(11000);
		assertEquals(0, p.position);
		assertEquals(fileA.getPath(), p.videoPath);
		assertEquals(0, records(a, 4));
		assertTrue(p.videoView.isPlaying());
	}

	@Test
	public void bufferControlsPauseHideAndShow() {
		VideoViewBuffer p = play(VideoViewBuffer.class, 0, a);
		idle(2000);
		p.playPauseButton.performClick();
		assertFalse(p.videoView.isPlaying());
		assertEquals(R.drawable.play, icon(p.playPauseButton));
		// While paused the position must not move; after resuming, it advances about 3000 ms,
		// within 50.
		long paused = p.videoView.getCurrentPosition();
		idle(2000);
		assertEquals(paused, p.videoView.getCurrentPosition());
		p.playPauseButton.performClick();
		assertEquals(R.drawable.pause, icon(p.playPauseButton));
		// The controls hide exactly 3000 ms after the resume click: still visible at 2999, gone at
		// 3000.
		idle(2999);
		assertEquals(View.VISIBLE, p.controlsView.getVisibility());
		idle(1);
		assertEquals(View.GONE, p.controlsView.getVisibility());
		assertEquals(paused + 3000, p.videoView.getCurrentPosition(), 50);
		// Each tap flips the bottom controls, so the second tap hides what the first showed.
		tap(p);
		assertEquals(View.VISIBLE, p.bottomControlsView.getVisibility());
		tap(p);
		assertEquals(View.GONE, p.bottomControlsView.getVisibility());
		tap(p);
		p.toggleButton.performClick();
		idle(10);
		assertEquals(View.GONE, p.controlsView.getVisibility());
		assertEquals(R.drawable.ic_player_up, icon(p.toggleButton));
	}

	@Test
	public void bufferListPlaysTappedSongAndModesDecideWhatFollows() {
		// Tapping a list item while paused plays it, and the button goes back to pause.
		VideoViewBuffer p = play(VideoViewBuffer.class, 0, a, b, c);
		p.menuButton.performClick();
		assertEquals(View.VISIBLE, p.listContainer.getVisibility());
		p.playPauseButton.performClick();
		p.songListView.performItemClick(null, 2, 2);
		assertEquals(c.getPlayurl(), p.videoPath);
		assertEquals(R.drawable.pause, icon(p.playPauseButton));
		assertEquals(1, records(c, 3));
		p.modeButton.performClick();
		assertTrue(p.popupWindow.isShowing());
		// Single cycle keeps position 2 after a full length passes.
		p.popupItem2.performClick();
		assertFalse(p.popupWindow.isShowing());
		assertEquals(R.drawable.ic_player_single_cycle, icon(p.modeButton));
		idle(61000);
		assertEquals(2, p.position);
		assertTrue(p.videoView.isPlaying());
		// In the three-song mode, the screen stays open after two ends. On the third end it closes
		// with the stop toast and stays on the song that just finished, position 1.
		p.popupItem3.performClick();
		assertEquals(R.drawable.ic_player_three, icon(p.modeButton));
		idle(121000);
		assertEquals(1, p.position);
		assertFalse(p.isFinishing());
		idle(60000);
		assertTrue(p.isFinishing());
		assertEquals("3部播放停止", ShadowToast.getTextOfLatestToast());
		assertEquals(1, p.position);
	}

	@Test
	public void bufferWithoutPlaylistPlaysTheQueuedSongs() {
		// With no playlist extra, the player takes the playtype 1 queue in saved order. Conid 1009
		// has no saved song, so it is dropped and only twinkle and bingo remain.
		record(a, 1);
		SongEntity gone = new SongEntity();
		gone.setConid(1009);
		record(gone, 1);
		record(b, 1);
		VideoViewBuffer p = Robolectric.buildActivity(VideoViewBuffer.class).setup().get();
		assertEquals(Arrays.asList("twinkle", "bingo"), Arrays.asList(p.songs.get(0).getTitle(), p.songs.get(1).getTitle()));
		assertEquals(a.getPlayurl(), p.videoPath);
	}

	@Test
	public void bufferFavouriteAddsAndRemoves() {
		VideoViewBuffer p = play(VideoViewBuffer.class, 0, a);
		p.favoriteButton.performClick();
		assertEquals(1, records(a, 6));
		assertEquals(R.drawable.favorite_active, icon(p.favoriteButton));
		p.favoriteButton.performClick();
		assertEquals(0, records(a, 6));
		assertEquals(R.drawable.favorite, icon(p.favoriteButton));
	}

	@Test
	public void bufferErrorDeletesBrokenFileAndMovesOn() throws Exception {
		// The empty file fails at once. The player shows the incomplete-file toast, deletes the
		// file and its playtype 2 row, and moves to b's stream at position 1.
		File broken = download(a, 0);
		VideoViewBuffer p = play(VideoViewBuffer.class, 0, a, b);
		assertEquals("视频文件不完整，请重新下载该文件", ShadowToast.getTextOfLatestToast());
		assertFalse(broken.exists());
		assertEquals(0, records(a, 2));
		assertEquals(1, p.position);
		assertEquals(b.getPlayurl(), p.videoPath);
		idle(0);
		assertTrue(p.videoView.isPlaying());

		// an error on the song that reaches the stop-after-three limit closes the screen there
		p.playMode = 2;
		p.playCount = 2;
		// The error listener is called directly with a null player; the screen must close without
		// moving off position 1.
		new BufferErrorListener(p).onError(null, 1, 0);
		assertTrue(p.isFinishing());
		assertEquals(1, p.position);
	}

	@Test
	public void localPlaysDownloadedSongsAndClosesOnError() throws Exception {
		// With this preference set, startPlayback starts VideoViewLocal in these tests, as the
		// class check in play confirms.
		PreferenceStore.getInstance(app).putString("SO", "1");
		download(a, 1024);
		File fileC = download(c, 1024);
		// Only the downloaded songs a and c are kept, so the list has two entries and pos 2 (song
		// c) plays c's file.
		VideoViewLocal p = play(VideoViewLocal.class, 2, a, b, c);
		ShadowVideoView video = shadowOf(p.videoPlayer);
		assertEquals(fileC.getPath(), video.getVideoURIString());
		assertEquals(2, p.songs.size());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		p.playPauseButton.performClick();
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		assertEquals(R.drawable.play, icon(p.playPauseButton));
		// a song tapped while paused plays, and the button pauses it
		p.songList.performItemClick(null, 1, 1);
		assertEquals(R.drawable.pause, icon(p.playPauseButton));
		p.playPauseButton.performClick();
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		// The controls hide after 3000 ms in this player too.
		idle(3000);
		assertEquals(View.GONE, p.controlsView.getVisibility());
		// A playback error deletes the current file and its playtype 2 row, then closes the
		// screen.
		video.getOnErrorListener().onError(null, 1, 0);
		assertFalse(fileC.exists());
		assertEquals(0, records(c, 2));
		assertTrue(p.isFinishing());
	}

	@Test
	public void localStopsOnTheSongThatReachesTheModeLimit() throws Exception {
		PreferenceStore.getInstance(app).putString("SO", "1");
		download(a, 1024);
		download(c, 1024);
		VideoViewLocal p = play(VideoViewLocal.class, 0, a, c);
		ShadowVideoView video = shadowOf(p.videoPlayer);
		// Starting on a (index 0), the completions go a to c, c to a, and the third stops on a.
		// The screen closes at index 0 with the video stopped.
		p.modeThree.performClick();
		for (int i = 0; i < 3; i++)
			video.getOnCompletionListener().onCompletion(null);
		assertTrue(p.isFinishing());
		assertEquals(0, p.currentIndex);
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
	}

	@Test
	public void subtitlePlayerShowsTheSrtAsPlaybackReachesIt() throws Exception {
		// Two cues are written to 12.srt in external storage: 1.0 to 2.5 s and 4.0 to 5.0 s.
		FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "12.srt"));
		out.write("1\n00:00:01,000 --> 00:00:02,500\nTwinkle twinkle\n\n2\n00:00:04,000 --> 00:00:05,000\nlittle star\n"
				.getBytes("UTF-8"));
		out.close();
		List<SongEntity> songs = Arrays.asList(a, b);
		com.drabedex.android.songsEnglish.domain.PlayListEntity list = new com.drabedex.android.songsEnglish.domain.PlayListEntity();
		list.setSonglist(new ArrayList<SongEntity>(songs));
		Intent intent = new Intent(app, MediaPlayerSubtitle.class).putExtra("playlist", list).putExtra("pos", 1);
		MediaPlayerSubtitle p = Robolectric.buildActivity(MediaPlayerSubtitle.class, intent).setup().get();
		// surfaceCreated is delivered by hand to each registered callback; that is what starts the
		// media player here.
		SurfaceHolder holder = p.surfaceView.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(p.surfaceView).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(holder);
		idle(0);
		assertEquals(1, records(b, 3));
		assertTrue(p.mediaPlayer.isPlaying());
		// At 1.5 s the first cue shows, at 3.0 s the view is empty between cues, and at 4.5 s the
		// second cue shows.
		idle(1500);
		assertEquals("Twinkle twinkle", p.subtitleView.getText().toString());
		idle(1500);
		assertEquals("", p.subtitleView.getText().toString());
		idle(1500);
		assertEquals("little star", p.subtitleView.getText().toString());
	}

	@Test
	public void adBannerShowsUntilPauseAndStaysOffInNoAdMode() {
		// The banner preference names two providers; one fills sideLayout and the other sideBar.
		PreferenceStore.getInstance(app).putString("banner", "baidu,domob");
		VideoViewBuffer p = play(VideoViewBuffer.class, 0, a);
		assertEquals(View.VISIBLE, p.sideLayout.getVisibility());
		assertTrue(p.sideLayout.getChildAt(0) instanceof com.baidu.mobads.AdView);
		assertTrue(p.sideBar.getChildAt(0) instanceof cn.domob.android.ads.AdView);
		assertEquals(View.VISIBLE, p.adImage.getVisibility());
		View first = p.sideLayout.getChildAt(0);
		// After 30 s the side banner is replaced by a new view. Once the player is paused, a
		// further 30 s leaves it unchanged.
		idle(30000);
		View second = p.sideLayout.getChildAt(0);
		assertFalse(first == second);
		controller.pause();
		idle(30000);
		assertTrue(second == p.sideLayout.getChildAt(0));

		// isShow 1 is the no-ad mode: the next player has no ad manager, and its side layout is
		// invisible and holds no banner.
		DownloadStorageUtils.saveSettingForKey(app, 1, "isShow");
		VideoViewBuffer off = play(VideoViewBuffer.class, 0, a);
		assertNull(off.adManager);
		assertEquals(View.INVISIBLE, off.sideLayout.getVisibility());
		assertFalse(off.sideLayout.getChildAt(0) instanceof com.baidu.mobads.AdView);
	}
}
