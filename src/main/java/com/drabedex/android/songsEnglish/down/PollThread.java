/*
 * While the service is running, wakes once a second and posts message 0 to the service handler
 * unless a download is in progress; that message drives downloadNext.
 */
package com.drabedex.android.songsEnglish.down;

import android.os.Message;

class PollThread extends Thread {
	final ServiceDownVideo service;

	PollThread(ServiceDownVideo s) {
		service = s;
	}

	@Override
	public void run() {
		while (service.running) {
			try {
				sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!service.downloading) {
				Message msg = new Message();
				msg.what = 0;
				service.handler.sendMessage(msg);
			}
		}
	}
}
