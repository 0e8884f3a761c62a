/*
 * Calls VideoViewBuffer.reload when the reload view is clicked; all reload work is done in that
 * method.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class VideoBufferReloadListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferReloadListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onClick(View view) {
        this.videoBuffer.reload();
    }
}
