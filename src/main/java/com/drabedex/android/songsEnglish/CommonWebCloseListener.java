/*
 * Click listener that finishes the CommonWebActivity it was built with, whichever view is clicked.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class CommonWebCloseListener implements View.OnClickListener {

	final CommonWebActivity activity;

	CommonWebCloseListener(CommonWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
