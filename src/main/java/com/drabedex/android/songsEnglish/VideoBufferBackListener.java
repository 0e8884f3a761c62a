/*
 * Closes the video player when the back view is clicked, by finishing VideoViewBuffer.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class VideoBufferBackListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferBackListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onClick(View view) {
        this.videoBuffer.finish();
    }
}
