/*
 * Subclasses the push library's message handler and keeps only a reference back to the
 * application.
 */
package com.drabedex.android.songsEnglish;

import com.umeng.message.UmengMessageHandler;

/**
 * 推送消息的处理类，由MyApplication注册
 */
class PushMessageHandler extends UmengMessageHandler {

	final MyApplication application;

	PushMessageHandler(MyApplication application) {
		this.application = application;
	}
}
