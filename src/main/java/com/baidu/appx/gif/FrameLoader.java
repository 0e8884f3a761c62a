/*
 * Captures view.decoder once and loops while autoPlay holds and the view still uses that decoder.
 * Each pass stores the next frame in view.currentFrame, asks view.handler to redraw, then sleeps
 * for that frame's delay. Interruption ends the loop.
 */
package com.baidu.appx.gif;

/**
 * 按各帧的延时循环切换帧；换了解码器或关闭 autoPlay 时结束。
 */
class FrameLoader extends Thread {
    final GifView view;

    FrameLoader(GifView view) {
        this.view = view;
        setDaemon(true);
    }

    @Override
    public void run() {
        FrameDecoder decoder = view.decoder;
        while (view.autoPlay && decoder != null && decoder == view.decoder) {
            view.currentFrame = decoder.next();
            view.handler.sendMessage(view.handler.obtainMessage());
            int delay = decoder.getDelay();
            try {
                // 延时为 0 的帧按 100ms 播放
                Thread.sleep(delay > 0 ? delay : 100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
