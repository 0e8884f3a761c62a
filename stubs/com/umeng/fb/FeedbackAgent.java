// Stand-in for the Umeng feedback SDK (its feedback server can't be had): conversations stay in this process.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	private static Conversation defaultConversation;

	public FeedbackAgent(Context context) {
	}

	/** No voice feedback in the stand-in. */
	public void closeAudioFeedback() {
	}

	/** No server to sync with. */
	public void sync() {
	}

	/** No server to push replies. */
	public void openFeedbackPush() {
	}

	/** No welcome reply is added by the stand-in, so there is nothing to remove. */
	public void removeWelcomeInfo() {
	}

	/**
	 * Held only in memory and lost when the process ends, unlike Umeng's stored conversations.
	 */
	public synchronized Conversation getDefaultConversation() {
		if (defaultConversation == null) {
			defaultConversation = Conversation.newInstance();
		}
		return defaultConversation;
	}
}
