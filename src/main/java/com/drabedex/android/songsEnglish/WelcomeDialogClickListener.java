/*
 * Calls finishWelcome when the welcome dialog's button is pressed. The id of the pressed button is
 * not checked.
 */
package com.drabedex.android.songsEnglish;

import android.content.DialogInterface;

class WelcomeDialogClickListener implements DialogInterface.OnClickListener {

    final WelcomeActivity welcomeActivity;

    WelcomeDialogClickListener(WelcomeActivity welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        welcomeActivity.finishWelcome();
    }
}
