/*
 * Click listener that finishes its MoreActivity whenever the attached view is clicked.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class MoreCloseListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreCloseListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
