/*
 * Robolectric tests that drive the app's launch flow: the first-run guide, the update screen, the
 * offer of a newer version, the main screen's tabs, the two-press exit and push messages. The
 * helpers read from the application's shadow, which queues every activity and service the app
 * starts. Each read removes what it returns, so the tests read in the order things happen. The
 * main looper is paused, so delayed posts run only when a test advances its clock; the download
 * and exit tests also wait in real time for work on other threads.
 */
package com.drabedex.android.songsEnglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.ads.PreferenceStore;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.ClientVersion;
import com.drabedex.android.songsEnglish.down.ServiceDownVideo;
import com.drabedex.android.songsEnglish.down.ServiceSongData;
import com.drabedex.server.SongServer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Start: welcome, guide, update screen, update offer, main tabs, exit, push. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	/**
	 * The list is compared in order, so the video service must start before the song data service.
	 */
	private static final List<String> BOTH_SERVICES = Arrays.asList(ServiceDownVideo.class.getName(), ServiceSongData.class.getName());

	private MyApplication app;
	private ShadowApplication host;

	@Before
	public void setUp() throws Exception {
		// This runs before the application is read, so preferences written by an earlier test
		// cannot leak into this one.
		TestSupport.resetPreferences();
		app = (MyApplication) RuntimeEnvironment.getApplication();
		host = shadowOf(app);
	}

	private <T extends Activity> T open(Class<T> cls) {
		// setup() takes the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(cls).setup().get();
	}

	private void idleFor(long millis) {
		// This advances the paused main looper's clock and runs every post that falls due in that
		// span; for example, idleFor(2000) runs a delay of up to 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private String nextActivity() {
		// Each call takes the next queued intent off the queue, and gives null once the queue is
		// empty.
		Intent intent = host.getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private List<String> startedServices() {
		List<String> names = new ArrayList<String>();
		// This empties the queue of started services, so a later call sees only services started
		// after this one.
		for (Intent i; (i = host.getNextStartedService()) != null; ) {
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	@Test
	public void firstStartShowsGuideThenUpdateScreenThenMainAndSecondStartSkipsGuide() {
		open(WelcomeActivity.class);
		assertEquals(WelcomePage.class.getName(), nextActivity());
		WelcomePage page = open(WelcomePage.class);
		// The start button stays hidden until the pager reaches its last page; setCurrentItem with
		// false jumps there without scrolling.
		assertEquals(View.GONE, page.startButton.getVisibility());
		page.viewPager.setCurrentItem(page.pages.length - 1, false);
		assertEquals(View.VISIBLE, page.startButton.getVisibility());
		page.startButton.performClick();
		assertEquals(WelcomeActivity.class.getName(), nextActivity());

		WelcomeActivity welcome = open(WelcomeActivity.class);
		// The second welcome screen starts nothing at once; it moves on only after its 2000 ms
		// delay, and finishes itself when it does.
		assertNull(nextActivity());
		idleFor(2000);
		assertEquals(MyUpdateActivity.class.getName(), nextActivity());
		assertTrue(welcome.isFinishing());

		open(MyUpdateActivity.class);
		idleFor(200);
		// By now the update screen has stored my_update as 1 and left the database afinal.db at
		// version 2.
		assertEquals(1, DownloadStorageUtils.getIntSettingByKey(app, "my_update"));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("afinal.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		assertEquals(2, db.getVersion());
		db.close();
		assertEquals(BOTH_SERVICES, startedServices());
		idleFor(1000);
		assertEquals(MainActivity.class.getName(), nextActivity());
		MainActivity main = open(MainActivity.class);
		assertTrue(main.homeFragment.isAdded() && !main.homeFragment.isHidden());

		// second start: no guide, no update screen; both services run, then the main screen
		open(WelcomeActivity.class);
		// On a later start the guide and update screen are skipped, and both services start as
		// soon as the screen opens.
		assertNull(nextActivity());
		assertEquals(BOTH_SERVICES, startedServices());
		idleFor(2000);
		assertEquals(MainActivity.class.getName(), nextActivity());
	}

	private void offer(String version) {
		// These calls mark the guide and update screen as done and save a ClientVersion row with
		// the given version. WelcomeActivity finds that row when it opens.
		DownloadStorageUtils.saveSortMode(app, "1");
		DownloadStorageUtils.saveSettingForKey(app, 1, "my_update");
		ClientVersion cv = new ClientVersion();
		cv.setPc_version(version);
		// The host and path of this URL match files/dl.songs.example/apk/songsEnglish.apk in the
		// server's data folder, and the install check below compares against that file.
		cv.setPc_downurl("http://dl.songs.example/apk/songsEnglish.apk");
		DatabaseProvider.getDatabase(app).save(cv);
	}

	private Intent awaitActivity() throws InterruptedException {
		// This waits at most 500 rounds of 20 ms real sleep plus 20 ms of looper time, about 10
		// seconds of wall time. That lets a download on another thread finish and start an
		// activity. It returns null if nothing starts.
		for (int i = 0; i < 500; i++) {
			Thread.sleep(20);
			idleFor(20);
			Intent intent = host.getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
		}
		return null;
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalledOrSkipped() throws Exception {
		// start() sets http.proxyHost and http.proxyPort to the local server, so the app's HTTP
		// requests go there. reset() clears the counters and the down flag left by earlier tests.
		SongServer.start();
		SongServer.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		offer("1.10");
		WelcomeActivity welcome = open(WelcomeActivity.class);
		// The offer of version 1.10 opens a dialog at once, and no services start while it is
		// showing.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(startedServices().isEmpty());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button downloads the APK. The test then expects an installer intent with
		// the package-archive type, pointing at a file as long as the server's copy.
		Intent install = awaitActivity();
		assertNotNull(install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(new File("stubs/server-data/files/dl.songs.example/apk/songsEnglish.apk").length(),
				new File(install.getData().getPath()).length());
		assertTrue(welcome.isFinishing());

		// the other button carries on to the main screen
		open(WelcomeActivity.class);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// After the negative button and the 2000 ms delay, the flow matches a normal start: both
		// services start, then the main screen opens.
		idleFor(2000);
		assertEquals(BOTH_SERVICES, startedServices());
		assertEquals(MainActivity.class.getName(), nextActivity());

		// a failed download carries on as well, with no installer
		SongServer.setDown(true);
		// While the server is down, every request gets 503. The failed download still leads to
		// MainActivity, and no installer intent is seen.
		open(WelcomeActivity.class);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(MainActivity.class.getName(), awaitActivity().getComponent().getClassName());
		// The server and its down flag are static and outlive this test, so the flag is cleared
		// here.
		SongServer.setDown(false);
	}

	@Test
	public void tabsSwitchFragmentsLabelsAndTintedIconsAndKeepState() {
		MainActivity main = open(MainActivity.class);
		// The selected tab's label takes primarydark and the others take lightgrey.
		int selected = app.getResources().getColor(R.color.primarydark);
		int grey = app.getResources().getColor(R.color.lightgrey);
		// This keeps the first home fragment so the test can check later that switching back
		// reuses it rather than making a new one.
		Object home = main.homeFragment;
		main.listTab.performClick();
		// Fragment show and hide transactions are posted to the main looper, so they take effect
		// only after idle().
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.homeFragment.isHidden());
		assertFalse(main.listFragment.isHidden());
		assertEquals(selected, main.listLabel.getCurrentTextColor());
		assertEquals(grey, main.homeLabel.getCurrentTextColor());
		// A white pixel at the centre of the list icon's bitmap shows that the icon was tinted
		// when its tab was chosen.
		BitmapDrawable icon = (BitmapDrawable) main.listIcon.getBackground();
		assertEquals(app.getResources().getColor(R.color.white),
				icon.getBitmap().getPixel(icon.getBitmap().getWidth() / 2, icon.getBitmap().getHeight() / 2));
		// Both clicks land before the looper idles; afterwards only the last tab, settings, is
		// visible.
		main.toolsTab.performClick();
		main.settingsTab.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.toolsFragment.isHidden() && main.listFragment.isHidden());
		assertFalse(main.settingsFragment.isHidden());
		assertEquals(selected, main.settingsLabel.getCurrentTextColor());
		main.homeTab.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(home, main.homeFragment);
		assertFalse(main.homeFragment.isHidden());
		assertTrue(main.settingsFragment.isHidden());
	}

	/** Stands where System.exit would run, so the test can end there. */
	@Implements(MobclickAgent.class)
	public static class ExitGuard {
		/**
		 * This replaces MobclickAgent.onKillProcess with a throw, so the exit path stops here
		 * instead of ending the test process. The shadow applies only because the Config below
		 * instruments com.umeng.analytics.
		 */
		@Implementation
		protected static void onKillProcess(Context context) {
			throw new IllegalStateException("System.exit");
		}
	}

	@Test
	@Config(shadows = ExitGuard.class, instrumentedPackages = "com.umeng.analytics")
	public void backShowsHintForgottenAfterTwoSecondsAndBackTwiceExits() throws Exception {
		// backPressedOnce is static and lasts across tests, so it is cleared before the activity
		// opens.
		MainActivity.backPressedOnce = false;
		// isShow is set to 1 so the end of the test can show that the exit path writes it back to
		// 0.
		DownloadStorageUtils.saveSettingForKey(app, 1, "isShow");
		MainActivity main = open(MainActivity.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// In each round, one press shows the hint and sets the flag. After 2500 ms of real sleep
		// the flag is cleared again, without the main looper being idled. So a press two seconds
		// later counts as a first press again.
		for (int round = 0; round < 2; round++) {
			ShadowToast.reset();
			assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			Thread.sleep(2500);
			assertFalse(MainActivity.backPressedOnce);
		}

		ShadowToast.reset();
		// A press followed at once by a second press takes the exit path, which ends in the
		// shadowed onKillProcess.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("exitApp did not reach System.exit");
		} catch (IllegalStateException expected) {
			assertEquals("System.exit", expected.getMessage());
		}
		// Before the kill, exit stops the video service and then the song data service, in that
		// order.
		assertEquals(ServiceDownVideo.class.getName(), host.getNextStoppedService().getComponent().getClassName());
		assertEquals(ServiceSongData.class.getName(), host.getNextStoppedService().getComponent().getClassName());
		assertEquals(0, DownloadStorageUtils.getIntSettingByKey(app, "isShow"));
		assertTrue(main.isFinishing());
	}

	private void push(String body) {
		Intent intent = new Intent(app, MyPushIntentService.class).putExtra("body", body);
		Robolectric.buildService(MyPushIntentService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void pushHandlersAreRegisteredAndMessagesTrackedUnlessMalformed() {
		PushAgent agent = PushAgent.getInstance(app);
		// The push agent's message and click handlers were both registered with this application.
		assertSame(app, ((PushMessageHandler) agent.getMessageHandler()).application);
		assertSame(app, ((PushClickHandler) agent.getNotificationClickHandler()).application);

		// Counting from the current size means clicks tracked by the shared UTrack in earlier
		// tests do not affect the check.
		int before = UTrack.getInstance(app).getClickedMessages().size();
		push("{\"custom\":\"open\",\"title\":\"新儿歌\",\"text\":\"Twinkle\"}");
		List<UMessage> clicked = UTrack.getInstance(app).getClickedMessages();
		assertEquals(before + 1, clicked.size());
		UMessage msg = clicked.get(before);
		assertEquals("open|新儿歌|Twinkle", msg.custom + "|" + msg.title + "|" + msg.text);

		// A body that is not JSON adds no tracked click. It leaves an error in the log under the
		// service's class name.
		push("not json");
		assertEquals(before + 1, UTrack.getInstance(app).getClickedMessages().size());
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MyPushIntentService.class.getName())) {
			logged |= item.type == Log.ERROR;
		}
		assertTrue(logged);
	}
}
