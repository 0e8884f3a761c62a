package com.drabedex.android.songsEnglish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drabedex.android.songsEnglish.ads.PreferenceStore;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Set-up shared by the tests: a fresh PreferenceStore, and waiting on real threads. */
public class TestSupport {

	/** PreferenceStore keeps the first test's context; each test starts with a new one. */
	public static void resetPreferences() throws Exception {
		// Clearing the static instance makes the next use build it with the new test's
		// application.
		Field instance = PreferenceStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Waits on real threads, running what they post to the main looper. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 20 ms, about 10 s; real sleep lets the threads run.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails when the condition never held.
		assertTrue(done.getAsBoolean());
	}
}
