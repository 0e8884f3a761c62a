/*
 * Click listener that starts MyAppActivity from the MoreActivity's stored context without
 * finishing the current activity.
 */
package com.drabedex.android.songsEnglish;

import android.content.Intent;
import android.view.View;

/**
 * 应用市场监听类
 */
class MoreMyAppListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreMyAppListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        Intent intent = new Intent(activity.context, MyAppActivity.class);
        activity.startActivity(intent);

	}

}
