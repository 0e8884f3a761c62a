/*
 * Service that fetches the song catalogue and stores it in the local database. Each start runs a
 * SongDataThread, which parses the response and calls handleResponse. If the stored pc_version
 * matches the one received, nothing is rewritten; otherwise saveSongsToDb replaces every category,
 * song and version row. The outcome reaches SongDataHandler as message 1 (failure), 2 (unchanged)
 * or 3 (saved).
 */
package com.drabedex.android.songsEnglish.down;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.ads.PreferenceStore;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.AgeEntity;
import com.drabedex.android.songsEnglish.domain.ClientVersion;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;
import com.drabedex.android.songsEnglish.response.SongResponse;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 数据获取
 */
public class ServiceSongData extends Service {
	/**
	 * Set by the worker thread, so repeated starts of the same instance run at most one fetch.
	 */
	boolean loading;
	Handler handler = new SongDataHandler(this);

	public void startDataThread() {
		new SongDataThread(this).start();
	}

	void saveDataState(int what) {
		DownloadStorageUtils.saveSettingForKey(ServiceSongData.this, what, "main_data");
	}

	void handleResponse(SongResponse response) {
		ClientVersion cv = response.getApp();
		List<AgeEntity> list = response.getContents();
		FinalDb db = DatabaseProvider.getDatabase(this);
		// An empty version table means nothing is stored yet, so the catalogue is saved.
		List<ClientVersion> listVersion = db.findAllByWhere(ClientVersion.class, "");
		if (listVersion.size() > 0) {
			System.out.println(listVersion.get(0).getPc_version() + "======版本======" + cv.getPc_version());
			if (listVersion.get(0).getPc_version().equals(cv.getPc_version())) {
				handler.sendEmptyMessage(2);
			} else {
				saveSongsToDb(db, cv, list);
			}
		} else {
			saveSongsToDb(db, cv, list);
		}
	}

	void saveSongsToDb(FinalDb db, ClientVersion cv, List<AgeEntity> list) {
		long testStart = System.currentTimeMillis();
		int ageCount = list.size();
		List<AgeEntity> ageEntityList = new ArrayList<>();
		List<SongEntity> songEntityList = new ArrayList<>();
		// Old category and song rows are deleted first, so the tables hold only the latest
		// response.
		db.deleteByWhere(AgeEntity.class,"");
		db.deleteByWhere(SongEntity.class,"");
		for (int i = 0; i < ageCount; i++) {
			AgeEntity age = list.get(i);
			String catname = "";
			List<SongEntity> songList = age.getCat_contents();
			int catid = age.getCatid();
			int songCount = songList.size();
			// Category 334 supplies its ads string under "banner"; it is saved as a category only
			// if it also has songs.
			if (catid == 334) {// 横幅广告
				LogUtil.log("===WelcomeActivity===banner===" + age.getAds());
				PreferenceStore.getInstance(ServiceSongData.this).putString(
						"banner", age.getAds());
			}
			// Only categories with songs are saved: catids 661 and 662 get state 2, 663 gets 3 and
			// all others 0, and their songs get the same state and the category name.
			if (songCount > 0) {// 分类专辑
				if (catid == 661 || catid == 662) {
					age.setStates(2);
				} else if (catid == 663) {
					age.setStates(3);
				} else {
					age.setStates(0);
				}
				ageEntityList.add(age);
				catname = age.getCatname();
			}

			for (SongEntity song : songList) {// 专辑中的歌曲
				if (song != null) {
					if (catid == 661 || catid == 662) {
						song.setStates(2);
					} else if (catid == 663) {
						song.setStates(3);
					} else {
						song.setStates(0);
					}
					song.setCatName(catname);
					songEntityList.add(song);
				}
			}
		}
		for (AgeEntity age : ageEntityList) db.save(age);
		for (SongEntity song : songEntityList) db.save(song);
		// The version row is replaced only after all rows are saved, so if saving throws the old
		// version stays, and the next run sees a mismatch and saves again.
		db.deleteByWhere(ClientVersion.class, "");
		db.save(cv);
		handler.sendEmptyMessage(3);
		long testEnd = System.currentTimeMillis();
		System.out.println("===========****2*项目复制，用时" + (testEnd - testStart) + "ms*****");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startDataThread();
		return super.onStartCommand(intent, flags, startId);
	}
}
