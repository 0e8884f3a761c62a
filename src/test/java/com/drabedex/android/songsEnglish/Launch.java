package com.drabedex.android.songsEnglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;

import com.drabedex.server.SongServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: Robolectric is the phone and this class the host. It starts the server stand-in,
 * points the proxy at it, starts the launcher activity and then every activity and service the
 * app asks for, printing each screen and saving it as target/screens/*.png. Run twice: the second
 * start skips the guide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

	/**
	 * Keyed by service class name, so a later start of the same service reuses its controller. The
	 * map is kept across both runs.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private Activity current;
	private String currentName;
	/**
	 * Never reset, so file numbers keep rising through the second run and its screens don't
	 * overwrite the first run's files.
	 */
	private int screens;
	private int startId;

	@Test
	public void start() throws Exception {
		// the phone: a mounted, primary external storage volume with room for downloads
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = new File(Environment.getExternalStorageDirectory(), "emulated/0");
		sd.mkdirs();
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
				"primary", sd, "primary", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
		// Block counts for the volume path, so free-space checks on it find room.
		ShadowStatFs.registerStats(sd, 1000000, 500000, 500000);
		// the servers: the stand-in, reached through http.proxyHost/http.proxyPort
		System.out.println("server stand-in on 127.0.0.1:" + SongServer.start());
		System.out.println("application: " + app.getClass().getName());
		// Both starts share one process and its saved preferences, which is what lets the second
		// start differ from the first.
		for (int run = 1; run <= 2; run++) {
			System.out.println("== start " + run);
			follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
			// the user leaves: every screen is closed before the next start
			for (ActivityController<? extends Activity> c : activities) {
				// Closed in lifecycle order: pause, stop, destroy. Services are left running.
				c.pause().stop().destroy();
			}
			activities.clear();
		}
		SongServer.stop();
	}

	/** Runs the looper and real threads, starting what the app asks for, until it stays quiet. */
	private void follow(Intent launcher) throws Exception {
		ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
		open(launcher);
		// Time of the last movement. The loop ends once 8 s pass with nothing started.
		long quiet = System.currentTimeMillis();
		while (System.currentTimeMillis() - quiet < 8000) {
			// The real sleep gives background threads time to work, and the idle moves the main
			// looper's clock by the same 100 ms.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent intent;
			boolean moved = false;
			// Only services this class created have a controller, so any other stop is ignored.
			while ((intent = host.getNextStoppedService()) != null) {
				ServiceController<? extends Service> c = services.remove(intent.getComponent().getClassName());
				if (c != null) {
					c.destroy();
					System.out.println("  service stopped: " + intent.getComponent().getShortClassName());
				}
			}
			while ((intent = host.getNextStartedService()) != null) {
				startService(intent);
				moved = true;
			}
			while ((intent = host.getNextStartedActivity()) != null) {
				// An implicit intent has no class to build, so it is only logged and does not
				// count as movement.
				if (intent.getComponent() == null) {
					System.out.println("  handed to the system: " + intent);
					continue;
				}
				// Taken before open renames the screen, so this shot shows the screen being left.
				shot();
				open(intent);
				moved = true;
			}
			// Movement restarts the 8 s window. The guide is only driven on a pass with no
			// movement and more than 1 s of quiet.
			if (moved) {
				quiet = System.currentTimeMillis();
			} else if (current instanceof WelcomePage && System.currentTimeMillis() - quiet > 1000) {
				// the guide waits for the user: last page, then the start button
				WelcomePage page = (WelcomePage) current;
				page.viewPager.setCurrentItem(page.pages.length - 1, false);
				// Lets the page change apply before the button is clicked.
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("  user: guide page " + page.pages.length + ", start button");
				page.startButton.performClick();
			}
		}
		shot();
	}

	private void open(Intent intent) throws ClassNotFoundException {
		// An intent naming a class that isn't an Activity fails here with a ClassCastException.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		activities.add(c);
		current = c.get();
		// Two digits keep the files in order. For example, the third screen opened, a
		// MainActivity, is saved as 03-MainActivity.png.
		currentName = String.format("%02d-%s", ++screens, cls.getSimpleName());
		System.out.println("screen " + currentName);
	}

	private void startService(Intent intent) throws ClassNotFoundException {
		String name = intent.getComponent().getClassName();
		ServiceController<? extends Service> c = services.get(name);
		if (c == null) {
			// Created once per class name, and later intents go to the same instance, as
			// onStartCommand does for a running service.
			c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
			services.put(name, c);
		}
		// Each start gets a new id, counted over all services.
		c.withIntent(intent).startCommand(0, ++startId);
		System.out.println("  service started: " + intent.getComponent().getShortClassName());
	}

	/** Saves the current screen as it looks now (720x1280). */
	private void shot() throws Exception {
		View root = current.getWindow().getDecorView();
		// 360 x 640 dp at xhdpi (2 px per dp) is 720 x 1280 px.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + currentName + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + file);
	}
}
