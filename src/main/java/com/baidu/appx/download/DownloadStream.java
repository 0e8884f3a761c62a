/*
 * Pass-through wrapper that marks an input stream as a download response body.
 */
package com.baidu.appx.download;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * 要下载的文件流（网络响应）
 */
class DownloadStream extends FilterInputStream {
    DownloadStream(InputStream in) {
        super(in);
    }
}
