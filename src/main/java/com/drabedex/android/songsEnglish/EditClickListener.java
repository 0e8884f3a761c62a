/*
 * Toggles activity.editMode and updates the select bar, the per-tab delete buttons and the
 * selection calls to match.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

/**
 * 编辑：在当前页显示选择框和对应的删除按钮；再点一次退出编辑，两页的选择框都隐藏。
 */
class EditClickListener implements View.OnClickListener {

	final MyDownActivity activity;

	EditClickListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editMode = !activity.editMode;
		if (activity.editMode) {
			activity.selectBar.setVisibility(View.VISIBLE);
			// Only the current tab's delete button shows; the downloaded fragment also enters edit
			// mode when tab 1 is current.
			if (activity.currentTab == 0) {
				activity.deleteDownloadingButton.setVisibility(View.VISIBLE);
				activity.deleteDownloadedButton.setVisibility(View.GONE);
				activity.selectAllDownloading(true);
			} else {
				activity.deleteDownloadingButton.setVisibility(View.GONE);
				activity.deleteDownloadedButton.setVisibility(View.VISIBLE);
				activity.downloadedFragment.setEditMode(true);
				activity.selectAllDownloaded(true);
			}
		} else {
			// Leaving edit mode resets both tabs regardless of currentTab.
			activity.selectBar.setVisibility(View.GONE);
			activity.downloadedFragment.setEditMode(false);
			activity.selectAllDownloading(false);
			activity.selectAllDownloaded(false);
		}
	}

}
