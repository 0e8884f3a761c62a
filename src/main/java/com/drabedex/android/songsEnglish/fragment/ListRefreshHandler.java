/*
 * Handles the message sent by ListRefreshRunnable after a reload. It removes the footer if one is
 * attached, sets ready to true and redraws the list when an adapter exists.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.os.Handler;
import android.os.Message;

class ListRefreshHandler extends Handler {
    final SongListFragment page;

    ListRefreshHandler(SongListFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (page.listView.getFooterViewsCount() > 0)
            page.listView.removeFooterView(page.footerView);
        page.ready = true;
        if (page.adapter != null) {
            page.adapter.notifyDataSetChanged();
        }
    }
}
