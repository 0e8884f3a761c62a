/*
 * Click listener that closes its DownSaveActivity by calling finish, regardless of which view was
 * clicked.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class DownSaveCloseListener implements View.OnClickListener {

    final DownSaveActivity activity;

    DownSaveCloseListener(DownSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
