package com.drabedex.android.songsEnglish.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import net.tsz.afinal.FinalDb;

/**
 * 2G/3G/4G网络提示框：type 0 是下载（ISLisDown），type 1 是播放（IS3G）。
 * 确定后关闭对应设置；列表的提示先用 cmd 2 暂停了下载队列，确定后用 cmd 3 继续，取消则保持暂停。
 */
public class DialogHelper {
	private static DialogHelper instance;

	public static DialogHelper getInstance() {
		if (instance == null)
			instance = new DialogHelper();
		return instance;
	}

	public static void showChoice(Activity activity, String text, int type) {
		showDownloadChoice(activity, text, type, null);
	}

	public static void showDownloadChoice(Activity activity, String text, int type, SongEntity song) {
		show(activity, text, new ChoiceListener(activity, type, song, true));
	}

	/**
	 * 播放器内的提示：确定后关闭 IS3G，不涉及下载队列。
	 */
	public static void showMessage(Activity activity, String text) {
		show(activity, text, new ChoiceListener(activity, 1, null, false));
	}

	static void show(Activity activity, String text, ChoiceListener listener) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(text)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, listener)
				.setCancelable(true).create().show();
	}

	static class ChoiceListener implements DialogInterface.OnClickListener {
		final Activity activity;
		final int type;
		final SongEntity song;
		final boolean resumeQueue;

		ChoiceListener(Activity activity, int type, SongEntity song, boolean resumeQueue) {
			this.activity = activity;
			this.type = type;
			this.song = song;
			this.resumeQueue = resumeQueue;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (type == 0) {
				DownloadStorageUtils.disableDownloadList(activity);
				// 从列表点的下载还没进队列，这里补上（没有在下载的为4，否则5）
				FinalDb db = DatabaseProvider.getDatabase(activity);
				if (song != null && !DownloadStorageUtils.isSongInSpecialList(db, song)) {
					PlayEntity pl = new PlayEntity();
					pl.setCatid(song.getCatid());
					pl.setConid(song.getConid());
					pl.setPlaytype(db.findAllByWhere(PlayEntity.class, " playtype = 4 ").size() > 0 ? 5 : 4);
					pl.setStates(song.getStates());
					db.save(pl);
				}
			} else {
				DownloadStorageUtils.disable3G(activity);
			}
			if (resumeQueue) {
				Intent intent = new Intent();
				intent.setAction("com.drabedex.android.songsEnglish.down.serviceDownVideo");
				intent.putExtra("cmd", 3);
				activity.sendBroadcast(intent);
			}
		}
	}
}
