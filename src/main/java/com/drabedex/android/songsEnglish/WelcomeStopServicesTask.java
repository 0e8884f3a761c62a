/*
 * When run, stops the two download services, opens MyUpdateActivity, and closes the welcome
 * screen, in that order.
 */
package com.drabedex.android.songsEnglish;

import android.content.Intent;

import com.drabedex.android.songsEnglish.down.ServiceDownVideo;
import com.drabedex.android.songsEnglish.down.ServiceSongData;

class WelcomeStopServicesTask implements Runnable {
    final WelcomeActivity welcomeActivity;

    WelcomeStopServicesTask(WelcomeActivity welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void run() {
        // stopService on a service that is not running just returns false, so this is harmless on
        // a fresh start.
        welcomeActivity.stopService(new Intent(welcomeActivity,
                ServiceDownVideo.class));
        welcomeActivity.stopService(new Intent(welcomeActivity,
                ServiceSongData.class));
        Intent intent = new Intent(welcomeActivity, MyUpdateActivity.class);
        welcomeActivity.startActivity(intent);
        // finish comes after startActivity, so the welcome screen is removed and back does not
        // return to it.
        welcomeActivity.finish();
    }
}
