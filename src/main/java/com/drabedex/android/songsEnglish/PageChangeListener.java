/*
 * Keeps MyDownActivity's tab state and indicators in step with the pager.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

/**
 * 下载管理的页签：切换页面时移动指示条，编辑中则先退出编辑。
 */
class PageChangeListener extends
		com.drabedex.android.songsEnglish.adapter.PageChangeListener {

	final MyDownActivity activity;

	PageChangeListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Edit mode is left before currentTab changes; passing null works because
		// EditClickListener ignores its view.
		if (activity.editMode) {
			new EditClickListener(activity).onClick(null);
		}
		activity.currentTab = position;
		// Positions other than 0 and 1 hide both indicators.
		activity.tabDownloadingIndicator
				.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		activity.tabDownloadedIndicator
				.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
	}

}
