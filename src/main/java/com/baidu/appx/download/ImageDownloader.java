package com.baidu.appx.download;

import android.os.Handler;

import com.baidu.appx.util.HashUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * image downloader singleton
 */
public class ImageDownloader {
    
    /**
     * Computed once, when the class loads, so AppContextHolder must already hold a context by
     * then.
     */
    private static final String CACHE_DIR = FileStore.getDirPath(AppContextHolder.getContext())
            + "/com.baidu.appx.images.downloads/";
    
    /**
     * default constructor, avoid outside construct
     */
    ImageDownloader() {
    }
    
    /**
     * get singleton
     * 
     * @return singleton of ImageDownloader
     */
    public static ImageDownloader getInstance() {
        return ImageDownloaderHolder.instance;
    }
    
    /**
     * finished callback
     */
    private DownloadCallback callback;
    
    /**
     * downloading url
     */
    String currentUrl = null;
    
    /**
     * Prefix placed before the hash in the cache file name. It lets the same URL be cached under
     * separate names.
     */
    String currentSpecialName = null;
    
    /**
     * 是否正在下载
     */
    private boolean busy = false;
    
    /**
     * 要下载的文件流
     */
    DownloadStream currentStream = null;
    
    /**
     * 下载到磁盘情况
     */
    Runnable fetchRunnable = new DownloadTask(this);
    
    /**
     * 磁盘处理的结果
     */
    Handler successHandler = new DownloadErrorHandler(this);
    
    private Runnable downloadRunnable = new DownloadRunnable(this);
    
    /**
     * download file stream response
     */
    Handler streamHandler = new DownloadFinishHandler(this);
    
    /**
     * A task stays at index 0 while it downloads and is removed only in onFinished. onFinished is
     * called for both success and failure.
     */
    private ArrayList<HashMap<String, Object>> pendingQueue;
    
    /**
     * The file name is the prefix, then the hash of the URL bytes, then the text after the last dot
     * of the URL's last path segment, query left out, as the extension. With no dot there is no
     * extension. A URL ending in ".png" gets ".png".
     */
    String buildCachePath(String url, String specialName) {
        if (specialName == null || specialName.length() <= 0) {
            specialName = "";
        }
        byte[] bytes = url.getBytes();
        String name = HashUtil.hash(bytes);
        String path = url.split("[?#]")[0];
        String[] segments = path.substring(path.lastIndexOf('/') + 1).split("\\.");
        
        String ext = "";
        if (segments.length >= 2) {
            ext = "." + segments[segments.length - 1];
        }
        return CACHE_DIR + specialName + name + ext;
    }
    
    void saveStream(InputStream stream, String url) throws IOException {
        File dir = new File(CACHE_DIR);
        if (!dir.exists()) {
            // mkdir does not create missing parent folders, so this relies on the FileStore folder
            // already existing.
            dir.mkdir();
        }
        
        String path = buildCachePath(url, currentSpecialName);
        System.out.println("!!!!!!!!!!!!! path = " + path);
        FileStore.save(path, stream);
    }
    
    /**
     * Ends the current task whether or not it succeeded; a null error means success. It clears the
     * state before starting the next queued task, so the callback must not rely on currentUrl
     * afterwards.
     */
    void onFinished(Error error, String path) {
        if (callback != null)
        {
            callback.onResult(error, currentUrl, path);
        }
        currentUrl = null;
        currentSpecialName = null;
        callback = null;
        busy = false;
        
        if (getQueue().size() > 0)
        {
            getQueue().remove(0);
        }
        startNext();
    }
    
    /**
     * Returns null for a malformed URL or any response code other than 200. Only the connect
     * timeout is set, so reads can block with no time limit.
     */
    final InputStream openStream(String url) throws IOException {
        URL myFileUrl;
        InputStream ins = null;
        try {
            myFileUrl = new URL(url);
        } catch (Exception e) {
            return ins;
        }
        HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        System.out.println("!!!!!!!!!!!!!!! url =" + myFileUrl + " resonseCode = "
                + conn.getResponseCode());
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            // 创建输入流
            ins = conn.getInputStream();
        } else {
            System.out.println("!!!!!!!!!!!!!!! connection fail");
            conn.disconnect();
            ins = null;
        }
        
        return ins;
    }
    
    // 控制下载队列
    private ArrayList<HashMap<String, Object>> getQueue() {
        if (pendingQueue == null) {
            pendingQueue = new ArrayList<HashMap<String, Object>>();
        }
        return pendingQueue;
    }
    
    /**
     * Runs at most one download at a time: the busy flag stays set until onFinished clears it.
     */
    private void startNext() {
        if (!busy) {
            if (getQueue().size() > 0) {
                HashMap<String, Object> task = getQueue().get(0);
                currentUrl = (String) task.get("KEY_URL");
                currentSpecialName = (String) task.get("KEY_SPECIAL_NAME");
                callback = (DownloadCallback) task.get("KEY_CALLBACK");
                busy = true;
                new Thread(downloadRunnable).start();
            }
        }
    }
    
    /**
     * 删除文件名含有该字符串的所有缓存
     * 
     * @param md5Key
     *            要匹配的字符串
     */
    public void deleteCached(String md5Key) {
        File dir = new File(CACHE_DIR);
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];
            String fileName = file.getName();
            // Matches by substring, so one key can delete several cached files.
            if (fileName.contains(md5Key)) {
                file.delete();
            }
        }
    }
    
    /**
     * download image
     * 
     * @param url
     *            download url
     * @param callback
     *            download callback
     */
    public void download(String url, DownloadCallback callback) {
        download(url, null, callback);
    }
    
    /**
     * If the cache file already exists, the callback fires at once with no network request.
     * Otherwise the task is queued and the callback fires later, through the handlers.
     */
    public void download(String url, String specialName, DownloadCallback callback) {
        if (url == null)
        {
            if (callback != null)
            {
                callback.onResult(new Error("DownloadImageMng: url cannot be empty!"), null, null);
            }
            return;
        }
        
        // cache hit
        if (new File(buildCachePath(url, specialName)).exists())
        {
            if (callback != null)
            {
                callback.onResult(null, url, buildCachePath(url, specialName));
            }
            return;
        }
        HashMap<String, Object> task = new HashMap<String, Object>();
        task.put("KEY_URL", url);
        task.put("KEY_CALLBACK", callback);
        task.put("KEY_SPECIAL_NAME", specialName);
        getQueue().add(task);
        startNext();
    }
    
}
