/*
 * Binds SongEntity items to selectable rows keyed by play URL. visibleMap decides for each URL
 * whether the check icon or the status text shows, and selectedMap decides whether the icon is
 * drawn on or off. The constructor sets both maps to false for every song, and nothing in this
 * class sets them true; they are public for outside code. selectedSongs is updated only inside
 * getView, so it follows the maps as rows are bound.
 */
package com.drabedex.android.songsEnglish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SelectableSongAdapter extends BaseAdapter {

	public List<SongEntity> songs;
	private Context context;

	/**
	 * Songs are added or removed only when their row is bound, so a song whose flag changed but
	 * whose row has not been shown since keeps its old membership.
	 */
	public List<SongEntity> selectedSongs;
	public HashMap<String, Boolean> selectedMap;
	public HashMap<String, Boolean> visibleMap;
	FinalBitmap imageLoader;

	public SelectableSongAdapter(Context context, List<SongEntity> songs) {
		this.songs = songs;
		this.context = context;
		imageLoader = FinalBitmap.create(context);
		imageLoader.configLoadingImage(R.drawable.loading_image_fade);
		selectedSongs = new ArrayList<SongEntity>();
		selectedMap = new HashMap<String, Boolean>();
		visibleMap = new HashMap<String, Boolean>();
		// Songs that share a play URL share one entry in each map, so they toggle together.
		for (int i = 0; i < getCount(); i++) {
			visibleMap.put(songs.get(i).getPlayurl(), false);
			selectedMap.put(songs.get(i).getPlayurl(), false);
		}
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
		SelectableSongHolder holder;
		if (convertView == null) {
			holder = new SelectableSongHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_selectable_song, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.status);
			holder.checkedStatus = (TextView) convertView.findViewById(R.id.download_status_text);
			holder.category = (TextView) convertView.findViewById(R.id.category);
			convertView.setTag(holder);
		} else {
			holder = (SelectableSongHolder) convertView.getTag();
		}

		SongEntity song = songs.get(position);
		holder.title.setText(song.getTitle());
		imageLoader.display(holder.image, song.getPic_s());
		holder.category.setText(song.getCatName());

		String playUrl = song.getPlayurl();
		// A URL missing from the map, such as one for a song added after construction, leaves both
		// views as the recycled row had them.
		if (visibleMap.containsKey(playUrl)) {
			if (!visibleMap.get(playUrl)) {
				holder.checkedStatus.setVisibility(View.VISIBLE);
				holder.checkIcon.setVisibility(View.GONE);
			} else {
				holder.checkedStatus.setVisibility(View.GONE);
				holder.checkIcon.setVisibility(View.VISIBLE);
			}
		}

		if (selectedMap.containsKey(playUrl)) {
			if (!selectedMap.get(playUrl)) {
				holder.checkIcon.setBackgroundResource(R.drawable.btn_check_off);
				// remove depends on SongEntity.equals to find the song in selectedSongs.
				selectedSongs.remove(song);
			} else {
				holder.checkIcon.setBackgroundResource(R.drawable.btn_check_on);
				if (!selectedSongs.contains(song))
					selectedSongs.add(song);
			}
		}

		return convertView;
	}

}
