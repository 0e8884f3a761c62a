/*
 * Forwards a click to MyDownActivity.deleteSelectedDownloading, ignoring which view was clicked.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class DeleteDownloadingClickListener implements View.OnClickListener {

	final MyDownActivity activity;

	DeleteDownloadingClickListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteSelectedDownloading();
	}

}
