// Stand-in for Vitamio's VideoView (its native player can't run here): a SurfaceView driving the stand-in MediaPlayer.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

public class VideoView extends SurfaceView {
	private MediaPlayer player;
	private boolean prepared;
	private boolean startWhenPrepared;
	private long seekWhenPrepared;
	private MediaPlayer.OnPreparedListener onPrepared;
	private MediaPlayer.OnCompletionListener onCompletion;
	private MediaPlayer.OnErrorListener onError;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Opens the source; a start() before it is prepared waits for it. */
	public void setVideoURI(Uri uri) {
		release();
		seekWhenPrepared = 0;
		// The player is never given this view's surface, so no picture is drawn in this stub,
		// unlike Vitamio's VideoView, which renders the video onto it.
		player = new MediaPlayer(getContext());
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				if (onPrepared != null)
					onPrepared.onPrepared(mp);
				if (seekWhenPrepared != 0)
					mp.seekTo(seekWhenPrepared);
				if (startWhenPrepared)
					mp.start();
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				startWhenPrepared = false;
				if (onCompletion != null)
					onCompletion.onCompletion(mp);
			}
		});
		// The error is the app's to handle; nothing else follows it.
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				prepared = false;
				startWhenPrepared = false;
				if (onError != null)
					onError.onError(mp, what, extra);
				return true;
			}
		});
		try {
			player.setDataSource(uri.toString(), null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.prepareAsync();
	}

	private void release() {
		if (player != null)
			player.release();
		player = null;
		prepared = false;
	}

	public void stopPlayback() {
		release();
		startWhenPrepared = false;
	}

	public void start() {
		if (prepared)
			player.start();
		startWhenPrepared = true;
	}

	public void pause() {
		if (prepared)
			player.pause();
		startWhenPrepared = false;
	}

	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	public void seekTo(long msec) {
		if (prepared)
			player.seekTo(msec);
		else
			seekWhenPrepared = msec;
	}

	public long getDuration() {
		return prepared ? player.getDuration() : -1;
	}

	public long getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPrepared = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletion = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		onError = listener;
	}

	/**
	 * Info and buffering listeners are dropped in this stub, so none of their events arrive;
	 * Vitamio's VideoView hands them to its player.
	 */
	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
	}
}
