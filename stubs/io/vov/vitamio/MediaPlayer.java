// Stand-in for Vitamio's MediaPlayer (its native decoder can't run here): plays by the clock, with the .srt timed text.
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaPlayer {

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnTimedTextListener {
		void onTimedText(String text);

		void onTimedTextUpdate(byte[] pixels, int width, int height);
	}

	public interface OnCachingUpdateListener {
		void onCachingUpdate(MediaPlayer mp, long[] segments);

		void onCachingSpeed(MediaPlayer mp, int speed);

		void onCachingStart(MediaPlayer mp);

		void onCachingComplete(MediaPlayer mp);

		void onCachingNotAvailable(MediaPlayer mp, int info);
	}

	public static final int MEDIA_ERROR_UNKNOWN = 1;
	/** Every source lasts this long: nothing is decoded. */
	public static final long DURATION = 60000;
	private static final Pattern SRT_TIMING = Pattern.compile(
			"(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+).*");

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			advance();
		}
	};
	private String path;
	private boolean prepared;
	private boolean playing;
	private long basePosition;
	private long startedAt;
	private final List<long[]> cueTimes = new ArrayList<long[]>();
	private final List<String> cueTexts = new ArrayList<String>();
	private int shownCue = -1;
	private boolean timedTextShown = true;
	private OnPreparedListener onPrepared;
	private OnCompletionListener onCompletion;
	private OnErrorListener onError;
	private OnTimedTextListener onTimedText;

	public MediaPlayer(Context context) {
	}

	/**
	 * The headers are ignored in this stub; Vitamio's player sends them with the HTTP request for
	 * a stream.
	 */
	public void setDataSource(String path, Map<String, String> headers) throws IOException {
		this.path = path;
	}

	/**
	 * The surface is ignored here, so no frames are drawn, whereas Vitamio's player renders video
	 * onto the holder it is given.
	 */
	public void setDisplay(SurfaceHolder holder) {
	}

	/** Streams prepare at once; a local file that is missing or empty fails as unplayable. */
	public void prepareAsync() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				String source = path == null ? "" : path;
				String scheme = Uri.parse(source).getScheme();
				if (scheme == null || "file".equals(scheme)) {
					File file = new File(scheme == null ? source : String.valueOf(Uri.parse(source).getPath()));
					if (!file.isFile() || file.length() == 0) {
						error(MEDIA_ERROR_UNKNOWN, 0);
						return;
					}
				}
				prepared = true;
				if (onPrepared != null)
					onPrepared.onPrepared(MediaPlayer.this);
			}
		});
	}

	private void error(int what, int extra) {
		playing = false;
		handler.removeCallbacks(tick);
		if ((onError == null || !onError.onError(this, what, extra)) && onCompletion != null)
			onCompletion.onCompletion(this);
	}

	public void start() {
		if (!prepared || playing)
			return;
		if (basePosition >= DURATION)
			basePosition = 0;
		playing = true;
		startedAt = SystemClock.uptimeMillis();
		advance();
	}

	public void pause() {
		if (!playing)
			return;
		basePosition = getCurrentPosition();
		playing = false;
		handler.removeCallbacks(tick);
	}

	public void seekTo(long msec) {
		basePosition = Math.max(0, Math.min(msec, DURATION));
		startedAt = SystemClock.uptimeMillis();
		if (playing)
			advance();
	}

	public void stop() {
		pause();
		prepared = false;
	}

	public void release() {
		handler.removeCallbacksAndMessages(null);
		playing = false;
		prepared = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public long getDuration() {
		return prepared ? DURATION : 0;
	}

	public long getCurrentPosition() {
		if (!playing)
			return basePosition;
		return Math.min(DURATION, basePosition + SystemClock.uptimeMillis() - startedAt);
	}

	/** Hands on the subtitle whose time has come, then waits for the next cue edge or the end. */
	private void advance() {
		handler.removeCallbacks(tick);
		long position = getCurrentPosition();
		int cue = -1;
		long next = DURATION;
		for (int i = 0; i < cueTimes.size(); i++) {
			long[] times = cueTimes.get(i);
			if (times[0] <= position && position < times[1])
				cue = i;
			if (times[0] > position)
				next = Math.min(next, times[0]);
			else if (times[1] > position)
				next = Math.min(next, times[1]);
		}
		if (cue != shownCue && timedTextShown && onTimedText != null)
			onTimedText.onTimedText(cue < 0 ? "" : cueTexts.get(cue));
		shownCue = cue;
		if (position >= DURATION) {
			basePosition = DURATION;
			playing = false;
			if (onCompletion != null)
				onCompletion.onCompletion(this);
			return;
		}
		handler.postDelayed(tick, next - position);
	}

	/** Reads the cues of a SubRip (.srt) file. */
	public void addTimedTextSource(String subPath) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(subPath), "UTF-8"));
			StringBuilder text = null;
			String line;
			try {
				while ((line = reader.readLine()) != null) {
					line = line.replace("\uFEFF", "").trim();
					Matcher m = SRT_TIMING.matcher(line);
					if (m.matches()) {
						cueTimes.add(new long[] { millis(m, 1), millis(m, 5) });
						text = new StringBuilder();
						cueTexts.add("");
					} else if (line.length() == 0) {
						text = null;
					} else if (text != null) {
						text.append(text.length() == 0 ? "" : "\n").append(line);
						cueTexts.set(cueTexts.size() - 1, text.toString());
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (playing)
			advance();
	}

	private static long millis(Matcher m, int group) {
		return Long.parseLong(m.group(group)) * 3600000 + Long.parseLong(m.group(group + 1)) * 60000
				+ Long.parseLong(m.group(group + 2)) * 1000 + Long.parseLong(m.group(group + 3));
	}

	public void setTimedTextShown(boolean shown) {
		timedTextShown = shown;
	}

	/**
	 * Speed changes are ignored in this stub, and position always advances at one second per
	 * second; Vitamio's player changes its playback rate.
	 */
	public void setPlaybackSpeed(float speed) {
	}

	public void setCacheDirectory(String directory) {
	}

	public void setUseCache(boolean useCache) {
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		onPrepared = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		onCompletion = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		onError = listener;
	}

	public void setOnTimedTextListener(OnTimedTextListener listener) {
		onTimedText = listener;
	}

	/**
	 * The info listener is dropped in this stub, so no buffering or other info events reach it,
	 * unlike Vitamio's player.
	 */
	public void setOnInfoListener(OnInfoListener listener) {
	}

	/**
	 * The caching listener is dropped here, so no caching start, progress or speed is ever
	 * reported, unlike Vitamio with caching turned on.
	 */
	public void setOnCachingUpdateListener(OnCachingUpdateListener listener) {
	}
}
