package com.drabedex.android.songsEnglish;

import android.view.View;

/**
 * Back button of the player; it only closes the player screen.
 */
class VideoBufferBackListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferBackListener(VideoViewBuffer p) {
        this.videoBuffer = p;
    }

    @Override
    public void onClick(View p) {
        this.videoBuffer.finish();
    }
}
