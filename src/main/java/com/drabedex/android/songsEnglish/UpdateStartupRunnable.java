/*
 * Runs the update screen's startup in order. It opens afinal.db at version 2 with
 * DatabaseUpgradeCallback, saves setting 1 under "my_update", starts the two download services
 * and, one second later, launches MainActivity.
 */
package com.drabedex.android.songsEnglish;

import android.content.Intent;
import android.os.Handler;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.down.ServiceDownVideo;
import com.drabedex.android.songsEnglish.down.ServiceSongData;

class UpdateStartupRunnable implements Runnable {
    final MyUpdateActivity activity;

    UpdateStartupRunnable(MyUpdateActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Opening the database here, before the services start, means any upgrade and file
        // renaming is finished first.
        net.tsz.afinal.FinalDb.create(this.activity.context, "afinal.db", false, 2, new DatabaseUpgradeCallback(this));
        DownloadStorageUtils.saveSettingForKey(this.activity.context, 1, "my_update");
        this.activity.startService(new Intent(this.activity.context, ServiceDownVideo.class));
        this.activity.startService(new Intent(this.activity.context, ServiceSongData.class));
        // new Handler() binds to the calling thread's looper, so run must be called on a thread
        // that has one.
        new Handler().postDelayed(new MainLaunchRunnable(this), 1000L);
    }
}
