/*
 * Click listener that finishes the ConversationDetailActivity passed to its constructor, whichever
 * view was clicked.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class ConversationDetailCloseListener implements View.OnClickListener {

	final ConversationDetailActivity activity;

	ConversationDetailCloseListener(ConversationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
