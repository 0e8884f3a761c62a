package com.drabedex.android.songsEnglish.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：下载时显示进度，完成后交给系统安装，再回调结果（1成功，0失败）
 */
public class BackgroundTask extends AsyncTask<String, Integer, Integer> {

	Context context;
	TaskCallback callback;
	int taskId;
	ProgressDialog progressDialog;
	String fileName;

	public BackgroundTask(Context context, TaskCallback callback, int taskId) {
		this.context = context;
		this.callback = callback;
		this.taskId = taskId;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载新版本...");
		progressDialog.setCancelable(false);
		progressDialog.setMax(100);
		progressDialog.show();
	}

	@Override
	protected Integer doInBackground(String... params) {
		fileName = DownloadStorageUtils.getFileNameFromUrl(params[0]);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(DownloadStorageUtils.getExternalStoragePath() + "/" + fileName);
			try {
				byte[] buffer = new byte[8192];
				int count = 0;
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					count += len;
					if (total > 0) {
						publishProgress((int) (count * 100L / total));
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return 1;
		} catch (Exception e) {
			LogUtil.log("====BackgroundTask==下载失败==" + e);
			return 0;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressDialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Integer result) {
		progressDialog.dismiss();
		if (result == 1) {
			DownloadStorageUtils.installApk(context, fileName);
		}
		callback.onTaskResult(taskId, result);
	}
}
