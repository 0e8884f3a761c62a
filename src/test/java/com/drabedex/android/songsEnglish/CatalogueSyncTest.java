/*
 * Tests catalogue sync by ServiceSongData, hit-count posting and the daily cloud-key check against
 * SongServer. Each test starts with a reset server, cleared preferences and the shared database.
 * sync() starts the service, reads its private handler by reflection, waits until a result message
 * 1, 2 or 3 is queued, then runs it on the main looper and returns main_data. Across the tests
 * main_data reads 3 after a catalogue is stored, 2 when nothing new is stored, and 1 after a
 * failure with no stored data. Several tests call sync repeatedly, so each step's database state
 * depends on the steps before it.
 */
package com.drabedex.android.songsEnglish;

import static com.drabedex.android.songsEnglish.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.ads.PreferenceStore;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.AgeEntity;
import com.drabedex.android.songsEnglish.domain.ClientVersion;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.down.ServiceSongData;
import com.drabedex.server.SongServer;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Catalogue sync, hit counting and the cloud-key check against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueSyncTest {

	private Context ctx;
	private FinalDb db;

	@Before
	public void setUp() throws Exception {
		SongServer.start();
		SongServer.reset();
		TestSupport.resetPreferences();
		ctx = RuntimeEnvironment.getApplication();
		db = DatabaseProvider.getDatabase(ctx);
	}

	/** Runs ServiceSongData as the app starts it and returns main_data once its handler has run. */
	private int sync() throws Exception {
		// The start command uses flags 0 and start id 1, as the system would pass them on a first
		// start.
		ServiceSongData service = Robolectric.buildService(ServiceSongData.class).create().startCommand(0, 1).get();
		Field field = ServiceSongData.class.getDeclaredField("handler");
		field.setAccessible(true);
		Handler h = (Handler) field.get(service);
		// Polls up to 500 times at 20 ms, about ten seconds, for the worker to post its result. If
		// nothing arrives the loop just ends, and the returned main_data shows whatever was last
		// stored.
		for (int i = 0; i < 500 && !(h.hasMessages(1) || h.hasMessages(2) || h.hasMessages(3)); i++) {
			Thread.sleep(20);
		}
		// hasMessages only shows the result was posted. Idling delivers it, so the handler writes
		// main_data before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return DownloadStorageUtils.getIntSettingByKey(ctx, "main_data");
	}

	/**
	 * Counts rows matching a raw SQL where clause.
	 */
	private int count(Class<?> cls, String where) {
		return db.findAllByWhere(cls, where).size();
	}

	@Test
	public void syncStoresCatalogueThenSkipsTheSameVersion() throws Exception {
		assertEquals(3, sync());
		// The "states" column splits the stored ages and songs into groups; these counts are the
		// catalogue SongServer serves.
		assertEquals(3, count(AgeEntity.class, "states = 0"));
		assertEquals(2, count(AgeEntity.class, "states = 2"));
		assertEquals(1, count(AgeEntity.class, "states = 3 and catid = 663"));
		assertEquals(3, count(SongEntity.class, "states = 2 and catid = 661"));
		assertEquals(7, count(SongEntity.class, "states = 0"));
		assertEquals("Nursery Rhymes", db.findAllByWhere(SongEntity.class, "conid = 1002").get(0).getCatName());
		assertEquals("1.0", db.findAllByWhere(ClientVersion.class, "").get(0).getPc_version());
		// The banner setting comes from the same catalogue response.
		assertEquals("baidu,domob", PreferenceStore.getInstance(ctx).getString("banner"));

		// the same version stores nothing: a row removed here stays removed
		db.deleteByWhere(SongEntity.class, "conid = 1001");
		assertEquals(2, sync());
		assertEquals(0, count(SongEntity.class, "conid = 1001"));

		// a newer version replaces the whole catalogue
		SongServer.setVersion("1.1");
		// With version 1.1 the deleted song returns and the stored client version becomes 1.1, so
		// the whole catalogue was stored again.
		assertEquals(3, sync());
		assertEquals(1, count(SongEntity.class, "conid = 1001"));
		assertEquals(1, count(ClientVersion.class, "pc_version = '1.1'"));
		// Three syncs made three catalogue requests, so even the unchanged version was fetched.
		assertEquals(3, SongServer.requests("/api/catalogue"));
	}

	@Test
	public void failedSyncSetsOneUnlessDataIsKept() throws Exception {
		SongServer.setDown(true);
		// With the server down and nothing stored, the result is 1 and no songs are saved.
		assertEquals(1, sync());
		assertEquals(0, count(SongEntity.class, ""));
		// Home shows the retry hint; its tap starts the data service again
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Three simulated seconds let Home finish its first check and show the retry hint.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		View hint = main.findViewById(R.id.fm_page2_download_hint);
		assertEquals(View.VISIBLE, hint.getVisibility());
		hint.performClick();
		assertEquals(ServiceSongData.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		SongServer.setDown(false);
		// A failure after a successful sync gives 2 and keeps all seven stored songs.
		assertEquals(3, sync());
		SongServer.setDown(true);
		assertEquals(2, sync());
		assertEquals(7, count(SongEntity.class, "states = 0"));
	}

	@Test
	public void hitUpdateRetriesAfterFailure() throws Exception {
		SongEntity song = new SongEntity();
		song.setConid(1001);
		SongServer.setDown(true);
		// A failed post records a retry count of 1 under the song's id.
		DownloadStorageUtils.postHitUpdate(ctx, song);
		await(() -> DownloadStorageUtils.getIntSettingById(ctx, 1001) == 1);
		assertEquals(0, SongServer.hits(1001));

		// the next success lowers the retry count and posts the missed hit again
		SongServer.setDown(false);
		// The next successful post sends this hit and the missed one, so the server counts 2.
		DownloadStorageUtils.postHitUpdate(ctx, song);
		await(() -> SongServer.hits(1001) == 2);
		// The retry count is lowered on the main thread, so the looper is idled before reading it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, DownloadStorageUtils.getIntSettingById(ctx, 1001));
	}

	@Test
	public void cloudKeyIsAskedOnceADayAndStoredDecoded() throws Exception {
		// A stored client version row is present for the check to use.
		ClientVersion cv = new ClientVersion();
		cv.setPc_version("1.0");
		cv.setPc_downurl("http://dl.songs.example/apk/songsEnglish.apk");
		db.save(cv);
		PreferenceStore prefs = PreferenceStore.getInstance(ctx);

		// the first check only stores the time
		DownloadStorageUtils.checkClientUpdate(ctx);
		assertTrue(prefs.getString("mytime").length() > 0);
		DownloadStorageUtils.checkClientUpdate(ctx);
		assertEquals(0, SongServer.requests("/my_key/cloud.php"));

		// Moving "mytime" 25 hours back puts it past the one-day gap, so the next check asks the
		// server.
		prefs.putString("mytime", String.valueOf(System.currentTimeMillis() - 25L * 3600 * 1000));
		DownloadStorageUtils.checkClientUpdate(ctx);
		// The key is fetched on another thread; the test waits until "mybanner" is written.
		await(() -> prefs.getString("mybanner").length() > 0);
		assertEquals("2015a1b2c3d4,5e6f7a8b9c0d", prefs.getString("mybanner"));
		// The request just made refreshes the time, so an immediate further check does not ask
		// again: one request in total.
		DownloadStorageUtils.checkClientUpdate(ctx);
		assertEquals(1, SongServer.requests("/my_key/cloud.php"));
	}
}
