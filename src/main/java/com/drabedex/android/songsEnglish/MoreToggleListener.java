/*
 * Toggles the stored 3G setting on each click. It shows the check icon when the setting becomes
 * enabled and the stub icon when it becomes disabled, and it sets the icon before writing the
 * setting.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

/**
 * 开关按钮监听类
 */
class MoreToggleListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreToggleListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (DownloadStorageUtils.is3GEnabled(activity.context)) {
			activity.settingOneIcon.setImageResource(R.drawable.stub_icon);
			DownloadStorageUtils.disable3G(activity.context);
		} else {
			activity.settingOneIcon.setImageResource(R.drawable.check_icon);
			DownloadStorageUtils.enable3G(activity.context);
		}
	}

}
