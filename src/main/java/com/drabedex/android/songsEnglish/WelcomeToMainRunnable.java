/*
 * Runnable that starts MainActivity from a WelcomeActivity and then finishes that activity, so
 * pressing back on the main screen does not return to it.
 */
package com.drabedex.android.songsEnglish;

import android.content.Intent;

/**
 * 跳转到主界面的Runnable
 */
class WelcomeToMainRunnable implements Runnable {

    final WelcomeActivity activity;

    WelcomeToMainRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
