package com.baidu.appx.download;

/**
 * 下载结束的回调：error 为 null 表示成功，path 为缓存文件路径
 */
public interface DownloadCallback {
    /**
     * Error here is java.lang.Error, not an Exception subtype.
     */
    void onResult(Error error, String url, String path);
}
