package com.drabedex.android.songsEnglish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.view.DonutProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

/**
 * 下载中的歌曲：playtype 4 显示进度，5 显示"等待中..."；编辑时 visibleMap 显示选择框，
 * checkedMap 记录选中（都以 playurl 为键），selectedSongs 随绑定同步。
 */
public class SongDownloadAdapter extends BaseAdapter {

	public List<SongEntity> songs;
	private Context context;

	public List<SongEntity> selectedSongs;
	public HashMap<String, Boolean> checkedMap;
	public HashMap<String, Boolean> visibleMap;
	FinalBitmap imageLoader;
	FinalDb dbHelper;

	public SongDownloadAdapter(Context context, List<SongEntity> songs) {
		this.songs = songs;
		this.context = context;
		imageLoader = FinalBitmap.create(context);
		imageLoader.configLoadingImage(R.drawable.loading_image_fade);
		dbHelper = DatabaseProvider.getDatabase(context);
		selectedSongs = new ArrayList<SongEntity>();
		checkedMap = new HashMap<String, Boolean>();
		visibleMap = new HashMap<String, Boolean>();
	}

	@Override
	public int getCount() {
		return this.songs.size();
	}

	@Override
	public Object getItem(int position) {
		return this.songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SongDownloadHolder holder;
		if (convertView == null) {
			holder = new SongDownloadHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_song_download, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.progress = (DonutProgress) convertView.findViewById(R.id.download_progress);
			holder.statusText = (TextView) convertView.findViewById(R.id.download_status_text);
			holder.checkLayout = convertView.findViewById(R.id.rl_checked);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (SongDownloadHolder) convertView.getTag();
		}

		SongEntity song = songs.get(position);
		holder.title.setText(song.getTitle());
		imageLoader.display(holder.image, song.getPic_s());

		List<PlayEntity> inProgress = dbHelper.findAllByWhere(PlayEntity.class,
				"conid=" + song.getConid() + " and playtype = 4");
		if (inProgress.size() > 0) {
			holder.progress.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.GONE);
		} else {
			holder.progress.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setText("等待中...");
		}

		String playUrl = song.getPlayurl();
		if (!checkedMap.containsKey(playUrl)) {
			checkedMap.put(playUrl, false);
		}
		holder.checkLayout.setVisibility(Boolean.TRUE.equals(visibleMap.get(playUrl)) ? View.VISIBLE : View.GONE);
		if (checkedMap.get(playUrl)) {
			holder.checkIcon.setBackgroundResource(R.drawable.btn_check_on);
			if (!selectedSongs.contains(song))
				selectedSongs.add(song);
		} else {
			holder.checkIcon.setBackgroundResource(R.drawable.btn_check_off);
			selectedSongs.remove(song);
		}
		return convertView;
	}

}
