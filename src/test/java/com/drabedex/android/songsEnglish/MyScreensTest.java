/*
 * Robolectric tests for the My tab, favourites, play history, settings, about, recommended apps
 * and feedback screens. setUp resets preferences and opens the database, and the helpers song and
 * play save rows into it. Each test then builds a screen, drives it with clicks, and checks three
 * things: the intent the click started, what the lists show, and what was left in preferences and
 * the database. In these tests a play row with playtype 6 is a favourite, 3 a recent play and 2 a
 * download, as the clears and status labels below show.
 */
package com.drabedex.android.songsEnglish;

import static com.drabedex.android.songsEnglish.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.ads.PreferenceStore;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.server.SongServer;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.fragment.FeedbackFragment;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

/** The My tab, favourites and history, settings, about, recommended apps and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

	private Context ctx;
	private FinalDb db;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPreferences();
		ctx = RuntimeEnvironment.getApplication();
		// song and play write through this handle, and the tests read rows back from it after each
		// clear.
		db = DatabaseProvider.getDatabase(ctx);
	}

	/**
	 * Runs every task already queued on the main looper without moving the clock, so work a click
	 * has posted is done before the next check.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pops the next activity start recorded on the screen; with nothing started,
	 * getNextStartedActivity gives null and the call fails with a NullPointerException, not an
	 * assertion.
	 */
	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Saves a song whose title and play URL are built from conid, so song(12) is titled "Song 12".
	 */
	private SongEntity song(int conid) {
		SongEntity s = new SongEntity();
		s.setConid(conid);
		s.setTitle("Song " + conid);
		s.setCatName("Cat");
		s.setPlayurl("http://media.songs.example/video/" + conid + ".mp4");
		db.save(s);
		return s;
	}

	/**
	 * States are set to 0; the playtype decides which list the row lands in.
	 */
	private void play(int conid, int playtype) {
		PlayEntity p = new PlayEntity();
		p.setConid(conid);
		p.setPlaytype(playtype);
		p.setStates(0);
		db.save(p);
	}

	@Test
	public void myTabOpensItsFourScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_settings).performClick();
		idle();
		// rows and screens are parallel arrays, so the row at index i must start the screen at the
		// same index.
		int[] rows = {R.id.myfav_layout, R.id.down_layout, R.id.recently_layout, R.id.more_layout};
		Class<?>[] screens = {MyFavActivity.class, MyDownActivity.class, RecentlyPlayActivity.class, MoreActivity.class};
		// Drops any starts queued while the tab was opened, so each next call sees only the intent
		// from the row just clicked.
		shadowOf(main).clearNextStartedActivities();
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(main));
		}
	}

	@Test
	public void favouritesAndHistoryListNewestFirstPlayAndClear() {
		DownloadStorageUtils.disable3G(ctx);
		song(11);
		song(12);
		song(13);
		// Favourites are saved in the order 11, 12, 13, so newest first gives 13, 12, 11. Song 12
		// also has a download row, and 11 and 13 have recent plays.
		play(11, 6);
		play(12, 6);
		play(13, 6);
		play(12, 2);
		play(11, 3);
		play(13, 3);
		MyFavActivity fav = Robolectric.buildActivity(MyFavActivity.class).setup().get();
		ListView list = fav.findViewById(R.id.main_list_view);
		assertEquals(3, list.getCount());
		assertEquals(13, fav.favorites.get(0).getConid());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Song 12", ((TextView) row.findViewById(R.id.title)).getText().toString());
		// Row 1 is song 12, the only one with a playtype 2 row, so only it shows the downloaded
		// label; row 0 (song 13) shows an empty one.
		assertEquals("已下载", ((TextView) row.findViewById(R.id.download_status_text)).getText().toString());
		assertEquals("", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.download_status_text)).getText().toString());

		// The list position, not the conid, is passed to the player as "pos".
		list.performItemClick(row, 1, 1);
		Intent intent = shadowOf(fav).getNextStartedActivity();
		assertEquals(VideoViewBuffer.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("pos", -1));

		fav.findViewById(R.id.clear_button_2).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, db.findAllByWhere(PlayEntity.class, "playtype = 6").size());

		// Only 11 and 13 have playtype 3 rows, so history holds two, with 13 first. Song 12's
		// download row does not count.
		RecentlyPlayActivity recent = Robolectric.buildActivity(RecentlyPlayActivity.class).setup().get();
		ListView history = recent.findViewById(R.id.songclist);
		assertEquals(2, history.getCount());
		assertEquals(13, ((SongEntity) history.getAdapter().getItem(0)).getConid());
		history.performItemClick(null, 1, 1);
		assertEquals(1, shadowOf(recent).getNextStartedActivity().getIntExtra("pos", -1));
		recent.findViewById(R.id.clear_recently_button).performClick();
		assertEquals(0, history.getAdapter().getCount());
		assertEquals(0, db.findAllByWhere(PlayEntity.class, "playtype = 3").size());
	}

	@Test
	public void settingsTogglesAndRows() {
		// A mounted volume with free space registered in StatFs lets the settings screen list it,
		// labelled with index 0.
		File sd = new File(ctx.getCacheDir(), "sdcard0");
		shadowOf(ctx.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
				"sd", sd, "sd", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		ShadowStatFs.registerStats(sd, 100_000, 90_000, 90_000);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertEquals("SD卡0", ((TextView) more.findViewById(R.id.key_down)).getText().toString());

		ImageView icon = more.findViewById(R.id.setting_one_image);
		// Each toggle is read before it is clicked, so the test holds whichever default the reset
		// left. When the 3G setting goes from false to true, the icon becomes check_icon.
		boolean before = DownloadStorageUtils.is3GEnabled(ctx);
		more.findViewById(R.id.setting_item_one_layout).performClick();
		assertEquals(!before, DownloadStorageUtils.is3GEnabled(ctx));
		assertEquals(before ? R.drawable.stub_icon : R.drawable.check_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		before = DownloadStorageUtils.isDownloadListEnabled(ctx);
		more.findViewById(R.id.setting_item_two_layout).performClick();
		assertEquals(!before, DownloadStorageUtils.isDownloadListEnabled(ctx));

		// Rows three to six each open one screen, in this order.
		int[] rows = {R.id.setting_item_three_layout, R.id.setting_item_four_layout, R.id.setting_item_five_layout, R.id.setting_item_six_layout};
		Class<?>[] screens = {DownSaveActivity.class, ConversationDetailActivity.class, MyAppActivity.class, AboutActivity.class};
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(more));
		}
	}

	@Test
	public void aboutShowsVersionAndSwitchesNoAdMode() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("V1.0 @" + ctx.getString(R.string.app_company) + " 2016",
				((TextView) about.findViewById(R.id.about_app_info)).getText().toString());
		assertTrue(((ImageView) about.findViewById(R.id.about_banner)).getDrawable() instanceof BitmapDrawable);
		View banner = about.findViewById(R.id.about_banner);
		View feedback = about.findViewById(R.id.about_feedback_view);
		// This sequence of taps on the banner and feedback views turns on isShow, the no-ad mode
		// the player test relies on. One more feedback tap turns it back to 0.
		for (View v : new View[] {banner, banner, banner, banner, feedback, feedback, feedback, banner, banner, feedback}) {
			v.performClick();
		}
		assertEquals(1, DownloadStorageUtils.getIntSettingByKey(ctx, "isShow"));
		feedback.performClick();
		assertEquals(0, DownloadStorageUtils.getIntSettingByKey(ctx, "isShow"));
		about.findViewById(R.id.button_back_view).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void recommendedAppsLoadFromServer() throws Exception {
		// reset is called here and at the end, so the down flag set below does not carry into
		// other tests.
		SongServer.start();
		SongServer.reset();
		// A fake package with a MAIN/LAUNCHER activity lets the screen find the app installed and
		// build a launch intent for it.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.kidsmath";
		shadowOf(ctx.getPackageManager()).installPackage(installed);
		ComponentName launcher = new ComponentName("com.example.kidsmath", "com.example.kidsmath.Main");
		shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(launcher, filter);

		MyAppActivity apps = Robolectric.buildActivity(MyAppActivity.class).setup().get();
		// The list fills in after the server answers, so the test polls until songs holds at least
		// one entry.
		await(() -> apps.songs.size() > 0);
		for (SongEntity app : apps.songs) {
			assertFalse(ctx.getPackageName().equals(app.getPic_b()));
		}
		ListView list = apps.findViewById(R.id.main_list_view);
		// After the loop, math is the index of the installed app and other is the last index of
		// any other app.
		int math = -1, other = -1;
		for (int i = 0; i < apps.songs.size(); i++) {
			if (apps.songs.get(i).getPic_b().equals("com.example.kidsmath")) math = i; else other = i;
		}
		assertEquals("已安装", ((TextView) list.getAdapter().getView(math, null, list).findViewById(R.id.download_status_text)).getText().toString());
		// An installed app is launched by package, and an app that is not installed opens its
		// playurl through ACTION_VIEW.
		list.performItemClick(null, math, math);
		assertEquals("com.example.kidsmath", shadowOf(apps).getNextStartedActivity().getComponent().getPackageName());
		list.performItemClick(null, other, other);
		Intent link = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(apps.songs.get(other).getPlayurl(), link.getDataString());

		db.deleteByWhere(SongEntity.class, "states = 1");
		SongServer.setDown(true);
		MyAppActivity empty = Robolectric.buildActivity(MyAppActivity.class).setup().get();
		await(() -> "没有相关信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, empty.songs.size());
		SongServer.reset();
	}

	@Test
	public void feedbackRowOpensDefaultConversationInFeedbackFragment() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.setting_item_four_layout).performClick();
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(ConversationDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The row must pass the id of FeedbackAgent's default conversation as "conversation_id".
		String id = new FeedbackAgent(ctx).getDefaultConversation().getId();
		assertEquals(id, intent.getStringExtra("conversation_id"));

		// After setup, the conversation screen holds a FeedbackFragment in common_activity_layout.
		ActivityController<ConversationDetailActivity> controller = Robolectric.buildActivity(ConversationDetailActivity.class, intent).setup();
		assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.common_activity_layout) instanceof FeedbackFragment);
		// recreated (a rotation), the screen still refreshes its restored fragment on a new intent
		controller.recreate();
		controller.newIntent(intent);
		assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.common_activity_layout) instanceof FeedbackFragment);
	}
}
