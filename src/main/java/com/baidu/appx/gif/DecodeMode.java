package com.baidu.appx.gif;

/**
 * 播放方式：COVER 先显示第一帧，解完后播放；SYNC_DECODER 边解边播；WAIT_FINISH 解完后才显示。
 */
public enum DecodeMode {
    COVER, SYNC_DECODER, WAIT_FINISH
}
