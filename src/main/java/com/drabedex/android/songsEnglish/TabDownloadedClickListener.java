/*
 * Moves activity.viewPager to page 1, the downloaded tab in PageChangeListener's indicator
 * mapping.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class TabDownloadedClickListener implements View.OnClickListener {

	final MyDownActivity activity;

	TabDownloadedClickListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
	}

}
