/*
 * Shows the main song list with a download control on each row, whose state comes from PlayEntity
 * rows in the FinalDb: playtype 2 shows the downloaded text, 4 the DonutProgress ring, 5 the
 * waiting text, and none the tappable status icon. Each bind attaches a DownloadClickListener to
 * that icon and stores the song and the row's views as tags on it. The listener reports problems
 * through the DownloadHandler in handler. It also writes the shared downloading, progressView and
 * progress fields when it starts a download.
 */
package com.drabedex.android.songsEnglish.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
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
import com.drabedex.android.songsEnglish.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

public class SongAdapter extends BaseAdapter {
	/**
	 * One holder field is reused across getView calls, so it refers to whichever row was bound
	 * last.
	 */
	SongViewHolder holder = null;
	private List<SongEntity> songs = new ArrayList<SongEntity>();
	Context context;
	private LayoutInflater inflater;
	List<View> views = new ArrayList<View>();
	FinalDb dbHelper;
	FinalBitmap imageLoader;
	 /**
	  * DownloadClickListener sets these to the ring of the row whose download it started, with
	  * progress as that ring's value.
	  */
	 DonutProgress progressView;
	 boolean downloading;
	 int progress;
		/**
		 * The handler is created during field initialisation, so it binds to the looper of the
		 * thread that constructs the adapter.
		 */
		@SuppressLint("HandlerLeak")
		public Handler handler = new DownloadHandler(this);
	public SongAdapter(Context context, List<SongEntity> songs) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.songs = songs;
		imageLoader = FinalBitmap.create(context);
		imageLoader.configLoadingImage(R.drawable.loading_image_fade);
		dbHelper = DatabaseProvider
				.getDatabase(this.context);
		// 是否有一个歌曲在下载
		List<PlayEntity> playings = dbHelper.findAllByWhere(
				PlayEntity.class, " playtype = 4" );
		// downloading starts true only if a playtype 4 row already exists; otherwise it keeps the
		// default false.
		if (playings.size()>0) {
			downloading = true;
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
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_song_list, null);
			holder = new SongViewHolder();
			holder.image = (RoundImageView) convertView
					.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.progress = (DonutProgress) convertView
					.findViewById(R.id.download_progress);
			holder.progress.setProgress(0);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.download_status_text);
			holder.catName = (TextView) convertView.findViewById(R.id.category);
			holder.status = (ImageView) convertView.findViewById(R.id.status);

			convertView.setTag(holder);
		} else {
			// 已经见过，只需重用
			holder = (SongViewHolder) convertView.getTag();
		}
		
		SongEntity song = songs.get(position);
		
		
		if (song != null) {
			imageLoader.display(holder.image, song.getPic_s());
			
			List<PlayEntity> downloadeds = dbHelper.findAllByWhere(PlayEntity.class,
					"conid=" + song.getConid() + " and playtype = 2");
			List<PlayEntity> inProgress = dbHelper.findAllByWhere(PlayEntity.class,
					"conid=" + song.getConid() + " and playtype = 4");
			List<PlayEntity> waiting = dbHelper.findAllByWhere(PlayEntity.class,
					"conid=" + song.getConid() + " and playtype = 5");
			// States are tested in priority order, 2 before 4 before 5; for example, a song with
			// both 4 and 5 rows shows the ring. Every branch sets all three views so a recycled
			// row loses its old state.
			if (downloadeds.size() > 0) {
				holder.status.setVisibility(View.GONE);
				holder.progress.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("已下载");
			} else if (inProgress.size() > 0) {
				holder.status.setVisibility(View.GONE);
				holder.progress.setVisibility(View.VISIBLE);
				holder.statusText.setVisibility(View.GONE);
				
			} else if (waiting.size() > 0) {
				holder.status.setVisibility(View.GONE);
				holder.progress.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("等待中...");
			} else {
				// With no row for this conid, the song still counts as downloaded when another
				// song with the same play URL and states 0 has a playtype 2 row.
				boolean downloaded = false;
				String playUrl = song.getPlayurl();
				// quotes are doubled so the URL stays inside the SQL literal
				String quotedUrl = playUrl == null ? null : playUrl.replace("'", "''");
				// For a URL of it's, the literal becomes 'it''s', which SQL reads back as it's; a
				// null URL gives the text null inside the quotes.
				List<SongEntity> songEntities = dbHelper.findAllByWhere(
						SongEntity.class, "playurl='"+quotedUrl+"' and states = 0" );
				for (SongEntity entity : songEntities) {
					List<PlayEntity> records = dbHelper.findAllByWhere(PlayEntity.class,
							"conid=" + entity.getConid() + " and playtype = 2");
					if (records.size() > 0) {
						downloaded = true;
						break;
					}
				}
				if (downloaded) {
					holder.status.setVisibility(View.GONE);
					holder.progress.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.VISIBLE);
					holder.statusText.setText("已下载");
				} else {
					holder.status.setVisibility(View.VISIBLE);
					holder.progress.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.GONE);
				}
			}
			// The title must be non-null, since trim is called on it directly.
			holder.title.setText(song.getTitle().trim());
			holder.catName.setText(song.getCatName());
			// DownloadClickListener reads these tag ids, so an id changed here must change there
			// as well.
			holder.status.setTag(R.id.song_tag, song);
			holder.status.setTag(R.id.download_progress_tag, holder.progress);
			holder.status.setTag(R.id.download_status_tag, holder.status);
			holder.status.setTag(R.id.download_status_text_tag,
					holder.statusText);
			// A new listener is made on every bind and holds only the adapter; the song is read
			// from the tags at click time, so a recycled row never fires for the song it showed
			// before.
			holder.status.setOnClickListener(new DownloadClickListener(this));

		}
		return convertView;
	}
	

}
