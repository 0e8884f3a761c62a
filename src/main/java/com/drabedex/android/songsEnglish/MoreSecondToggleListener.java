/*
 * Flips the stored download-list setting on each click. When the setting is enabled, it shows the
 * stub icon and disables it; otherwise it shows the check icon and enables it, so the icon always
 * matches the new state.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

/**
 * 提示按钮监听类
 */
class MoreSecondToggleListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreSecondToggleListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (DownloadStorageUtils.isDownloadListEnabled(activity.context)) {
			activity.settingTwoIcon.setImageResource(R.drawable.stub_icon);
			DownloadStorageUtils.disableDownloadList(activity.context);
		} else {
			activity.settingTwoIcon.setImageResource(R.drawable.check_icon);
			DownloadStorageUtils.enableDownloadList(activity.context);
		}
	}

}
