/*
 * initData, called from onCreate once context is set, decides which screen follows launch; delayed
 * steps go through handler, so the splash stays for delay ms.
 */
package com.drabedex.android.songsEnglish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.ClientVersion;
import com.drabedex.android.songsEnglish.down.ServiceDownVideo;
import com.drabedex.android.songsEnglish.down.ServiceSongData;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;
import com.drabedex.android.songsEnglish.task.TaskCallback;

import java.util.List;

/**
 * 启动页：首次运行先进入引导页；没有做过更新（my_update）时进入更新页；
 * 否则有新版本时提示更新，然后启动两个服务并进入主界面
 */
public class WelcomeActivity extends BaseActivity implements TaskCallback {

	Context context;
	String downloadUrl;
	/**
	 * 启动页停留的时间
	 */
	int delay = 2000;
	Handler handler = new Handler();

	@Override
	protected void initData() {
		// Finishing keeps the splash out of the back stack once the guide page opens.
		if (DownloadStorageUtils.getSortOrderSecondary(context) != 1) {
			startActivity(new Intent(context, WelcomePage.class));
			finish();
		} else if (DownloadStorageUtils.getIntSettingByKey(context, "my_update") != 1) {
			// 数据库第一次由更新页打开，升级才会经过它的回调
			handler.postDelayed(new WelcomeStopServicesTask(this), delay);
		} else {
			// An empty where clause fetches every stored record; only the first is compared.
			List<ClientVersion> versions = DatabaseProvider.getDatabase(context).findAllByWhere(ClientVersion.class, "");
			if (versions.size() > 0 && isNewer(versions.get(0).getPc_version())) {
				downloadUrl = versions.get(0).getPc_downurl();
				// Not cancelable, so the user must choose one of the two buttons.
				new AlertDialog.Builder(this).setTitle("发现新版本")
						.setMessage("新版本V" + versions.get(0).getPc_version() + "，是否现在更新？")
						.setCancelable(false)
						.setPositiveButton("更新", new WelcomeUpdateClickListener(this))
						.setNegativeButton("以后再说", new WelcomeDialogClickListener(this))
						.show();
			} else {
				finishWelcome();
			}
		}
	}

	/**
	 * 按点分段比较版本号（如1.10比1.9新），无法比较时不提示更新
	 */
	boolean isNewer(String version) {
		try {
			String[] a = version.split("\\.");
			String[] b = getPackageManager().getPackageInfo(getPackageName(), 0).versionName.split("\\.");
			// Missing parts count as 0: remote 1.10 against local 1.9 compares 10 > 9 and is
			// newer, while 2.0 against 2 is equal and returns false.
			for (int i = 0; i < Math.max(a.length, b.length); i++) {
				int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
				int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
				if (x != y) {
					return x > y;
				}
			}
		} catch (Exception e) {
			// Non-numeric parts or a missing versionName end up here and give no prompt.
			LogUtil.log("===WelcomeActivity===版本号无法比较===" + version);
		}
		return false;
	}

	/**
	 * 启动下载和数据两个服务，停留片刻后进入主界面
	 */
	void finishWelcome() {
		startService(new Intent(context, ServiceDownVideo.class));
		startService(new Intent(context, ServiceSongData.class));
		// The services start at once, but the main screen opens only after delay ms on the
		// handler's thread.
		handler.postDelayed(new WelcomeToMainRunnable(this), delay);
	}

	/**
	 * 新版本下载完成时已交给系统安装，启动页关闭；下载失败则照常进入
	 */
	@Override
	public void onTaskResult(int taskId, int result) {
		if (result == 1) {
			finish();
		} else {
			finishWelcome();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		context = this;
		initData();
	}
}
