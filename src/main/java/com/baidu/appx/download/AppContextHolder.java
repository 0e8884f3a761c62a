/*
 * Returns the process's Application by reflectively calling the platform's
 * ActivityThread.currentApplication; any reflection failure becomes an IllegalStateException.
 */
package com.baidu.appx.download;

import android.content.Context;

/**
 * 当前进程的 Application，作为缓存目录所需的 Context
 */
class AppContextHolder {

    static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
