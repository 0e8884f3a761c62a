/*
 * Fragment listing songs built from play records, with row selection in edit mode. onCreateView
 * inflates the layout, then onActivityCreated finds the ListView, opens the database, loads songs
 * and attaches the adapter and click listener. onResume posts a DelayedRefreshRunnable, and
 * refreshSelection relies on initList having already created the adapter.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.adapter.SelectableSongAdapter;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.util.ArrayList;
import java.util.List;

public class DownloadedFragment extends Fragment{
	Context context;
	ListView listView;
	SelectableSongAdapter adapter;
	public List<SongEntity>songs;
	View rootView;
	net.tsz.afinal.FinalDb db;
	
	/**
	 * Set from outside through setEditMode; changing it shows no effect until refreshSelection
	 * next runs.
	 */
	boolean editMode = false;
	
	//初始化
	void initViews() {
		listView =(ListView)rootView.findViewById(R.id.listView);
	}
	
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
	
	//初始化数据
	void initData()  {
		db=DatabaseProvider.getDatabase(getActivity());
		songs = new ArrayList<SongEntity>();
		initList();
	}
	
	public void initList() {
		loadSongs();
		//设置数据显示
		adapter = new SelectableSongAdapter(context, songs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DownloadedItemClickListener( this));
	}
	
	public void refreshSelection() {
		loadSongs();
		//编辑模式下保留每项的选中状态并显示选择框
		if(editMode){
			for(int i=0;i<adapter.getCount();i++){
				String id = adapter.songs.get(i).getPlayurl();
				boolean isSelected = false;
				if(adapter.selectedMap.containsKey(id)){
					isSelected = adapter.selectedMap.get(id);
					if(isSelected==false){
						isSelected = false;
						adapter.selectedMap.put(id, isSelected);
					}else{
						isSelected = true;
						adapter.selectedMap.put(id, isSelected);
					}
				}else{
					isSelected = false;
					adapter.selectedMap.put(id, isSelected);
				}
				adapter.visibleMap.put(id, true);
			}
		}
		
		adapter.notifyDataSetChanged();
	}
	
	//加载列表数据
	void loadSongs()
	{
		List<SongEntity>list=new ArrayList<SongEntity>();
		// These play records, newest id first, set the list order.
		List<PlayEntity>playlist=db.findAllByWhere(PlayEntity.class, " playtype = 2  and states = 0 ", " id desc");
		if(playlist.size()>0){
			for (PlayEntity playEntity : playlist) {
				List<SongEntity>songlist=db.findAllByWhere(SongEntity.class, " states = 0 and conid = "+playEntity.getConid());
				if(songlist!=null){
					try {
						// Only the first matching song is used; an empty result throws
						// IndexOutOfBoundsException, and the empty catch skips that record.
						SongEntity entity=songlist.get(0);
						boolean isrepeat=false;
						if(list.size()>0){
							for(SongEntity listentity:list){
								// The first record wins: for conids 7 then 5 with playurls "
								// a.mp3" and "a.mp3", only the song for 7 is kept.
								if(listentity.getPlayurl().trim().equals(entity.getPlayurl().trim())){
									isrepeat=true;
									break;
								}
							}
							if(isrepeat==false){
								list.add(entity);
							}
						}else{
							list.add(entity);
						}
						
					} catch (Exception e) {
					}
				}
				
			}
		}
		// songs is refilled in place rather than replaced, so every holder of this reference sees
		// the new contents.
		songs.clear();
		songs.addAll(list);
	}
	
	public SelectableSongAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context=getActivity();
		initViews();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.download_more_layout, null);
		context=getActivity();
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Handler handler = new Handler();
		// The Handler uses the calling thread's looper, so the check runs on the main thread about
		// 100 ms later.
		handler.postDelayed(new DelayedRefreshRunnable(this), 100);
	}
}
