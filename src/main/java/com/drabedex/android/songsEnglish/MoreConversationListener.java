/*
 * Opens ConversationDetailActivity for the feedback agent's default conversation. It removes the
 * agent's welcome info, then passes the conversation's id as the conversation_id extra.
 */
package com.drabedex.android.songsEnglish;

import android.content.Intent;
import android.view.View;

import com.umeng.fb.model.Conversation;

/**
 * 功能反馈监听类
 */
class MoreConversationListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreConversationListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Conversation defaultConversation = activity.feedbackAgent
				.getDefaultConversation();
		// If getDefaultConversation returned null, this dereference would throw
		// NullPointerException.
		String defaultId = defaultConversation.getId();
		activity.feedbackAgent.removeWelcomeInfo();
		Intent intent = new Intent(activity.context, ConversationDetailActivity.class);
		intent.putExtra("conversation_id", defaultId);
		activity.startActivity(intent);

	}

}
