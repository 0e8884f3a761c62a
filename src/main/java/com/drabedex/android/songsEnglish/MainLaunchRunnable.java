package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the main screen and closes the update screen, so Back does not lead back to it.
 */
class MainLaunchRunnable implements Runnable {
    final UpdateStartupRunnable updater;

    MainLaunchRunnable(UpdateStartupRunnable MyClientUpdated) {
        this.updater = MyClientUpdated;
    }

    public void run() {
        Context context = this.updater.activity.context;
        Class<MainActivity> mainClass = MainActivity.class;
        Intent intent = new Intent(context, mainClass);
        this.updater.activity.startActivity(intent);
        this.updater.activity.finish();
    }
}
