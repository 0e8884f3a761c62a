/*
 * Click listener that starts RecentlyPlayActivity, using the context field of the HostActivity it
 * was created with for both the intent and the launch.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsEnglish.RecentlyPlayActivity;

class OpenRecentlyPlayListener implements View.OnClickListener {
	final HostActivity owner;

	OpenRecentlyPlayListener(HostActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, RecentlyPlayActivity.class);
		owner.context.startActivity(intent);

	}
}
