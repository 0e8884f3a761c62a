// Stand-in for the Umeng feedback push (a server that pushes replies): nothing to register here.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {
	private static final FeedbackPush INSTANCE = new FeedbackPush();

	public static FeedbackPush getInstance(Context context) {
		return INSTANCE;
	}

	public void init(boolean debug) {
	}
}
