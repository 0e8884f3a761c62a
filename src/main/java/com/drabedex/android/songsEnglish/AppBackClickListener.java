package com.drabedex.android.songsEnglish;

import android.view.View;

/**
 * Back button on the recommended apps screen; it only closes the activity.
 */
class AppBackClickListener implements View.OnClickListener {

	final MyAppActivity activity;

	AppBackClickListener(MyAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
