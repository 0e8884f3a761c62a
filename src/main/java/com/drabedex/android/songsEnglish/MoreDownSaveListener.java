/*
 * Wraps the MoreActivity's downloads list in a DownListEntity and sends it as the savelist extra
 * to DownSaveActivity, so that screen receives the list through the intent.
 */
package com.drabedex.android.songsEnglish;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsEnglish.domain.DownListEntity;

class MoreDownSaveListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreDownSaveListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DownListEntity mList = new DownListEntity();
		mList.setSavelist(activity.downloads);
		Intent intent = new Intent(activity.context,
				DownSaveActivity.class);
		intent.putExtra("savelist", mList);
		activity.startActivity(intent);
	}

}
