package com.baidu.appx;

import static com.drabedex.android.songsEnglish.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.baidu.appx.download.ImageDownloader;
import com.baidu.appx.gif.DecodeMode;
import com.baidu.appx.gif.GifView;
import com.baidu.appx.util.HashUtil;
import com.drabedex.server.SongServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** GifView's decoder and player, ImageDownloader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPartsTest {

	/**
	 * 2x2, global table red/green/blue/white. Frame 1 (1/10 s): red green / blue white. Frame 2
	 * (2/10 s, white transparent): blue [green kept] / [blue kept] red.
	 */
	static final byte[] GIF = new BigInteger("47494638396102000200810000ff000000ff000000ffffffff21f904000a0000002c000000000200"
			+ "02000002034434050021f90405140003002c0000000002000200000203d40605003b", 16).toByteArray();
	/**
	 * Opaque ARGB values, so a match means the pixel was fully drawn. A pixel nothing was drawn on
	 * reads 0.
	 */
	static final int RED = 0xffff0000, GREEN = 0xff00ff00, BLUE = 0xff0000ff, WHITE = 0xffffffff;

	/**
	 * Lays the view out at 20x10 and renders it into a new bitmap. forceLayout makes measure run
	 * again even when the spec has not changed.
	 */
	private static Bitmap draw(GifView view) {
		view.forceLayout();
		view.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 20, 10);
		Bitmap b = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		return b;
	}

	@Test
	public void gifViewDecodesAndPlaysFramesInEachMode() throws Exception {
		DecodeMode[] modes = {DecodeMode.COVER, DecodeMode.SYNC_DECODER, DecodeMode.WAIT_FINISH};
		ImageView.ScaleType[] types = {ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_INSIDE};
		// FIT_CENTER scales the 2x2 image to 10x10 at x 5..14, so (7, 2) and (12, 7) fall in its
		// corner cells. CENTER and CENTER_INSIDE leave it 2x2 at (9, 4) to (10, 5).
		int[][] quarters = {{7, 2, 12, 7}, {9, 4, 10, 5}, {9, 4, 10, 5}}; // top-left and bottom-right cell of the image
		for (int m = 0; m < modes.length; m++) {
			GifView view = new GifView(RuntimeEnvironment.getApplication());
			view.setDecodeMode(modes[m]);
			view.setScaleType(types[m]);
			view.setSource(new ByteArrayInputStream(GIF));
			// measure(0, 0) passes UNSPECIFIED specs, so the view reports the image's own 2x2 size
			// only once a frame has been decoded.
			await(() -> {
				view.forceLayout();
				view.measure(0, 0);
				return view.getMeasuredWidth() == 2 && view.getMeasuredHeight() == 2;
			});
			int[] q = quarters[m];
			List<Integer> shown = new ArrayList<>();
			List<Long> since = new ArrayList<>();
			// Up to 300 polls of about 10 ms each, stopping after four frame changes. Only a
			// change of frame is recorded, so repeated draws of one frame count once.
			for (int i = 0; i < 300 && shown.size() < 4; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Bitmap b = draw(view);
				int tl = b.getPixel(q[0], q[1]);
				// Pixels that are neither red nor blue, such as a frame not yet drawn, skip the
				// cell checks.
				if (tl == RED || tl == BLUE) {
					if (shown.isEmpty() || shown.get(shown.size() - 1) != tl) {
						shown.add(tl);
						since.add(System.nanoTime());
					}
					// Frame 1 has white at bottom-right and frame 2 has red there. Top-right stays
					// green in both, because frame 2 keeps the earlier pixel.
					assertEquals(tl == RED ? WHITE : RED, b.getPixel(q[2], q[3]));
					assertEquals(GREEN, b.getPixel(q[2], q[1]));
				}
				// (0, 0) lies outside the image in every scale type, so it stays transparent.
				assertEquals(0, b.getPixel(0, 0));
				Thread.sleep(10);
			}
			assertEquals(4, shown.size());
			// Polling may start during either frame, so the first seen can be red or blue. What
			// follows must alternate.
			int firstRed = shown.get(0) == RED ? 0 : 1;
			assertEquals(RED, (int) shown.get(firstRed));
			assertEquals(BLUE, (int) shown.get(firstRed + 1));
			assertEquals(RED, (int) shown.get(firstRed + 2));
			// frame 2 stays 200 ms, frame 1 100 ms
			assertTrue(since.get(firstRed + 2) - since.get(firstRed + 1) >= 130_000_000L);
		}

		// with a padding of 2 the image fits the 16x6 inside it: 6x6 from (7, 2) to (12, 7)
		GifView padded = new GifView(RuntimeEnvironment.getApplication());
		padded.setScaleType(ImageView.ScaleType.FIT_CENTER);
		padded.setPadding(2, 2, 2, 2);
		padded.setSource(new ByteArrayInputStream(GIF));
		// (12, 7) is the last pixel inside the padded image, so waiting on it also waits for the
		// first frame.
		await(() -> draw(padded).getPixel(12, 7) != 0);
		Bitmap b = draw(padded);
		assertEquals(GREEN, b.getPixel(12, 2));
		// One pixel past the right and bottom edges is transparent, which shows the padding shrank
		// the drawn area.
		assertEquals(0, b.getPixel(13, 7));
		assertEquals(0, b.getPixel(12, 8));
	}

	@Test
	public void imageDownloaderCachesQueuesAndReports() throws Exception {
		SongServer.start();
		SongServer.reset();
		String a = "http://img.songs.example/pic/abc.png", b = "http://img.songs.example/pic/cat101.png";
		List<String> results = new ArrayList<>();
		List<Error> errors = new ArrayList<>();
		ImageDownloader downloader = ImageDownloader.getInstance();
		// Three downloads are queued back to back. The third URL has no file on the server and
		// must report an error with a null path.
		for (String url : new String[] {a, b, "http://img.songs.example/pic/none.png"}) {
			downloader.download(url, "pre_", (error, u, path) -> {
				results.add(u + " " + path);
				errors.add(error);
			});
		}
		// The indexes below assume callbacks arrive in request order.
		await(() -> results.size() == 3);
		// Each result is "url path", so the path starts just past the URL and its space.
		String pathA = results.get(0).substring(a.length() + 1);
		// The cached name is the prefix, then the hash of the URL, then the extension of the last
		// path segment.
		assertEquals("pre_" + HashUtil.hash(a.getBytes()) + ".png", new File(pathA).getName());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server-data/files/img.songs.example/pic/abc.png")),
				Files.readAllBytes(Paths.get(pathA)));
		assertTrue(results.get(1).startsWith(b + " "));
		assertNull(errors.get(0));
		assertNotNull(errors.get(2));
		assertTrue(results.get(2).endsWith(" null"));

		// A cached URL answers at once: the result is there without waiting, and the server sees
		// no second request.
		downloader.download(a, "pre_", (error, u, path) -> results.add(path));
		assertEquals(pathA, results.get(3));
		assertEquals(1, SongServer.requests("/pic/abc.png"));

		// Without a prefix the same URL is stored under a file name of its own.
		downloader.download(a, (error, u, path) -> results.add(path));
		await(() -> results.size() == 5);
		assertTrue(new File(results.get(4)).exists());
		// deleteCached takes the URL hash and removes that URL's files, prefixed or not. Other
		// URLs' files remain.
		downloader.deleteCached(HashUtil.hash(a.getBytes()));
		assertFalse(new File(pathA).exists());
		assertFalse(new File(results.get(4)).exists());
		assertTrue(new File(results.get(1).substring(b.length() + 1)).exists());

		// the extension comes from the last path segment, whatever the query holds
		String query = a + "?style=image/small";
		downloader.download(query, (error, u, path) -> results.add(path));
		await(() -> results.size() == 6);
		assertEquals(HashUtil.hash(query.getBytes()) + ".png", new File(results.get(5)).getName());
		assertTrue(new File(results.get(5)).exists());
	}
}
