/*
 * Reloads SongListFragment's songs and then signals refreshHandler to update the list view.
 */
package com.drabedex.android.songsEnglish.fragment;

class ListRefreshRunnable implements Runnable {
    final SongListFragment page;

    ListRefreshRunnable(SongListFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void run() {

        page.loadSongs();
        // The message code is not read by handleMessage.
        page.refreshHandler.sendEmptyMessage(0);
    }
}
