package com.drabedex.android.songsEnglish;

import static com.drabedex.android.songsEnglish.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.AgeEntity;
import com.drabedex.android.songsEnglish.domain.ClientVersion;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.sun.net.httpserver.HttpServer;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.k;
import net.tsz.afinal.http.a_2;
import net.tsz.afinal.http.c;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** FinalDb through DatabaseProvider, the version-1 upgrade, and the resumable download. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private Context ctx;
	private HttpServer server;
	private final byte[] media = new byte[200_000];
	private volatile String range;
	private final CountDownLatch firstChunk = new CountDownLatch(1);
	private final CountDownLatch release = new CountDownLatch(1);

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		for (int i = 0; i < media.length; i++) media[i] = (byte) (i * 31);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/v.mp4", ex -> {
			range = ex.getRequestHeaders().getFirst("Range");
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			if (from >= media.length) {
				ex.sendResponseHeaders(416, -1);
			} else {
				ex.sendResponseHeaders(range == null ? 200 : 206, media.length - from);
				ex.getResponseBody().write(media, from, media.length - from);
			}
			ex.close();
		});
		server.createContext("/slow.mp4", ex -> {
			ex.sendResponseHeaders(200, media.length);
			OutputStream out = ex.getResponseBody();
			out.write(media, 0, 10_000);
			out.flush();
			firstChunk.countDown();
			try {
				release.await(10, TimeUnit.SECONDS);
				out.write(media, 10_000, media.length - 10_000);
			} catch (Exception ignored) {
			}
			ex.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		release.countDown();
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private static PlayEntity play(int conid, int playtype) {
		PlayEntity p = new PlayEntity();
		p.setConid(conid);
		p.setPlaytype(playtype);
		return p;
	}

	private static List<Integer> conids(List<PlayEntity> plays) {
		return plays.stream().map(PlayEntity::getConid).toList();
	}

	@Test
	public void savesFindsAndDeletesThroughDatabaseProvider() {
		FinalDb db = DatabaseProvider.getDatabase(ctx);
		PlayEntity first = play(11, 2);
		db.save(first);
		db.save(play(12, 2));
		db.save(play(13, 6));
		SongEntity song = new SongEntity();
		song.setConid(11);
		song.setTitle("Bingo's song");
		db.save(song);
		assertTrue(first.getId() > 0);

		FinalDb again = DatabaseProvider.getDatabase(ctx);
		assertEquals(List.of(12, 11), conids(again.findAllByWhere(PlayEntity.class, " playtype = 2 ", " id desc")));
		assertEquals("Bingo's song", again.findAllByWhere(SongEntity.class, " conid = 11").get(0).getTitle());
		assertEquals(List.of(11, 12, 13), conids(again.findAllByWhere(PlayEntity.class, "", " conid asc")));

		again.deleteByWhere(PlayEntity.class, " playtype = 2 and conid = 12");
		again.delete(first);
		assertEquals(List.of(13), conids(again.findAllByWhere(PlayEntity.class, "")));
	}

	@Test
	public void versionTwoOverVersionOneRenamesDownloadsAndDropsOldTables() throws Exception {
		File sd = new File(ctx.getCacheDir(), "sdcard0");
		shadowOf(ctx.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
				"sd", sd, "sd", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		ShadowStatFs.registerStats(sd, 100_000, 90_000, 90_000);
		FinalDb v1 = FinalDb.create(ctx, "afinal.db", false, 1, null);
		SongEntity song = new SongEntity();
		song.setConid(7);
		song.setPlayurl("http://media.songs.example/v/abc.mp4");
		v1.save(song);
		v1.save(new AgeEntity());
		v1.save(new ClientVersion());
		File old = new File(DownloadStorageUtils.buildDownloadPath(song, ctx));
		Files.write(old.toPath(), media);

		Robolectric.buildActivity(MyUpdateActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

		assertTrue(old.getPath().startsWith(sd.getPath()));
		assertFalse(old.exists());
		File renamed = new File(old.getParent(), DownloadStorageUtils.md5Hex(song.getPlayurl()) + ".mp4");
		assertArrayEquals(media, Files.readAllBytes(renamed.toPath()));
		FinalDb db = DatabaseProvider.getDatabase(ctx);
		assertEquals(0, db.findAllByWhere(SongEntity.class, "").size());
		assertEquals(0, db.findAllByWhere(AgeEntity.class, "").size());
	}

	/** Records what the download reports on the main thread. */
	static class Result extends a_2<File> {
		volatile File file;
		volatile int errorNo = -1;
		volatile String msg;
		long count, current;

		@Override
		public void a(long count, long current) {
			this.count = count;
			this.current = current;
		}

		@Override
		public void a(File t) {
			file = t;
		}

		@Override
		public void a(Throwable t, int errorNo, String strMsg) {
			this.errorNo = errorNo;
			msg = strMsg;
		}
	}

	@Test
	public void downloadResumesWithRangeAndAFinishedFileGets416() throws Exception {
		File target = new File(ctx.getCacheDir(), "v.mp4");
		Files.write(target.toPath(), Arrays.copyOf(media, 50_000));

		Result r = new Result();
		new k().a(url("/v.mp4"), target.getPath(), true, r);
		await(() -> r.file != null);
		assertEquals("bytes=50000-", range);
		assertArrayEquals(media, Files.readAllBytes(target.toPath()));
		assertEquals(media.length, r.current);
		assertEquals(media.length, r.count);

		Result again = new Result();
		new k().a(url("/v.mp4"), target.getPath(), true, again);
		await(() -> again.errorNo == 416);
		assertEquals(media.length, target.length());
	}

	@Test
	public void stoppedDownloadFailsWithStopDownload() throws Exception {
		File target = new File(ctx.getCacheDir(), "slow.mp4");
		Result r = new Result();
		c<File> handler = new k().a(url("/slow.mp4"), target.getPath(), true, r);
		assertTrue(firstChunk.await(10, TimeUnit.SECONDS));
		handler.d();
		release.countDown();
		await(() -> r.msg != null);
		assertTrue(r.msg.contains("stop download"));
		assertEquals(null, r.file);
		assertTrue(target.length() < media.length);
	}
}
