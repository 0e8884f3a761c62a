/*
 * Recommended-apps list backed by SongEntity rows with states 1. Creation wires an adapter over
 * the shared songs list and starts a background load with task id 2. The load's result replaces
 * the stored rows, and refreshSongs then reloads them, marks each as installed or not, sorts and
 * redraws. onResume also calls refreshSongs, so stored rows show before the load finishes and
 * install flags update when the screen returns.
 */
package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.adapter.InstalledSongAdapter;
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.AgeEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.task.LoadSongsTask;
import com.drabedex.android.songsEnglish.task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class MyAppActivity extends BaseActivity implements TaskCallback{
	
	ImageView backButton;
	TextView titleView;
	ListView listView;
	List<SongEntity> songs;
	Context context;
	InstalledSongAdapter adapter;
	net.tsz.afinal.FinalDb db;
	/**
	 * Overwritten with the running package's name in initData; used to leave this app out of the
	 * saved list.
	 */
	String packageName = "com.drabedex.android.songsEnglish";
	LoadSongsTask loadTask;
	
	private void loadRecommendations(){
		loadTask = new LoadSongsTask(this, this, 2);
		loadTask.setShowProgress(true);
		loadTask.execute();
	}
	
	@Override
	protected void initViews() {
		backButton = (ImageView)findViewById(R.id.back_button);
		titleView = (TextView)findViewById(R.id.title_view);
		listView = (ListView) findViewById(R.id.main_list_view);
	}
	
	/**
	 * catid is reused as an installed flag: 1 when the package named by pic_b is installed, 0
	 * otherwise. type 1 adds a toast when nothing is stored; type 0 stays silent.
	 */
	void refreshSongs(int type){
		songs.clear();
		List<SongEntity> tempSongs = db.findAllByWhere(SongEntity.class, "states = 1", "star desc");
		if (tempSongs != null && tempSongs.size() > 0) {
			for (SongEntity entity : tempSongs) {
				if (entity != null) {
					if (DownloadStorageUtils.isPackageInstalled(context, entity.getPic_b())) {
						entity.setCatid(1);
					}else {
						entity.setCatid(0);
					}
				}
			}
			songs.addAll(tempSongs);
			DownloadStorageUtils.sortSongs(songs);
			adapter.notifyDataSetChanged();
		}else {
			adapter.notifyDataSetChanged();
			if (type==1) {
				Toast.makeText(context, "没有相关信息", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onTaskResult(int taskId, int result) {
		switch (taskId) {
		case 2:
			if (result==1) {
				List<SongEntity> dataSongs = ((AgeEntity) loadTask.getResult().getContents().get(0)).getCat_contents();
				if (dataSongs != null && dataSongs.size() > 0) {
						// Old rows are deleted only once a non-empty result has arrived, so a
						// failed or empty load keeps the previous list.
						db.deleteByWhere(SongEntity.class, "states = 1");
						List<SongEntity> mySongs = new ArrayList<SongEntity>();
						for (SongEntity entity : dataSongs) {
							if (entity != null) {
								if (!entity.getPic_b().equals(packageName)) {
									entity.setStates(1);
									mySongs.add(entity);
								}
							}
						}
						for (SongEntity song : mySongs) db.save(song);
						refreshSongs(0);
				}else {
					Toast.makeText(context, "没有相关信息", Toast.LENGTH_SHORT).show();
				}
			}else {
				refreshSongs(1);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("应用推荐");

		packageName = this.getPackageName();
		
		db = DatabaseProvider.getDatabase(context);
		
		songs = new ArrayList<SongEntity>();
		adapter = new InstalledSongAdapter(context, songs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppItemClickListener(this));
		
		//加载数据
		loadRecommendations();
	}
	
	@Override
	protected void initListeners() {
		backButton.setOnClickListener(new AppBackClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myapp);
		context = this;
		initViews();
		initData();
		initListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshSongs(0);
	}

}
