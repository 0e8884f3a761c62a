/*
 * Takes a download result: an Error in msg.obj ends the owner's download as a failure, and any
 * other message starts the owner's fetchRunnable on a new thread.
 */
package com.baidu.appx.download;

import android.os.Handler;
import android.os.Message;

/**
 * download file stream response
 */
class DownloadFinishHandler extends Handler {
    final ImageDownloader owner;

    DownloadFinishHandler(ImageDownloader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof Error) {
            owner.onFinished((Error) msg.obj, null);
        } else {
            new Thread(owner.fetchRunnable).start();
        }
    }
}
