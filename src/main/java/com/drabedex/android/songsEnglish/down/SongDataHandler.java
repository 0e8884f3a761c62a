/*
 * Records the result of a catalogue fetch under "main_data" and then stops ServiceSongData; every
 * message, known or not, first runs the client update check.
 */
package com.drabedex.android.songsEnglish.down;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;

class SongDataHandler extends Handler{

	final ServiceSongData service;
	SongDataHandler(ServiceSongData s){
		service=s;
	}
	@Override
	public void handleMessage(Message msg) {
		DownloadStorageUtils.checkClientUpdate(service);
		switch (msg.what) {
		case 1: {
			int mainDataState=DownloadStorageUtils.getIntSettingByKey(service, "main_data");
			// On failure, an earlier 2 or 3 is stored as 2 and anything else as 1, so a failed
			// refresh after a good load does not fall back to 1.
			if(mainDataState==2
					||mainDataState==3){
				service.saveDataState(2);
			}else{
				service.saveDataState(1);
			}
			LogUtil.log("====ServiceSongData==数据处理==失败=");
			break;
		}
		case 2:{
			LogUtil.log("====api没有更新====");
			service.saveDataState(2);
			break;
		}
		case 3: {
			LogUtil.log("====ServiceSongData==数据处理==完成=");
			service.saveDataState(3);
			break;
		}
		default:
			break;
		}
		service.stopService(new Intent(service, ServiceSongData.class));
		super.handleMessage(msg);
	}
}
