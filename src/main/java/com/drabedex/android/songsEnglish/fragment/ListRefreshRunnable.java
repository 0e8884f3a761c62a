package com.drabedex.android.songsEnglish.fragment;

class ListRefreshRunnable implements Runnable {
    final SongListFragment page;

    ListRefreshRunnable(SongListFragment songlistfragment1) {
        this.page = songlistfragment1;
    }

    @Override
    public void run() {

        page.loadSongs();
        page.refreshHandler.sendEmptyMessage(0);
    }
}
