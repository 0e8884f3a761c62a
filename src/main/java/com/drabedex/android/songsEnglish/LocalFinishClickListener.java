/*
 * Closes the local video screen when the clicked view is tapped. Nothing else happens here.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class LocalFinishClickListener implements View.OnClickListener {
    final VideoViewLocal videoViewLocal;

    LocalFinishClickListener(VideoViewLocal videoViewLocal) {
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public void onClick(View v) {
        videoViewLocal.finish();
    }
}
