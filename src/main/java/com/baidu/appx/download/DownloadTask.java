package com.baidu.appx.download;

import android.os.Message;

import java.io.IOException;

/**
 * 下载到磁盘，根据结果处理
 */
class DownloadTask implements Runnable {
    final ImageDownloader owner;

    /**
     * Runs on a worker thread. Success is posted to successHandler and an IOException to
     * streamHandler.
     */
    DownloadTask(ImageDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.saveStream(owner.currentStream, owner.currentUrl);
            owner.successHandler.sendMessage(owner.successHandler.obtainMessage());
        } catch (IOException e) {
            e.printStackTrace();

            Message msg = new Message();
            msg.obj = new Error("DownloadImageMng: IOException");
            owner.streamHandler.sendMessage(msg);
        }
    }
}
