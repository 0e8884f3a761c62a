/*
 * Finishes the MyDownActivity on any click of the view it is attached to.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class DownBackClickListener implements View.OnClickListener {

	final MyDownActivity activity;

	DownBackClickListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
