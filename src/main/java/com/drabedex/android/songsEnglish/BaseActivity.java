/*
 * Base Activity with the same setup as AbsCommonActivity, except that it does not record the
 * screen size. It hides the title bar, creates a full wake lock, registers a BaseCommandReceiver
 * for myalertdialog broadcasts guarded by the COMMAND permission, and starts the feedback agent.
 * The wake lock is acquired in onResume and released in onPause, which ties it to the time the
 * activity is in the foreground.
 */
package com.drabedex.android.songsEnglish;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class BaseActivity extends Activity {
	BaseCommandReceiver commandReceiver;
	public FeedbackAgent feedbackAgent;
	// 唤醒锁
	PowerManager powerManager = null;
	/**
	 * Created in onCreate; onResume and onPause both dereference it without a null check.
	 */
	PowerManager.WakeLock wakeLock = null;
	protected void initViews() {

	}

	protected void initData() {
	}

	protected void initListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Here the title feature is requested before super.onCreate, and it must come before any
		// content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// 得到唤醒锁
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK,
				"My Lock");

		// 注册接收器
		commandReceiver = new BaseCommandReceiver(this);
		IntentFilter commandFilter = new IntentFilter();
		commandFilter
				.addAction("com.drabedex.android.songsEnglish.down.myalertdialog");
		registerReceiver(commandReceiver, commandFilter, "com.drabedex.android.songsEnglish.permission.COMMAND", null);
		
		feedbackAgent = new FeedbackAgent(this);
        feedbackAgent.closeAudioFeedback();
        feedbackAgent.sync();
		feedbackAgent.openFeedbackPush();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(commandReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		MobclickAgent.onResume(this);
	}

}
