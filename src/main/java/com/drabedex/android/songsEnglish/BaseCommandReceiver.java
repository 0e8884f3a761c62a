/*
 * Receives command broadcasts for a BaseActivity. Codes 100 and 101 each send cmd 2 to the
 * serviceDownVideo action, then show a DialogHelper dialog on the activity, and the second code
 * also passes the song read from the intent. Unlike AbsCommandReceiver, this class does not log
 * the song.
 */
package com.drabedex.android.songsEnglish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabedex.android.songsEnglish.ads.DialogHelper;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;

class BaseCommandReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	BaseCommandReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int cmd = intent.getIntExtra("data", 0);
		// A missing txt extra becomes the string "null" through String.valueOf.
		String text = String.valueOf(intent.getStringExtra("txt"));
		int type = intent.getIntExtra("type", 0);
		LogUtil.log("======BaseActivity=====CommandReceiver==" + cmd);
		if (cmd == 100) {
			Intent pauseIntent = new Intent();
			pauseIntent
					.setAction("com.drabedex.android.songsEnglish.down.serviceDownVideo");
			pauseIntent.putExtra("cmd", 2);
			activity.sendBroadcast(pauseIntent);
			DialogHelper.getInstance();
			DialogHelper.showChoice(activity, text, type);
		} else if (cmd == 101) {
			// The cast throws ClassCastException if the song extra is another Serializable type; a
			// null value passes through.
			SongEntity item = (SongEntity) intent
					.getSerializableExtra("song");
			Intent pauseIntent = new Intent();
			pauseIntent
					.setAction("com.drabedex.android.songsEnglish.down.serviceDownVideo");
			pauseIntent.putExtra("cmd", 2);
			activity.sendBroadcast(pauseIntent);
			DialogHelper.getInstance();
			DialogHelper.showDownloadChoice(activity, text, type, item);
		}
	}

}
