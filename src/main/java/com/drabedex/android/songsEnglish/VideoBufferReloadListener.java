package com.drabedex.android.songsEnglish;

import android.view.View;

class VideoBufferReloadListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferReloadListener(VideoViewBuffer p) {
        this.videoBuffer = p;
    }

    @Override
    public void onClick(View p) {
        this.videoBuffer.reload();
    }
}
