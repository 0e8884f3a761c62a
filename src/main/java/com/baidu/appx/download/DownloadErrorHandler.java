/*
 * Takes the result of saving to disk: an Error in msg.obj is passed to the owner as a failure, and
 * any other message as success with the cached file's path.
 */
package com.baidu.appx.download;

import android.os.Handler;
import android.os.Message;

/**
 * 磁盘处理的结果
 */
class DownloadErrorHandler extends Handler {
    final ImageDownloader owner;

    DownloadErrorHandler(ImageDownloader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof Error) {
            owner.onFinished((Error) msg.obj, null);
        } else {
            String path = owner.buildCachePath(owner.currentUrl, owner.currentSpecialName);
            owner.onFinished(null, path);
        }
    }
}
