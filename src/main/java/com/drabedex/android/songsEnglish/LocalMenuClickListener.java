/*
 * Opens the local screen's popup at menuAnchor after restarting the control-hide timer.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class LocalMenuClickListener implements View.OnClickListener {
    final VideoViewLocal videoViewLocal;

    LocalMenuClickListener(VideoViewLocal videoViewLocal) {
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public void onClick(View view) {
        videoViewLocal.cancelHide();
        videoViewLocal.scheduleHide();
        // The first offset is the anchor width minus 126. For example, a 300-wide anchor gives
        // 174.
        videoViewLocal.showPopup(videoViewLocal.menuAnchor, videoViewLocal.menuAnchor.getWidth() - 126, 0, 0);
    }
}
