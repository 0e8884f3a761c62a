/*
 * Flips the local screen's panel between VISIBLE and GONE, tracking the state in panelVisible, and
 * restarts the control-hide timer on each click.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class LocalControlsToggleListener implements View.OnClickListener {
    final VideoViewLocal videoViewLocal;

    LocalControlsToggleListener(VideoViewLocal videoViewLocal) {
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public void onClick(View v) {
        videoViewLocal.cancelHide();
        videoViewLocal.scheduleHide();
        // The branch follows panelVisible, not the view's actual visibility, so the flag and the
        // view must change together.
        if (!videoViewLocal.panelVisible) {
            videoViewLocal.panelVisible = true;
            videoViewLocal.panel.setVisibility(View.VISIBLE);
        } else {
            videoViewLocal.panelVisible = false;
            videoViewLocal.panel.setVisibility(View.GONE);
        }
    }
}
