/*
 * Carries out work posted by the poll thread and by queueSong. Message 0 asks for the next queued
 * download. Messages 1 to 4 report why a download could not start: no network, no Wi-Fi while the
 * download-list setting is on, no mounted storage, or too little space. Each of these clears
 * downloading and busy so a later poll retries.
 */
package com.drabedex.android.songsEnglish.down;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.domain.SongEntity;

class DownloadHandler extends Handler {
	final ServiceDownVideo service;

	DownloadHandler(ServiceDownVideo s) {
		service = s;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			service.downloadNext();
			break;
		}
		case 1: {
			// tipCount is shared by messages 1 to 4 and starts at 0, so the first failure shows a
			// toast and later ones only when the count reaches a multiple of 3600, or of 30 for
			// the storage cases.
			if (service.tipCount % 3600 == 0) {
				Toast.makeText(service,R.string.download_toast_no_networkStatus,
						Toast.LENGTH_LONG).show();
			}
			service.downloading = false;
			service.busy = false;
			service.tipCount++;
			break;
		}
		case 2: {
			if(service.tipCount%3600==0){
			}
			SongEntity song= (SongEntity) msg.obj;
			Intent mIntent = new Intent();
			// Instead of a toast, a "myalertdialog" broadcast with data 101 and type 0 carries the
			// song and a prompt text for the receiver to show.
			mIntent.setAction("com.drabedex.android.songsEnglish.down.myalertdialog");
			mIntent.putExtra("data", 101);
			mIntent.putExtra("txt", "是否开启2G/3G/4G网络下载");//标题
			mIntent.putExtra("type", 0);
			mIntent.putExtra("song", song);
			service.sendBroadcast(mIntent);
			service.downloading = false;
			service.busy = false;
			service.tipCount++;
			break;
		}
		case 3: {
			if (service.tipCount % 30 == 0) {
				Toast.makeText(service,
						R.string.download_toast_no_storage_mounted,
						Toast.LENGTH_LONG).show();
			}
			service.downloading = false;
			service.busy = false;
			service.tipCount++;
			break;
		}
		case 4: {
			if (service.tipCount % 30 == 0) {
				Toast.makeText(service,
						R.string.download_toast_no_enough_storage,
						Toast.LENGTH_LONG).show();
			}
			service.downloading = false;
			service.busy = false;
			service.tipCount++;
			break;
		}
		}
		super.handleMessage(msg);
	}
}
