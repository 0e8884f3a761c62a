/*
 * Moves activity.viewPager to page 0, the downloading tab in PageChangeListener's indicator
 * mapping.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class TabDownloadingClickListener implements View.OnClickListener {

	final MyDownActivity activity;

	TabDownloadingClickListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(0);
	}

}
