/*
 * Shows song pictures as a list of thumbnails, painting the row at selectedPosition in the hover
 * color and every other row in the normal color. Rows are reused through a ThumbnailHolder kept in
 * the row tag.
 */
package com.drabedex.android.songsEnglish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ThumbnailAdapter extends BaseAdapter {
	int selectedPosition = 0;
	private Context context;

	public ThumbnailAdapter(Context context, List<SongEntity> songs) {
		this.songs = songs;
		this.context = context;
		imageLoader = FinalBitmap.create(context);
		imageLoader.configLoadingImage(R.drawable.loading_image_fade);
	}

	/**
	 * This only stores the index, so the caller must call notifyDataSetChanged for the highlight
	 * to move; until then position 0 stays highlighted.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	FinalBitmap imageLoader;

	private List<SongEntity> songs;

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
		ThumbnailHolder holder;
		if (convertView == null) {
			holder = new ThumbnailHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_thumbnail, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ThumbnailHolder) convertView.getTag();
		}

		SongEntity song = songs.get(position);
		imageLoader.display(holder.image, song.getPic_s());
		// Both branches set the background, so a recycled row drops a highlight it had before.
		if (position == selectedPosition) {
			convertView.setBackgroundResource(R.color.thumbnail_hover);
		} else {
			convertView.setBackgroundResource(R.color.thumbnail);
		}
		return convertView;
	}
}
