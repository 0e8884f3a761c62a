/*
 * Click listener that starts MyDownActivity, using the context field of the HostActivity it was
 * created with for both the intent and the launch.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsEnglish.MyDownActivity;

class OpenMyDownListener implements View.OnClickListener {
	final HostActivity owner;

	OpenMyDownListener(HostActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, MyDownActivity.class);
		owner.context.startActivity(intent);

	}
}
