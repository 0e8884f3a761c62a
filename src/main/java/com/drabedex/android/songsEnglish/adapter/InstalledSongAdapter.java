/*
 * Shows SongEntity items as rows with a thumbnail, title, category name and an installed label.
 * Rows are reused through an InstalledSongHolder stored in the row tag. Pictures load through a
 * FinalBitmap configured with a fading placeholder image.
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
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

public class InstalledSongAdapter extends BaseAdapter {
	public List<SongEntity> songs;
	private Context context;
	FinalBitmap imageLoader;
	FinalDb dbHelper;

	/**
	 * The list is kept by reference and not copied, so a caller that changes it must call
	 * notifyDataSetChanged before the list view sees the change.
	 */
	public InstalledSongAdapter(Context context, List<SongEntity> songs) {
		this.songs = songs;
		this.context = context;
		imageLoader = FinalBitmap.create(context);
		imageLoader.configLoadingImage(R.drawable.loading_image_fade);
		dbHelper = DatabaseProvider
				.getDatabase(this.context);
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
		InstalledSongHolder holder;
		if (convertView == null) {
			holder = new InstalledSongHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_installed_song, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.installedStatus = (TextView) convertView
					.findViewById(R.id.download_status_text);
			holder.category = (TextView) convertView
					.findViewById(R.id.category);
			convertView.setTag(holder);
		} else {
			holder = (InstalledSongHolder) convertView.getTag();
		}

		SongEntity song = songs.get(position);
		// The picture is requested again on every bind, so a recycled ImageView is pointed at the
		// current song's image.
		imageLoader.display(holder.image, song.getPic_s());
		holder.title.setText(song.getTitle());
		holder.category.setText(song.getCatName());
		// Category id 0 gets an empty label and any other id gets the installed text; setting the
		// label both ways keeps a recycled row from showing the previous song's label.
		if (song.getCatid() == 0) {
			holder.installedStatus.setText("");
		} else {
			holder.installedStatus.setText("已安装");
		}
		return convertView;
	}

}
