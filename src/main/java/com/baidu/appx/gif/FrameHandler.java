/*
 * Invalidates the GifView for every message; the no-argument Handler uses the creating thread's
 * Looper.
 */
package com.baidu.appx.gif;

import android.os.Handler;
import android.os.Message;

/**
 * 在界面线程重绘 GifView
 */
class FrameHandler extends Handler {
    final GifView view;

    FrameHandler(GifView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.invalidate();
    }
}
