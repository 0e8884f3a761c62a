/*
 * Timer task that resets MainActivity's static backPressedOnce flag to false, and it runs on the
 * Timer's own thread.
 */
package com.drabedex.android.songsEnglish;

import java.util.TimerTask;

/**
 * 针对Timer的自定义TimerTask
 */
class SplashTimerTask extends TimerTask {
	
	final MainActivity activity;
	
	SplashTimerTask(MainActivity activity) {
		this.activity = activity;
	}
	public void run() {
		// 如按下后没有再次按下退出，则取消退出功能
		MainActivity.backPressedOnce = false;
	}
}
