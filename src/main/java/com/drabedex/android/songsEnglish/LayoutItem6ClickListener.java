/*
 * Starts AboutActivity with an explicit intent built from the MoreActivity's context; the clicked
 * view is ignored.
 */
package com.drabedex.android.songsEnglish;

import android.content.Intent;
import android.view.View;

/**
 * 关于我们监听类
 */
class LayoutItem6ClickListener implements View.OnClickListener {

	final MoreActivity activity;

	LayoutItem6ClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, AboutActivity.class);
		activity.startActivity(intent);
	}

}
