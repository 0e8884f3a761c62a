package com.drabedex.android.songsEnglish;

import android.content.DialogInterface;

import com.drabedex.android.songsEnglish.task.BackgroundTask;

class WelcomeDialogClickListener2 implements DialogInterface.OnClickListener {

    final WelcomeActivity activity;

    WelcomeDialogClickListener2(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        BackgroundTask task = new BackgroundTask(activity, activity, 5);
        task.execute(activity.downloadUrl);
    }

}
