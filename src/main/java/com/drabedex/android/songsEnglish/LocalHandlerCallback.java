/*
 * Runs control visibility changes posted to the local screen's handler. Message 3 shows the
 * controls and message 4 hides them; both are sent by the timer toggle listener. Other codes are
 * ignored.
 */
package com.drabedex.android.songsEnglish;

import android.os.Handler;
import android.os.Message;

class LocalHandlerCallback implements Handler.Callback {
    final VideoViewLocal videoViewLocal;

    LocalHandlerCallback(VideoViewLocal videoViewLocal) {
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                videoViewLocal.showControls();
                break;
            case 4:
                videoViewLocal.hideControls();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
