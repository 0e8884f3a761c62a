/*
 * Base FragmentActivity whose onCreate hides the title bar, prepares a full wake lock, stores the
 * screen size in static fields, registers an AbsCommandReceiver for the myalertdialog action and
 * starts the feedback agent. The wake lock is acquired in onResume and released in onPause, so it
 * is held only while the activity is in the foreground. The receiver stays registered from
 * onCreate until onDestroy.
 */
package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class AbsCommonActivity extends FragmentActivity {
	AbsCommandReceiver commandReceiver;
	public FeedbackAgent feedbackAgent;
	// 唤醒锁
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	/**
	 * These are static, so each onCreate overwrites the values for every class that reads them.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	protected void initViews() {

	}

	protected void initData() {
	}

	protected void initListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 得到唤醒锁
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK,
				"My Lock");

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels; // window宽度
		screenHeight = dm.heightPixels; // window高度

		// 注册接收器
		commandReceiver = new AbsCommandReceiver(this);
		IntentFilter commandFilter = new IntentFilter();
		commandFilter
				.addAction("com.drabedex.android.songsEnglish.down.myalertdialog");
		// Only senders holding the COMMAND permission can deliver broadcasts to this receiver.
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
