/*
 * Forwards a click to MyDownActivity.deleteSelectedDownloaded, ignoring which view was clicked.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class DeleteDownloadedClickListener implements View.OnClickListener {

	final MyDownActivity activity;

	DeleteDownloadedClickListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteSelectedDownloaded();
	}

}
