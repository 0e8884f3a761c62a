/*
 * Holds the shared ImageDownloader, created when this class first initializes.
 */
package com.baidu.appx.download;

/**
 * ImageDownloader 单例，第一次用到时创建
 */
class ImageDownloaderHolder {
    static final ImageDownloader instance = new ImageDownloader();
}
