/*
 * Holds the selection count and adapter for SongCleanupTask, which receives this listener.
 */
package com.drabedex.android.songsEnglish;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.drabedex.android.songsEnglish.adapter.SongDownloadAdapter;

/**
 * Dialog button handler that deletes the selected songs of the downloading tab.
 */
class ConfirmDeleteDownloadingListener implements DialogInterface.OnClickListener {

	final MyDownActivity activity;
	final int count;
	final SongDownloadAdapter adapter;

	ConfirmDeleteDownloadingListener(MyDownActivity activity, int count, SongDownloadAdapter adapter) {
		this.activity = activity;
		this.count = count;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Shows an indeterminate, non-cancelable progress dialog before the background task
		// starts; which button fired is not checked.
		ProgressDialog progressDialog = ProgressDialog.show(activity.context, "", "正在删除中...", true, false);
		AsyncTask<Void, Void, Void> task = new SongCleanupTask(this, progressDialog);
		task.execute(new Void[0]);
	}

}
