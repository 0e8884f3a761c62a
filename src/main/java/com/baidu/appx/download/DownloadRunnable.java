/*
 * Opens the owner's current URL and posts a message to owner.streamHandler whether opening
 * succeeds or fails with an IOException. On failure obj holds an Error. On success obj stays null
 * and the wrapped stream is already in owner.currentStream when the handler reads it.
 */
package com.baidu.appx.download;

import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

/**
 * 打开当前 URL 的流；打开失败时发 Error，成功时由 streamHandler 接着写磁盘
 */
class DownloadRunnable implements Runnable {
    final ImageDownloader owner;

    DownloadRunnable(ImageDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message msg = owner.streamHandler.obtainMessage();
        try {
            InputStream in = owner.openStream(owner.currentUrl);
            if (in != null) {
                owner.currentStream = new DownloadStream(in);
            } else {
                msg.obj = new Error("DownloadImageMng: connection fail");
            }
        } catch (IOException e) {
            e.printStackTrace();
            msg.obj = new Error("DownloadImageMng: IOException");
        }
        owner.streamHandler.sendMessage(msg);
    }
}
