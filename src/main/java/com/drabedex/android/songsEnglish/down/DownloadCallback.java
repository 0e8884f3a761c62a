/*
 * Receives the events of one song's download and reports them as "downlist" broadcasts carrying
 * the percentage, the song and its list position. On success, or on error 416, it marks the song
 * as downloaded and clears downloading and busy so the poll loop can start the next queued song.
 */
package com.drabedex.android.songsEnglish.down;

import android.content.Intent;
import android.util.Log;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class DownloadCallback extends AjaxCallBack<File> {
	final ServiceDownVideo service;
	final SongEntity song;
	final int position;

	DownloadCallback(ServiceDownVideo s, SongEntity song, int position) {
		service = s;
		this.song = song;
		this.position = position;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i(service.tag, "===开始下载...");
		service.downloading = true;
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
		// A zero total counts as finished, so the ratio is never taken over zero; otherwise, for
		// example, 500 of 2000 bytes gives (500 / 2000) * 100 = 25.
		if (count == current || count == 0) {
			service.progress = 100;
		} else {
			service.progress = (int) (((float) current / (float) count) * 100);
		}
		Intent intent = new Intent();
		intent.setAction("com.drabedex.android.songsEnglish.down.downlist");
		intent.putExtra("data", service.progress);
		intent.putExtra("song", song);
		intent.putExtra("pos", position);
		// 发送数据广播
		service.sendBroadcast(intent);
	}

	@Override
	public void onSuccess(File t) {
		super.onSuccess(t);
		Log.i(service.tag, "===下载完成...");
		Intent intent = new Intent();
		intent.setAction("com.drabedex.android.songsEnglish.down.downlist");
		intent.putExtra("data", 100);
		intent.putExtra("song", song);
		intent.putExtra("pos", position);
		service.sendBroadcast(intent);
		
		  DownloadStorageUtils.markDownloaded(service, service.db,song); 		
		service.downloading = false;
		service.busy = false;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		Log.i(service.tag, errorNo + "=====下载失败..." + t.getStackTrace() + "========" + strMsg);
		try {
			// Error 416 takes the same path as onSuccess: it reports 100 and marks the song
			// downloaded.
			if(errorNo == 416){
				Intent intent = new Intent();
				intent.setAction("com.drabedex.android.songsEnglish.down.downlist");
				intent.putExtra("data", 100);
				intent.putExtra("song", song);
				intent.putExtra("pos", position);
				service.sendBroadcast(intent);

				DownloadStorageUtils.markDownloaded(service, service.db, song);
				service.downloading = false;
				service.busy = false;

			}else{
				// A failure whose message mentions "stop download" leaves both flags as they are,
				// so the state set by the command that stopped the transfer stays in effect.
				if(strMsg.contains("stop download")){
					LogUtil.log("=======暂停下载文件======");
				}else{
					service.downloading = false;
					service.busy = false;
				}

			}
		} catch (Exception e) {
			service.downloading = false;
			service.busy = false;
		}
	}
}
