package com.drabedex.android.songsEnglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.util.List;

/**
 * 收藏和最近播放的列表：这里 catid 是下载标记（1 已下载），所以分类名取 catName。
 */
public class SongListAdapter2 extends SongListAdapter {

	public SongListAdapter2(Context context, List<SongEntity> songs) {
		super(context, songs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		SongListHolder holder = (SongListHolder) convertView.getTag();
		SongEntity song = songs.get(position);
		holder.category.setText(song.getCatName());
		holder.status.setText(song.getCatid() == 1 ? "已下载" : "");
		return convertView;
	}

}
