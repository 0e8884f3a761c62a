/*
 * Handles VideoViewBuffer's control messages: message 3 hides the controls and message 4 shows
 * them. Any other code is ignored.
 */
package com.drabedex.android.songsEnglish;

import android.os.Handler;
import android.os.Message;

class VideoBufferMessageCallback implements Handler.Callback {
    final VideoViewBuffer videoBuffer;

    VideoBufferMessageCallback(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                this.videoBuffer.hideControls();
                break;
            case 4:
                this.videoBuffer.showControls();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }
}
