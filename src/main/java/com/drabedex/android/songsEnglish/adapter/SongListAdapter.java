/*
 * Binds SongEntity items to item_main rows showing an image, a title and a category name. The name
 * is looked up by category id on every bind through DownloadStorageUtils.getCategoryName and the
 * FinalDb. Rows are reused through a SongListHolder kept in the row tag, and pictures load through
 * a FinalBitmap with a placeholder.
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
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

public class SongListAdapter extends BaseAdapter {
	public List<SongEntity> songs;
	private Context context;
	FinalBitmap imageLoader;
	FinalDb dbHelper;

	/**
	 * The list is kept by reference and not copied, so changes to it need notifyDataSetChanged to
	 * reach the list view.
	 */
	public SongListAdapter(Context context, List<SongEntity> songs) {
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
		SongListHolder holder;
		if (convertView == null) {
			holder = new SongListHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_main, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.category = (TextView) convertView.findViewById(R.id.category);
			holder.status = (TextView) convertView.findViewById(R.id.download_status_text);
			convertView.setTag(holder);
		} else {
			holder = (SongListHolder) convertView.getTag();
		}

		SongEntity song = songs.get(position);
		holder.title.setText(song.getTitle());
		// The category name comes from a database lookup by catid on each bind, rather than from
		// SongEntity.getCatName as the other song adapters do.
		holder.category.setText(DownloadStorageUtils.getCategoryName(dbHelper, song.getCatid()));
		imageLoader.display(holder.image, song.getPic_s());
		return convertView;
	}

}
