/*
 * Builds a version-1 "afinal.db" holding one song, one age and one client version, and writes
 * 200,000 bytes at the song's old download path on a mounted volume. It then starts
 * MyUpdateActivity and gives it 200 simulated milliseconds on the main looper. The test checks
 * that the file was renamed to the md5 of its playurl plus ".mp4" in the same folder, with its
 * bytes unchanged. It also checks that the song and age tables of the current database are empty.
 */
package com.drabedex.android.songsEnglish;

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
import com.drabedex.android.songsEnglish.domain.SongEntity;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The version-1 database and its downloads upgraded by MyUpdateActivity. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private Context ctx;
	/**
	 * Filled in setUp with (byte)(i * 31), which wraps. For example, i = 9 gives 279, stored as
	 * 23. A patterned body lets the byte-for-byte compare catch truncation or shifted bytes.
	 */
	private final byte[] media = new byte[200_000];

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		for (int i = 0; i < media.length; i++) media[i] = (byte) (i * 31);
	}

	@Test
	public void versionTwoOverVersionOneRenamesDownloadsAndDropsOldTables() throws Exception {
		File sd = new File(ctx.getCacheDir(), "sdcard0");
		// The volume is registered as mounted with 100,000 total blocks and 90,000 free and
		// available. The old download path lands on it, as checked below.
		shadowOf(ctx.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
				"sd", sd, "sd", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		ShadowStatFs.registerStats(sd, 100_000, 90_000, 90_000);
		// The database is opened at schema version 1 with debug off and no upgrade listener, so
		// the activity's upgrade has the older schema to work on.
		FinalDb v1 = FinalDb.create(ctx, "afinal.db", false, 1, null);
		SongEntity song = new SongEntity();
		song.setConid(7);
		song.setPlayurl("http://media.songs.example/v/abc.mp4");
		v1.save(song);
		v1.save(new AgeEntity());
		v1.save(new ClientVersion());
		// The old path scheme decides where the version-1 app kept this song's file.
		File old = new File(DownloadStorageUtils.buildDownloadPath(song, ctx));
		Files.write(old.toPath(), media);

		Robolectric.buildActivity(MyUpdateActivity.class).setup();
		// The upgrade steps run from main-looper tasks, so simulated time is advanced for them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

		assertTrue(old.getPath().startsWith(sd.getPath()));
		assertFalse(old.exists());
		// The new name is the md5 hex of the playurl plus ".mp4", in the same directory as the old
		// file.
		File renamed = new File(old.getParent(), DownloadStorageUtils.md5Hex(song.getPlayurl()) + ".mp4");
		assertArrayEquals(media, Files.readAllBytes(renamed.toPath()));
		// Opening through DatabaseProvider gives the current database, where the old song and age
		// rows are gone.
		FinalDb db = DatabaseProvider.getDatabase(ctx);
		assertEquals(0, db.findAllByWhere(SongEntity.class, "").size());
		assertEquals(0, db.findAllByWhere(AgeEntity.class, "").size());
	}
}
