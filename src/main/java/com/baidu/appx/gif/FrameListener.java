package com.baidu.appx.gif;

/**
 * 解码进度回调：isFrame 为 false 表示解析失败；finish 为已解出的帧数（1、2、…），-1 表示解码结束。
 */
public interface FrameListener {
    /**
     * Called on the decoder thread, not on the UI thread.
     */
    void onFrameEvent(boolean isFrame, int finish);
}
