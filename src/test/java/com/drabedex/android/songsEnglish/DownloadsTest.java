/*
 * Covers downloads from the song-list icon through ServiceDownVideo to the download manager, the
 * downloaded tab and the storage picker. setUp resets SongServer and preferences, mounts external
 * storage, registers a 200,000-block volume under a temporary folder and saves three songs in
 * category 101. Download state lives in PlayEntity.playtype, which the assertions use as 2
 * downloaded, 4 downloading and 5 waiting. The service takes broadcasts on SERVICE with an int
 * "cmd" and reports on the downlist action with the song and a percentage; the tests read both
 * back from the application's recorded broadcasts. Downloads run on real threads, so tests await
 * database state and then destroy the service controller.
 */
package com.drabedex.android.songsEnglish;

import static com.drabedex.android.songsEnglish.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.adapter.SongAdapter;
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.ads.PreferenceStore;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.AgeEntity;
import com.drabedex.android.songsEnglish.domain.DownListEntity;
import com.drabedex.android.songsEnglish.domain.DownSave;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.down.ServiceDownVideo;
import com.drabedex.server.SongServer;
import com.sun.net.httpserver.HttpServer;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Downloads: the queue and its service, the mobile-network prompts, the download manager, the downloaded tab, storage. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	/**
	 * The action the queue service receives commands on. commands() collects the "cmd" extra of
	 * every broadcast sent with it.
	 */
	static final String SERVICE = "com.drabedex.android.songsEnglish.down.serviceDownVideo";

	/**
	 * Each test's volumes live under a fresh folder, so files from one test never reach another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Context ctx;
	private FinalDb db;
	private File vol;
	/**
	 * Conids 1002, 1003 and 1001, all in category 101, each with a playurl ending in its name plus
	 * ".mp4".
	 */
	private SongEntity twinkle, humpty, baa;

	@Before
	public void setUp() throws Exception {
		SongServer.start();
		SongServer.reset();
		TestSupport.resetPreferences();
		ctx = RuntimeEnvironment.getApplication();
		db = DatabaseProvider.getDatabase(ctx);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		vol = volume("emulated/0", 200000);
		twinkle = song(1002, "twinkle");
		humpty = song(1003, "humpty");
		baa = song(1001, "baa_baa");
	}

	/**
	 * Registers the directory as a mounted storage volume, with total, free and available blocks
	 * all equal to the given count.
	 */
	private File volume(String name, int blocks) {
		File dir = new File(tmp.getRoot(), name);
		dir.mkdirs();
		shadowOf(ctx.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
				name, dir, name, Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		ShadowStatFs.registerStats(dir, blocks, blocks, blocks);
		return dir;
	}

	private SongEntity song(int conid, String name) {
		SongEntity s = new SongEntity();
		s.setConid(conid);
		s.setCatid(101);
		s.setTitle(name);
		s.setPlayurl("http://media.songs.example/video/" + name + ".mp4");
		db.save(s);
		return s;
	}

	/**
	 * Saves a download-state record copying the song's conid and catid. The song row itself is not
	 * needed, which the tests use for records whose song is gone.
	 */
	private void play(SongEntity s, int playtype) {
		PlayEntity p = new PlayEntity();
		p.setConid(s.getConid());
		p.setCatid(s.getCatid());
		p.setPlaytype(playtype);
		db.save(p);
	}

	private int plays(String where) {
		return db.findAllByWhere(PlayEntity.class, where).size();
	}

	/**
	 * null removes the active network, so the app sees no connection. Otherwise it reports a
	 * connected network of the given type.
	 */
	private void network(Integer type) {
		shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type == null ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sleeps in 50 ms steps and idles the main looper after each. Posts from worker threads are
	 * then delivered while real time passes; for example, pause(2500) runs 50 steps.
	 */
	private void pause(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			Thread.sleep(50);
			idle();
		}
	}

	/** The song's download icon in a SongAdapter row, as the lists show it. */
	private View icon(SongAdapter adapter, int pos) {
		// getView without a convert view builds a fresh row each call, so its state comes from the
		// database and settings rather than from an earlier click.
		View row = adapter.getView(pos, null, new ListView(ctx));
		row.findViewById(R.id.status).performClick();
		idle();
		return row;
	}

	/** Starts the queue service and hands it the shown list (cmd 1), as the lists do on resume. */
	private ServiceController<ServiceDownVideo> service(SongEntity... songs) {
		// cmd 1 hands the service the shown songs wrapped as an AgeEntity's cat_contents. The idle
		// delivers that broadcast before the test goes on.
		ServiceController<ServiceDownVideo> sc = Robolectric.buildService(ServiceDownVideo.class).create().startCommand(0, 1);
		AgeEntity age = new AgeEntity();
		age.setCat_contents(new ArrayList<SongEntity>(Arrays.asList(songs)));
		ctx.sendBroadcast(new Intent(SERVICE).putExtra("cmd", 1).putExtra("age", age));
		idle();
		return sc;
	}

	/**
	 * Reads the expected body for a song from stubs/server-data, under the same host and path as
	 * its playurl.
	 */
	private byte[] media(String name) throws Exception {
		return Files.readAllBytes(new File("stubs/server-data/files/media.songs.example/video/" + name + ".mp4").toPath());
	}

	private List<Integer> finished() {
		List<Integer> conids = new ArrayList<Integer>();
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			// The last progress report and the success report both carry 100, so consecutive
			// repeats are collapsed. For example, 1002, 1002, 1003 becomes [1002, 1003], while a
			// non-consecutive repeat would be kept.
			if ("com.drabedex.android.songsEnglish.down.downlist".equals(i.getAction()) && i.getIntExtra("data", 0) == 100) {
				int conid = ((SongEntity) i.getSerializableExtra("song")).getConid();
				// the last progress and the success both report 100
				if (conids.isEmpty() || conids.get(conids.size() - 1) != conid)
					conids.add(conid);
			}
		}
		return conids;
	}

	private List<Integer> commands() {
		List<Integer> cmds = new ArrayList<Integer>();
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (SERVICE.equals(i.getAction())) {
				// A broadcast without "cmd" is recorded as -1, in send order.
				cmds.add(i.getIntExtra("cmd", -1));
			}
		}
		return cmds;
	}

	/**
	 * The latest alert dialog, or null before any has been shown.
	 */
	private AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void iconQueuesAndServiceDownloadsInOrderResumingPartialFile() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		SongAdapter adapter = new SongAdapter(ctx, new ArrayList<SongEntity>(Arrays.asList(twinkle, humpty)));
		// The first tap finds nothing running and marks conid 1002 as downloading (4). The second
		// finds the queue busy and marks 1003 as waiting (5), shown in its row as the waiting
		// text.
		icon(adapter, 0);
		View waiting = icon(adapter, 1);
		assertEquals(1, plays("conid = 1002 and playtype = 4"));
		assertEquals(1, plays("conid = 1003 and playtype = 5"));
		assertEquals("等待中...", ((TextView) waiting.findViewById(R.id.download_status_text)).getText().toString());

		// a partial file under the md5 name is continued, not fetched again; a whole one is only marked
		Files.write(new File(DownloadStorageUtils.buildLocalSongPath(humpty, ctx)).toPath(), media("humpty"));
		String path = DownloadStorageUtils.buildLocalSongPath(twinkle, ctx);
		// The local path is the volume, then "qinbao/mp4/", then the md5 hex of the playurl plus
		// ".mp4".
		assertEquals(new File(vol, "qinbao/mp4/" + DownloadStorageUtils.md5Hex(twinkle.getPlayurl()) + ".mp4").getPath(), path);
		byte[] whole = media("twinkle");
		// Only the first 5,000 bytes are written, all set to 7. A full refetch would replace them
		// with real bytes, so matching this array proves the service resumed from byte 5,000.
		byte[] expected = whole.clone();
		Arrays.fill(expected, 0, 5000, (byte) 7);
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(expected, 0, 5000);
		}

		ServiceController<ServiceDownVideo> sc = service(twinkle, humpty);
		await(() -> plays("playtype = 2") == 2);
		// Destroying the controller stops the service once both downloads are recorded.
		sc.destroy();
		assertArrayEquals(expected, Files.readAllBytes(new File(path).toPath()));
		assertArrayEquals(media("humpty"), Files.readAllBytes(new File(DownloadStorageUtils.getDownloadedPath(humpty, ctx)).toPath()));
		// Songs finish in queue order, twinkle then humpty.
		assertEquals(Arrays.asList(1002, 1003), finished());
		// No waiting or downloading records remain.
		assertEquals(0, plays("playtype = 4 or playtype = 5"));
		assertEquals(1, DownloadStorageUtils.getLocalSongIndex(ctx));
		assertEquals(1, DownloadStorageUtils.getIntSettingByKey(ctx, "fragment_page_down_num"));
	}

	@Test
	public void iconStopsWithoutNetworkStorageOrSpace() throws Exception {
		SongAdapter adapter = new SongAdapter(ctx, new ArrayList<SongEntity>(Arrays.asList(twinkle)));
		network(null);
		// With no network the tap only shows a toast.
		icon(adapter, 0);
		assertEquals(ctx.getString(R.string.download_no_network), ShadowToast.getTextOfLatestToast());

		network(ConnectivityManager.TYPE_WIFI);
		// One hundred free blocks is too little space, so the tap stops with the no-space toast
		// even with Wi-Fi on.
		ShadowStatFs.registerStats(vol, 200000, 100, 100);
		icon(adapter, 0);
		assertEquals(ctx.getString(R.string.download_no_space), ShadowToast.getTextOfLatestToast());

		ShadowStatFs.registerStats(vol, 200000, 200000, 200000);
		// With space restored, removed external storage stops the tap with its own toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		icon(adapter, 0);
		assertEquals(ctx.getString(R.string.download_no_externel_storage), ShadowToast.getTextOfLatestToast());
		// None of the three refused taps saved a record.
		assertEquals(0, plays(""));
	}

	@Test
	public void serviceWaitsForSpaceThenDownloads() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		play(twinkle, 4);
		// a downloaded record whose song row is gone does not stop the queue
		SongEntity gone = new SongEntity();
		gone.setConid(1009);
		play(gone, 2);
		// The volume has 100 free blocks, so the service reports too little storage and does not
		// request the file.
		ShadowStatFs.registerStats(vol, 200000, 100, 100);
		ServiceController<ServiceDownVideo> sc = service(twinkle);
		await(() -> ctx.getString(R.string.download_toast_no_enough_storage).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, SongServer.requests("/video/twinkle.mp4"));

		// the queue keeps polling and goes on once there is room
		ShadowStatFs.registerStats(vol, 200000, 200000, 200000);
		await(() -> plays("conid = 1002 and playtype = 2") == 1);
		sc.destroy();
	}

	@Test
	public void mobileDownloadAsksCancelKeepsQueuePausedConfirmResumes() throws Exception {
		// The storage activity is opened with an empty save list before the service starts.
		DownListEntity list = new DownListEntity();
		list.setSavelist(new ArrayList<DownSave>());
		Robolectric.buildActivity(DownSaveActivity.class, new Intent(ctx, DownSaveActivity.class).putExtra("savelist", list)).setup();
		play(twinkle, 4);
		// No network() call is made, so Robolectric's default active network applies, which is a
		// mobile connection.
		ServiceController<ServiceDownVideo> sc = service(twinkle, humpty);

		// the service asks before a mobile download; the receiver pauses the queue first
		await(() -> dialog() != null);
		AlertDialog asked = dialog();
		// The service's cmd 1 is followed by cmd 2, the pause sent before the question is shown.
		assertEquals(Arrays.asList(1, 2), commands());
		asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// After cancelling, 2.5 seconds pass with no new dialog and no request, and the setting
		// stays on.
		pause(2500);
		assertSame(asked, dialog());
		assertEquals(0, SongServer.requests("/video/twinkle.mp4"));
		assertTrue(DownloadStorageUtils.isDownloadListEnabled(ctx));

		// the list's icon asks too; confirming queues its song, turns the setting off and resumes
		icon(new SongAdapter(ctx, new ArrayList<SongEntity>(Arrays.asList(humpty))), 0);
		assertEquals(0, plays("conid = 1003"));
		assertNotSame(asked, dialog());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(DownloadStorageUtils.isDownloadListEnabled(ctx));
		assertEquals(1, plays("conid = 1003 and playtype = 5"));
		// Confirming lets both the queued twinkle and the newly queued humpty finish.
		await(() -> plays("playtype = 2") == 2);
		sc.destroy();
		assertEquals(Arrays.asList(1002, 1003), finished());
	}

	@Test
	public void playingOnMobileAsksWhileIs3gIsOn() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<SongEntity> songs = new ArrayList<SongEntity>(Arrays.asList(twinkle));
		// On a mobile network with the setting on, playback sends cmd 2 and asks first.
		DownloadStorageUtils.startPlayback(db, songs, main, 0);
		idle();
		assertTrue(commands().contains(2));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(DownloadStorageUtils.is3GEnabled(ctx));
		// Confirming turns the setting off and sends cmd 3, but starts no player.
		assertEquals(3, (int) commands().get(commands().size() - 1));
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		// With the setting now off, the same call starts the player directly at position 0.
		DownloadStorageUtils.startPlayback(db, songs, main, 0);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoViewBuffer.class.getName(), started.getComponent().getClassName());
		assertEquals(0, started.getIntExtra("pos", -1));

		// inside the player a stream stops and asks; once confirmed, tapping it plays
		DownloadStorageUtils.enable3G(ctx);
		VideoViewBuffer player = Robolectric.buildActivity(VideoViewBuffer.class, started).setup().get();
		player.songListView.performItemClick(null, 0, 0);
		idle();
		assertFalse(player.videoView.isPlaying());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(DownloadStorageUtils.is3GEnabled(ctx));
		player.songListView.performItemClick(null, 0, 0);
		idle();
		assertTrue(player.videoView.isPlaying());
	}

	/** Confirms the delete question and waits for its task to close the progress dialog. */
	private void deleteConfirmed() throws InterruptedException {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The progress dialog is read right after confirming, before its task can close it.
		Dialog progress = ShadowDialog.getLatestDialog();
		await(() -> !progress.isShowing());
	}

	@Test
	public void downloadManagerEditsSelectsAndDeletes() throws Exception {
		// the first song streams from a server that stalls after its first bytes
		CountDownLatch release = new CountDownLatch(1);
		// Port 0 picks a free port. The handler announces a 200,000-byte body, sends 10,000 bytes,
		// then waits up to ten seconds on the latch before sending the remaining 190,000. That
		// keeps the first download in progress.
		HttpServer stalling = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		stalling.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 200_000);
			OutputStream out = ex.getResponseBody();
			out.write(new byte[10_000]);
			out.flush();
			try {
				release.await(10, TimeUnit.SECONDS);
				out.write(new byte[190_000]);
			} catch (Exception ignored) {
			}
			ex.close();
		});
		stalling.start();
		SongEntity stalled = new SongEntity();
		stalled.setConid(1004);
		stalled.setCatid(101);
		stalled.setPlayurl("http://127.0.0.1:" + stalling.getAddress().getPort() + "/stalled.mp4");
		db.save(stalled);
		network(ConnectivityManager.TYPE_WIFI);
		// stalled is downloading, humpty is waiting, and baa is downloaded with its file present.
		play(stalled, 4);
		play(humpty, 5);
		play(baa, 2);
		File done = new File(DownloadStorageUtils.buildLocalSongPath(baa, ctx));
		Files.write(done.toPath(), media("baa_baa"));
		ServiceController<ServiceDownVideo> sc = service(stalled, humpty);
		File partial = new File(DownloadStorageUtils.buildLocalSongPath(stalled, ctx));
		// The partial file appearing shows the service has begun the stalled download.
		await(partial::exists);

		ActivityController<MyDownActivity> controller = Robolectric.buildActivity(MyDownActivity.class).setup();
		MyDownActivity activity = controller.get();
		idle();
		assertEquals(0, activity.viewPager.getCurrentItem());
		assertEquals(View.VISIBLE, activity.tabDownloadingIndicator.getVisibility());
		ListView downloading = (ListView) activity.downloadingFragment.getView().findViewById(R.id.lv_songs);
		// The downloading page lists the two unfinished songs.
		assertEquals(2, downloading.getCount());

		activity.deleteDownloadingButton.performClick();
		// Deleting with nothing selected only shows a toast.
		assertEquals("请选择数据", ShadowToast.getTextOfLatestToast());

		activity.editButton.performClick();
		idle();
		assertEquals(View.VISIBLE, activity.selectBar.getVisibility());
		View row = downloading.getChildAt(0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.rl_checked).getVisibility());
		// Selecting row 0 picks the stalled song.
		downloading.performItemClick(row, 0, 0);
		idle();
		activity.deleteDownloadingButton.performClick();
		deleteConfirmed();
		assertEquals(1, activity.downloadingFragment.getAdapter().getCount());
		assertEquals(0, plays("conid = 1004"));
		assertFalse(partial.exists());
		// Deleting sends cmd 4 then cmd 3, and the record and partial file for conid 1004 are
		// gone.
		assertEquals(Arrays.asList(4, 3), commands().subList(commands().size() - 2, commands().size()));

		// cmd 4 stopped the running download, so it never finishes; the queue goes on with humpty,
		// which finishes while the user is away: back on the page its row has no selection yet
		controller.pause();
		// Releasing the latch lets the server thread finish its response.
		release.countDown();
		await(() -> plays("conid = 1003 and playtype = 2") == 1);
		sc.destroy();
		// stop(0) closes the local server without delay.
		stalling.stop(0);
		assertEquals(0, plays("conid = 1004"));
		controller.resume();
		// The resume work gets 100 simulated milliseconds to refresh the lists.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// downloaded page: leaving edit on the page switch, then the same steps on both rows
		activity.tabDownloadedLayout.performClick();
		idle();
		assertEquals(View.GONE, activity.selectBar.getVisibility());
		assertEquals(View.VISIBLE, activity.tabDownloadedIndicator.getVisibility());
		activity.editButton.performClick();
		idle();
		ListView downloaded = (ListView) activity.downloadedFragment.getView().findViewById(R.id.listView);
		// The downloaded page lists baa and the now-finished humpty.
		assertEquals(2, downloaded.getCount());
		downloaded.performItemClick(downloaded.getChildAt(0), 0, 0);
		downloaded.performItemClick(downloaded.getChildAt(1), 1, 0);
		idle();
		activity.deleteDownloadedButton.performClick();
		deleteConfirmed();
		assertEquals(0, activity.downloadedFragment.getAdapter().getCount());
		assertEquals(0, plays("playtype = 2"));
		assertFalse(done.exists());
		assertEquals(1, DownloadStorageUtils.getLocalSongIndex(ctx));
	}

	@Test
	public void downloadedTabReloadsAndPlays() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The tools tab holds the downloaded list, which is empty before anything is downloaded.
		main.toolsTab.performClick();
		idle();
		ListView list = (ListView) main.toolsFragment.getView().findViewById(R.id.lv_songs);
		assertEquals(0, list.getCount());

		Files.write(new File(DownloadStorageUtils.buildLocalSongPath(twinkle, ctx)).toPath(), media("twinkle"));
		// The file is written first, then the song is marked downloaded.
		DownloadStorageUtils.markDownloaded(ctx, db, twinkle);
		// a newer record whose song row is gone is passed over
		SongEntity gone = new SongEntity();
		gone.setConid(1009);
		play(gone, 2);
		// Leaving the tab and coming back reloads the list.
		main.homeTab.performClick();
		main.toolsTab.performClick();
		idle();
		// The list shows one row; the record with no song row is skipped.
		assertEquals(1, list.getCount());
		assertEquals(0, DownloadStorageUtils.getLocalSongIndex(ctx));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoViewBuffer.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void storageListsRoomyVolumesAndSavesTheChoice() throws Exception {
		// The new SD volume has 300,000 blocks and emulated/1 has 1,000, next to setUp's
		// emulated/0 with 200,000.
		File sd = volume("sdcard1", 300000);
		volume("emulated/1", 1000);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// The saved storage title starts as "SD卡1".
		assertEquals("SD卡1", more.storageTitle.getText().toString());
		more.layoutItem3.performClick();
		DownSaveActivity save = Robolectric.buildActivity(DownSaveActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		idle();
		// Two volumes are listed; the 1,000-block emulated/1 is left out.
		assertEquals(2, save.listView.getCount());
		DownSave first = save.adapter.downloads.get(0);
		assertEquals(sd.getPath(), first.getSdcardpath());
		// Each row's title is the volume name followed by its free and total space.
		assertEquals("SD卡1(剩余" + first.getSurplus() + "/总共" + first.getTotal() + ")",
				((TextView) save.listView.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, save.listView.getChildAt(0).findViewById(R.id.status).getVisibility());

		// Tapping row 1 moves the status mark to it and saves its path as the chosen storage.
		save.listView.performItemClick(save.listView.getChildAt(1), 1, 1);
		idle();
		assertEquals(View.GONE, save.listView.getChildAt(0).findViewById(R.id.status).getVisibility());
		assertEquals(View.VISIBLE, save.listView.getChildAt(1).findViewById(R.id.status).getVisibility());
		assertEquals(vol.getPath(), DownloadStorageUtils.getSelectedStoragePath(ctx));
		// A freshly built settings page shows the newly chosen volume's title.
		assertEquals("本机内存0", Robolectric.buildActivity(MoreActivity.class).setup().get().storageTitle.getText().toString());
	}
}
