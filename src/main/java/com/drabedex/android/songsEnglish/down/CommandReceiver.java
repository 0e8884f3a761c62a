/*
 * Turns "cmd" broadcasts into changes to the download service's shared state: 0 stops the service,
 * 1 sets the category used for list positions, 2 and 3 set the flag the poll loop checks, and 4
 * cancels the running transfer and drops its queue entries.
 */
package com.drabedex.android.songsEnglish.down;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.drabedex.android.songsEnglish.domain.AgeEntity;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;

import java.util.List;

class CommandReceiver extends BroadcastReceiver {
	final ServiceDownVideo service;

	CommandReceiver(ServiceDownVideo s) {
		service = s;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra gives -1, which matches no branch, so the broadcast is ignored.
		int cmd = intent.getIntExtra("cmd", -1);
		if (cmd == 0) {
			service.running = false;
			service.stopSelf();
		} else if (cmd == 1) // play list
		{
			service.age = (AgeEntity) intent.getSerializableExtra("age");
			LogUtil.log("====接收消息1==ServiceDownVideo====="+"age==="+service.age.getCat_contents().size());
		} else if (cmd == 2) {
			// While downloading is true the poll thread posts nothing, so no new download starts;
			// a transfer already running is not touched.
			service.downloading = true;// 暂停下载
		} else if (cmd == 3) {
			service.downloading = false;// 继续下载
		} else if (cmd == 4) {
			service.downloading = true;// 删除下载文件
			SongEntity song = (SongEntity) intent.getSerializableExtra("song");
			if(service.downloadHandler!=null){
				System.out.println("================handlerFile============="+service.downloadHandler);
				service.downloadHandler.stop();
				// Every song row with this URL loses its playtype 4 and 5 queue entries, so no
				// queued entry for the file remains under any conid.
				List<SongEntity> list = service.db.findAllByWhere(SongEntity.class,
						"playurl=" + DatabaseUtils.sqlEscapeString(song.getPlayurl()));
				for (SongEntity s : list) {
					service.db.deleteByWhere(PlayEntity.class," (playtype = 5 or playtype = 4) and conid = "+s.getConid());
				}
				service.busy = false;
			}
			
		}
	}
}
