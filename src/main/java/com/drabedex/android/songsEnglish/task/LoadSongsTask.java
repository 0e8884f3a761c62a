package com.drabedex.android.songsEnglish.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.drabedex.android.songsEnglish.client.SongClient;
import com.drabedex.android.songsEnglish.parser.ResponseParser;
import com.drabedex.android.songsEnglish.response.SongResponse;

/**
 * 加载应用推荐列表；结束时以 1（有内容）或 0（失败或为空）回调 onTaskResult。
 */
public class LoadSongsTask extends AsyncTask<Void, Void, Integer> {
	static final String APPS_URL = "http://api.songs.example/api/apps";

	Context context;
	TaskCallback callback;
	int taskId;
	boolean showProgress;
	ProgressDialog progressDialog;
	SongResponse result;

	public LoadSongsTask(Context context, TaskCallback callback, int taskId) {
		this.context = context;
		this.callback = callback;
		this.taskId = taskId;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public SongResponse getResult() {
		return result;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在加载中...");
			progressDialog.show();
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try {
			SongClient client = new SongClient(APPS_URL, "com.bao.song", "com.bao.song", context, true);
			result = client.execute(new ResponseParser());
			if (result != null && result.getContents() != null && result.getContents().size() > 0) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	protected void onPostExecute(Integer status) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		callback.onTaskResult(taskId, status);
	}
}
