package com.drabedex.android.songsEnglish;

import android.view.View;

/**
 * Back button on the about screen; it only closes the activity.
 */
class OnAboutTitleClick implements View.OnClickListener {

	final AboutActivity activity;

	OnAboutTitleClick(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
