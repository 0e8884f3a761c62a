/*
 * Background service that downloads queued songs one at a time. onCreate opens the database,
 * registers the command receiver and starts the poll thread. The poll thread posts to
 * DownloadHandler, whose downloadNext picks the oldest playtype 4 entry, or else the oldest
 * playtype 5 entry. queueSong then checks for an existing copy, the network and storage before
 * starting a transfer that DownloadCallback reports on. The package-private flags are shared by
 * the poll thread, handler, callback and receiver: downloading stops polling, and busy blocks a
 * second queueSong.
 */
package com.drabedex.android.songsEnglish.down;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.AgeEntity;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;
import com.drabedex.android.songsEnglish.net.NetworkUtil;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;

/**
 * 媒体下载
 */
public class ServiceDownVideo extends Service {
	String tag = ServiceDownVideo.class.getSimpleName();
	CommandReceiver commandReceiver;
	FinalHttp http;
	/**
	 * Handle of the current transfer; the receiver's cancel command stops the download through it.
	 */
	net.tsz.afinal.http.HttpHandler<File> downloadHandler;
	FinalDb db = null;
	int progress;
	/**
	 * Counts failed start attempts; DownloadHandler uses it to throttle its toasts.
	 */
	int tipCount;
	/**
	 * Set by command 1; downloadNext starts nothing until it is non-null.
	 */
	AgeEntity age;
	boolean running;
	boolean downloading;
	boolean busy;
	Handler handler = new DownloadHandler(this);
	/**
	 * Linear scan by conid with no early exit, so the last match wins; when nothing matches the
	 * result is 0, the same as for the first element.
	 */
	private int indexOfSong(AgeEntity ageEntity, SongEntity songEntity){
		int size = ageEntity.getCat_contents().size();
		int index = 0 ;
		for(int i = 0; i < size; i++){
			if(ageEntity.getCat_contents().get(i).getConid() == songEntity.getConid()){
				index = i;
			}
		}
		return index;
	}
	/**
	 * 下载歌曲
	 */
	public void queueSong(SongEntity song, int position) {
		downloadHandler=null;
		
		// The song counts as present when any playtype 2 entry points at a song row with the same
		// trimmed playurl; then its playtype 4 and 5 entries are removed and the flags cleared
		// instead of downloading.
		List<PlayEntity> downloadedPlays = db.findAllByWhere(PlayEntity.class, " playtype = 2 ");
		boolean songExists = false;
		if (downloadedPlays.size() > 0) {
			for (PlayEntity tempPlayEntity : downloadedPlays) {
				List<SongEntity> tempPlaySongs = db.findAllByWhere(SongEntity.class,
						"conid = " + tempPlayEntity.getConid());
				SongEntity tempPlaySongEntity = tempPlaySongs.size() > 0 ? tempPlaySongs.get(0) : null;
				if (tempPlaySongEntity != null) {
					if (tempPlaySongEntity.getPlayurl().trim().equals(song.getPlayurl().trim())) {
						songExists = true;
						break;
					}
				}
			}
			if (songExists) {
				System.out.println("======已经存在=====");
				// 删除播放列队
				db.deleteByWhere(PlayEntity.class,
						"conid=" + song.getConid()+" and playtype = 4");
				db.deleteByWhere(PlayEntity.class,
						"conid=" + song.getConid()+" and playtype = 5");
				downloading = false;
				busy = false;
				return;
			}
		}
		// 检查network status
		if (!NetworkUtil.isNetworkAvailable(ServiceDownVideo.this)) {
			handler.sendEmptyMessage(1);
		} else if (DownloadStorageUtils.isDownloadListEnabled(ServiceDownVideo.this)
				&& !NetworkUtil.isWifiConnected(ServiceDownVideo.this)) {
			LogUtil.log("======aaaaaaaa====================");
			Message msg = new Message();
			msg.what = 2;
			msg.obj = song;
			handler.sendMessage(msg);
		} else if (!isStorageMounted()) {
			// 检查设备存储空间是否已存在挂在
			handler.sendEmptyMessage(3);
		} else if (!DownloadStorageUtils.hasEnoughStorage(getApplicationContext())) {
			// 检查设备存贮空间是否足够
			handler.sendEmptyMessage(4);
		}
		/************************** 下载 ***********************/
		else {
			final String url = song.getPlayurl();
			String	localPath = DownloadStorageUtils.buildLocalSongPath(song,
					getApplicationContext());
			LogUtil.log("===apkPath2=="+localPath);
			startDownload(url, localPath, song,position);
		}

	}

	synchronized void startDownload(String url, String filename, SongEntity song,int position) {
		// An empty URL or path clears both flags and starts nothing.
		if (url.length() == 0 || filename.length()==0) {
			downloading = false;
			busy = false;
			return;
		}
		// The true argument is FinalHttp's resume flag, so a partial file at the path is
		// continued.
		downloadHandler=http.download(url, filename, true, new DownloadCallback(this, song, position));
	}

	void downloadNext() {

		// playtype 4 entries take priority over playtype 5, and within each type the lowest id
		// comes first.
		List<PlayEntity> hotPlayList = db.findAllByWhere(PlayEntity.class,
				" playtype = 4 ", " id asc");
		if (hotPlayList != null && hotPlayList.size() > 0) {
			List<SongEntity> checkPlaySongEntityList = db.findAllByWhere(SongEntity.class,
					" conid = " + hotPlayList.get(0).getConid());
			if (checkPlaySongEntityList != null
					&& checkPlaySongEntityList.size() > 0) {
				SongEntity songEntity = checkPlaySongEntityList.get(0);

				if (age != null) {
					LogUtil.log("====kkk====="+songEntity.getTitle());
					// downloading is set even when busy skips the call below, so polling pauses
					// until a callback or handler clears it.
					downloading = true;
					if (songEntity != null && !busy) {
						 int position = indexOfSong(age,songEntity);
						busy = true;
						queueSong(songEntity, position);
					}
				}
			}
		} else {
			List<PlayEntity> playList = db.findAllByWhere(PlayEntity.class,
					" playtype = 5", " id asc");
			if (playList != null && playList.size() > 0) {
				List<SongEntity> checkPlaySongEntityList = db.findAllByWhere(SongEntity.class,
						" conid = " + playList.get(0).getConid());
				if (checkPlaySongEntityList != null
						&& checkPlaySongEntityList.size() > 0) {
					SongEntity songEntity = checkPlaySongEntityList.get(0);

					if (age != null) {
						LogUtil.log("====kkk111====="+songEntity.getTitle());
						downloading = true;
						if (songEntity != null && !busy) {
							int position = indexOfSong(age,songEntity);
							busy = true;
							queueSong(songEntity, position);
						}
					}
				}
			}
		}

	}

	public void startPolling() {
		new PollThread(this).start();
	}

	public boolean isStorageMounted() {
		String status = Environment.getExternalStorageState();
		// Only the fully mounted state counts; a read-only mount returns false.
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			return true; // 挂在
		}
		return false; // 未挂载
	}



	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 创建该服务的时候调用
	 */
	@Override
	public void onCreate() {
		db = DatabaseProvider.getDatabase(this);
		running = true;
		super.onCreate();
		commandReceiver = new CommandReceiver(this);
		http = new FinalHttp();
		IntentFilter intf = new IntentFilter();
		intf.addAction("com.drabedex.android.songsEnglish.down.serviceDownVideo");
		// With the permission argument, only broadcasts from senders holding that permission reach
		// the receiver.
		registerReceiver(commandReceiver, intf, "com.drabedex.android.songsEnglish.permission.COMMAND", null);
		// Polling starts last, after db and http are set, because downloadNext and startDownload
		// use them.
		startPolling();
	}

	/**
	 * 销毁该服务的时候调用的
	 */
	@Override
	public void onDestroy() {
		// Clearing running ends the poll loop after its current sleep.
		running = false;
		unregisterReceiver(commandReceiver);
		super.onDestroy();
	}

	/**
	 * 开始某个服务的时候调用
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
}
