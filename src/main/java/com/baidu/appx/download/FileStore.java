/*
 * Gives the app's cache directory path and copies a stream into a file.
 */
package com.baidu.appx.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 缓存文件的读写
 */
class FileStore {

    /** 应用的缓存目录（已存在） */
    static String getDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /** 把流写到 path；失败时删掉写了一半的文件，免得之后被当作缓存 */
    static void save(String path, InputStream in) throws IOException {
        File file = new File(path);
        OutputStream out = new FileOutputStream(file);
        // Copies in 8 KB chunks until read returns -1; the finally block closes both streams on
        // every path, so the caller hands ownership of in to save.
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            out.close();
            file.delete();
            throw e;
        } finally {
            out.close();
            in.close();
        }
    }
}
