/*
 * Deferred task that refreshes a DownloadedFragment's list only when a stored counter is nonzero.
 */
package com.drabedex.android.songsEnglish.fragment;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

class DelayedRefreshRunnable implements Runnable {
	
	final DownloadedFragment fragment;
	
DelayedRefreshRunnable(DownloadedFragment fragment) {
	this.fragment = fragment;
}

@Override
public void run() {
	int downCount = DownloadStorageUtils.getIntSettingByKey(fragment.context, "fragment_page_down_num");
	if (downCount != 0) {
		// Resetting the counter to 0 first means one pending count triggers exactly one refresh.
		DownloadStorageUtils.saveSettingForKey(fragment.context, 0, "fragment_page_down_num");
		fragment. refreshSelection();
}
}
}
