/*
 * Exercises the home screen, the ages grid, the category page and the web page under Robolectric,
 * after a real catalogue sync. setUp resets SongServer and preferences, reports a connected Wi-Fi
 * network and runs ServiceSongData until main_data reads 3, so every test starts with the
 * catalogue stored in the database from DatabaseProvider. The tests click views, then check the
 * intents each click starts, the adapter rows and the PlayEntity rows. The helpers pop the next
 * started activity, read a TextView and work out which conid a VideoViewBuffer intent would play.
 * Carousel timing is tested by advancing the main looper's simulated clock rather than by waiting.
 */
package com.drabedex.android.songsEnglish;

import static com.drabedex.android.songsEnglish.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.ads.PreferenceStore;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.PlayListEntity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** Home, Ages, the category screen and the web page, over the catalogue the server stand-in serves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CatalogueScreensTest {

	/**
	 * The Robolectric application, used for system services, broadcasts and reading settings back.
	 */
	private Context ctx;
	/**
	 * The shared database: tests seed PlayEntity rows here before opening a screen and read
	 * download state from it afterwards.
	 */
	private FinalDb db;

	@Before
	public void setUp() throws Exception {
		// The server is started and then reset before every test, so each test begins from the
		// server's reset state.
		SongServer.start();
		SongServer.reset();
		TestSupport.resetPreferences();
		ctx = RuntimeEnvironment.getApplication();
		db = DatabaseProvider.getDatabase(ctx);
		// A connected Wi-Fi network is needed for the sync service to fetch. The newInstance
		// arguments are the detailed state, the network type, subtype 0, available, and the state.
		shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// the catalogue arrives as the app fetches it
		Robolectric.buildService(ServiceSongData.class).create().startCommand(0, 1);
		// Blocks until the sync has run. The sync tests read main_data 3 after a catalogue has
		// been stored.
		await(() -> DownloadStorageUtils.getIntSettingByKey(ctx, "main_data") == 3);
	}

	/**
	 * Runs every main-looper task that falls due within the given simulated seconds, which is how
	 * the carousel timer fires without real waiting.
	 */
	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * A touch at (10, 10) with down and event time 0 and no meta state. Only the action matters to
	 * the pager's pause and resume logic.
	 */
	private static MotionEvent touch(int action) {
		return MotionEvent.obtain(0, 0, action, 10, 10, 0);
	}

	/**
	 * Pops the next activity intent the application started, or null if there is none. Each click
	 * must be matched by exactly one call, or later checks read a stale intent.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * The "pos" extra indexes the serialized "playlist". If pos is missing it is -1, get throws,
	 * and the test fails.
	 */
	private static int playedConid(Intent intent) {
		assertEquals(VideoViewBuffer.class.getName(), intent.getComponent().getClassName());
		PlayListEntity list = (PlayListEntity) intent.getSerializableExtra("playlist");
		return list.getSonglist().get(intent.getIntExtra("pos", -1)).getConid();
	}

	@Test
	public void homeShowsCarouselTilesAndList() throws Exception {
		// Conid 2001 in category 102 is recorded as downloaded (playtype 2) before Home is built,
		// so the home list can show its downloaded state.
		PlayEntity done = new PlayEntity();
		done.setConid(2001);
		done.setCatid(102);
		done.setPlaytype(2);
		db.save(done);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.fm_page2_listview);
		// the first check builds the header again from the stored catalogue
		idleFor(3);
		// Adapter position 0 is the header row, which holds the carousel and the two tiles.
		View header = list.getAdapter().getView(0, null, list);
		ViewPager pager = (ViewPager) header.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		int shown = pager.getCurrentItem();
		// After three simulated seconds the slide has changed, so one turn takes at most three
		// seconds.
		idleFor(3);
		assertTrue(shown != pager.getCurrentItem());
		// a touch that moves pauses the turning, lifting the finger starts it again
		shown = pager.getCurrentItem();
		pager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
		pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE));
		// Six seconds is at least two turn periods. An unchanged slide therefore shows the turning
		// is paused while the finger is down.
		idleFor(6);
		assertEquals(shown, pager.getCurrentItem());
		pager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
		idleFor(3);
		assertTrue(shown != pager.getCurrentItem());

		// the slides: a web page, a category, a song in its category
		for (int i = 0; i < pager.getChildCount(); i++) {
			View slide = pager.getChildAt(i);
			// The slide image is tagged with the SongEntity behind it, and its playurl carries the
			// slide kind. "2" opens the web page, "3" opens a category, and anything else plays a
			// song.
			String type = ((SongEntity) slide.findViewById(R.id.fm_page2_header_image).getTag()).getPlayurl();
			slide.findViewById(R.id.fm_page2_header_image).performClick();
			Intent intent = next();
			if ("2".equals(type)) {
				assertEquals("http://www.songs.example/about.html", intent.getStringExtra("url"));
			} else if ("3".equals(type)) {
				assertEquals(102, intent.getIntExtra("catid", 0));
			} else {
				assertEquals(1002, playedConid(intent));
			}
		}
		// Clicking the slides leaves all three in the pager.
		assertEquals(3, pager.getChildCount());

		// the two tiles
		assertEquals("Nursery Rhymes", text(header, R.id.order_list_head_text1));
		assertEquals("动物儿歌，适合3-6岁", text(header, R.id.order_list_head_intro2));
		ImageView picture = (ImageView) header.findViewById(R.id.order_list_head_image2);
		// The tile image loads asynchronously. Its 64-pixel width shows the downloaded bitmap has
		// replaced any placeholder.
		await(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);
		picture.performClick();
		Intent tile = next();
		assertEquals(SongSingleListActivity.class.getName(), tile.getComponent().getClassName());
		assertEquals(103, tile.getIntExtra("catid", 0));

		// the list: the 663 songs by star with their download state, a tap plays the tapped one
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("The ABC Song", text(row, R.id.title));
		assertEquals("已下载", text(row, R.id.download_status_text));
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.status).getVisibility());
		// Tapping position 3 plays the song in that row, conid 3001.
		list.performItemClick(row, 3, 3);
		assertEquals(3001, playedConid(next()));
	}

	@Test
	public void agesGridOpensCategory() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Switching to the ages tab builds the grid; the idle lets its fragment finish laying out.
		main.findViewById(R.id.main_tab_list).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) main.findViewById(R.id.gridView1);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("Nursery Rhymes", text(grid.getAdapter().getView(0, null, grid), R.id.title));
		assertEquals("Animal Songs", text(grid.getAdapter().getView(2, null, grid), R.id.title));
		// Position 1 is the second category. The intent carries that category's id, title and
		// image URL.
		grid.performItemClick(null, 1, 1);
		Intent intent = next();
		assertEquals(SongSingleListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(102, intent.getIntExtra("catid", 0));
		assertEquals("ABC Songs", intent.getStringExtra("title"));
		assertEquals("http://img.songs.example/pic/cat102.png", intent.getStringExtra("img"));
	}

	@Test
	public void categoryPlaysQueuesAndShowsProgress() {
		// Conid 1003 is marked as downloaded in category 101, so the download-all step must skip
		// it.
		PlayEntity done = new PlayEntity();
		done.setConid(1003);
		done.setCatid(101);
		done.setPlaytype(2);
		db.save(done);
		Intent open = new Intent(ctx, SongSingleListActivity.class).putExtra("title", "Nursery Rhymes")
				.putExtra("img", "http://img.songs.example/pic/cat101.png").putExtra("catid", 101);
		SongSingleListActivity page = Robolectric.buildActivity(SongSingleListActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The song-count header reflects the three songs stored for category 101.
		assertEquals("(共3首)", text(page.getWindow().getDecorView(), R.id.song_count_text));
		ListView list = (ListView) page.findViewById(R.id.songclist);
		assertEquals("Twinkle Twinkle Little Star", text(list.getChildAt(0), R.id.title));

		// Play all starts from the first row, conid 1002.
		page.findViewById(R.id.play_all_layout).performClick();
		assertEquals(1002, playedConid(next()));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(1001, playedConid(next()));

		// download all: the downloaded one is left out, the first is queued as 4, the rest as 5
		page.findViewById(R.id.load_more_layout).performClick();
		assertEquals(4, db.findAllByWhere(PlayEntity.class, "conid = 1002").get(0).getPlaytype());
		assertEquals(5, db.findAllByWhere(PlayEntity.class, "conid = 1001").get(0).getPlaytype());
		// A second tap adds no rows: category 101 still has exactly three PlayEntity rows, one per
		// song.
		page.findViewById(R.id.load_more_layout).performClick();
		assertEquals(3, db.findAllByWhere(PlayEntity.class, "catid = 101").size());

		SongEntity song = db.findAllByWhere(SongEntity.class, "conid = 1002").get(0);
		// A downlist broadcast carries the song and a percentage under "data". The same intent is
		// resent with "data" overwritten.
		Intent progress = new Intent("com.drabedex.android.songsEnglish.down.downlist").putExtra("song", song);
		// At 40 the row for conid 1002 shows its progress bar.
		ctx.sendBroadcast(progress.putExtra("data", 40));
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.download_progress).getVisibility());
		// At 100 the progress bar hides and the row switches to the downloaded text.
		ctx.sendBroadcast(progress.putExtra("data", 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, row.findViewById(R.id.download_progress).getVisibility());
		assertEquals("已下载", text(row, R.id.download_status_text));
	}

	@Test
	public void webPageShowsLoadingAndGoesBackInHistory() {
		Intent open = new Intent(ctx, CommonWebActivity.class).putExtra("url", "http://www.songs.example/about.html");
		CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, open).setup().get();
		WebView view = (WebView) page.findViewById(R.id.common_web_view);
		ShadowWebView web = shadowOf(view);
		assertEquals("http://www.songs.example/about.html", web.getLastLoadedUrl());
		// The loading dialog opens together with the page, so it is the latest dialog.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Calling the page's WebViewClient directly stands in for the page finishing loading; that
		// closes the dialog.
		web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
		assertFalse(loading.isShowing());

		// With two history entries the view can go back. The first back key therefore calls goBack
		// instead of finishing.
		web.pushEntryToHistory("http://www.songs.example/about.html");
		web.pushEntryToHistory("http://www.songs.example/more.html");
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(page.isFinishing());
		// After one goBack there is no history left to go back to, so this back key finishes the
		// activity.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}
}
