/*
 * Dialog click listener that, whichever button was pressed, builds a BackgroundTask with the
 * activity passed twice and the value 5, then executes it on the activity's downloadUrl.
 */
package com.drabedex.android.songsEnglish;

import android.content.DialogInterface;

import com.drabedex.android.songsEnglish.task.BackgroundTask;

class WelcomeUpdateClickListener implements DialogInterface.OnClickListener {

    final WelcomeActivity activity;

    WelcomeUpdateClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        BackgroundTask task = new BackgroundTask(activity, activity, 5);
        task.execute(activity.downloadUrl);
    }

}
