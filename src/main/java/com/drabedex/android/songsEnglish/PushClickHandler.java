/*
 * Subclasses the push library's notification click handler without overriding anything and keeps a
 * reference to the application.
 */
package com.drabedex.android.songsEnglish;

import com.umeng.message.UmengNotificationClickHandler;

/**
 * 推送通知的点击处理类，由MyApplication注册
 */
class PushClickHandler extends UmengNotificationClickHandler {

	final MyApplication application;

	PushClickHandler(MyApplication application) {
		this.application = application;
	}
}
