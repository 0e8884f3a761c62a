/*
 * Opens MainActivity and then finishes the update screen, so that screen does not stay behind it.
 * UpdateStartupRunnable posts it after a one-second delay.
 */
package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.content.Intent;

class MainLaunchRunnable implements Runnable {
    final UpdateStartupRunnable updater;

    MainLaunchRunnable(UpdateStartupRunnable updater) {
        this.updater = updater;
    }

    public void run() {
        Context context = this.updater.activity.context;
        Intent intent = new Intent(context, MainActivity.class);
        this.updater.activity.startActivity(intent);
        this.updater.activity.finish();
    }
}
