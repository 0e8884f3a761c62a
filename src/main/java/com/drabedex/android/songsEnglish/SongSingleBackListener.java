/*
 * Finishes the single song list activity when the back view is clicked, closing that screen
 * without other work.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

/**
 * SongSingleListActivity中的点击事件
 */
class SongSingleBackListener implements View.OnClickListener {
    final SongSingleListActivity activity;

    SongSingleBackListener(SongSingleListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
