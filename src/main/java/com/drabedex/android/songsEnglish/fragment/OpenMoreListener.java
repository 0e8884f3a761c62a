/*
 * Click listener that starts MoreActivity, using the context field of the HostActivity it was
 * created with for both the intent and the launch.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsEnglish.MoreActivity;

class OpenMoreListener implements View.OnClickListener {
	final HostActivity owner;

	OpenMoreListener(HostActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, MoreActivity.class);
		owner.context.startActivity(intent);
		
	}
}
