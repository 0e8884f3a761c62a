/*
 * Polls the stored "main_data" setting every page.delayMillis while page.loaded is false and
 * passes the value as the message code to the page's handler.
 */
package com.drabedex.android.songsEnglish.fragment;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

class LoadCheckRunnable implements Runnable {
    final MainPageFragment page;

    LoadCheckRunnable(MainPageFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The task is reposted on every run, even after loading succeeds, so polling continues
        // until its callbacks are removed.
        page.handler.postDelayed(this, page.delayMillis);
        if (!page.loaded) {
            int state = DownloadStorageUtils.getIntSettingByKey(page.context, "main_data");
            page.handler.sendEmptyMessage(state);
        }
    }
}
