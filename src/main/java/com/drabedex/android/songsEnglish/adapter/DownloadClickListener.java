/*
 * Handles a tap on a song row's download icon in SongAdapter's list. It checks the network, the
 * mobile-data setting and storage in that order, and reports the first failure as a numbered
 * message to the adapter's handler: 1 for no network, 2 with the song when a mobile-data download
 * needs confirming, 3 for too little space and 4 for no external storage. When every check passes,
 * it saves a PlayEntity row for the song: playtype 4 and the progress ring if no playtype 4 row
 * exists yet, otherwise playtype 5 and a waiting label. It reads the view tags that
 * SongAdapter.getView puts on the icon and writes the adapter's downloading, progressView and
 * progress fields.
 */
package com.drabedex.android.songsEnglish.adapter;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;
import com.drabedex.android.songsEnglish.net.NetworkUtil;
import com.drabedex.android.songsEnglish.view.DonutProgress;

import java.util.List;

class DownloadClickListener implements View.OnClickListener {
	final SongAdapter adapter;

	DownloadClickListener(SongAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The clicked view is the row's status icon, on which SongAdapter stores the song and the
		// three row views under these tag ids.
		final SongEntity song = (SongEntity) view
				.getTag(R.id.song_tag);
		if (!NetworkUtil.isNetworkAvailable(this.adapter.context))
			this.adapter.handler.sendEmptyMessage(1);
		else {
			// Only when isDownloadListEnabled is true and Wi-Fi is off does the song go to the
			// handler as message 2 instead of starting a download.
			if (DownloadStorageUtils
					.isDownloadListEnabled(this.adapter.context)
					&& (!NetworkUtil
							.isWifiConnected(this.adapter.context))) {
				LogUtil.log("======aaaaaaaaa====================");
				Message msg = new Message();
				msg.what = 2;
				msg.obj = song;
				adapter.handler.sendMessage(msg);
			} else {
				if (!DownloadStorageUtils.hasEnoughStorage(this.adapter.context))
				{
					this.adapter.handler.sendEmptyMessage(3);
				} else if (!DownloadStorageUtils.isExternalStorageAvailable()){
					this.adapter.handler.sendEmptyMessage(4);
				}
				else {
					// The downloading flag is recomputed from the database on each click, so it
					// follows the stored rows rather than whatever the adapter last held.
					List<PlayEntity> playings = this.adapter.dbHelper.findAllByWhere(
							PlayEntity.class, " playtype = 4 " );
					if (playings.size() > 0) {// 有在下载的
						this.adapter.downloading = true;
					} else {
						this.adapter.downloading = false;
					}

					// With no playtype 4 row, this song becomes the active one: the adapter keeps
					// its ring as progressView, resets it to 0, and swaps the icon for the ring.
					if (!this.adapter.downloading) {
						this.adapter.downloading = true;
						View progressView = (View) view
								.getTag(R.id.download_progress_tag);
						View statusView = (View) view
								.getTag(R.id.download_status_tag);
						View statusText = (View) view
								.getTag(R.id.download_status_text_tag);
						this.adapter.progressView = ((DonutProgress) progressView);
						this.adapter.progress = 0;
						this.adapter.progressView
								.setProgress(this.adapter.progress);

						statusView.setVisibility(View.GONE);
						progressView.setVisibility(View.VISIBLE);

						PlayEntity pl = new PlayEntity();
						pl.setCatid(song.getCatid());
						pl.setConid(song.getConid());
						pl.setPlaytype(4);
						pl.setStates(song.getStates());

						this.adapter.dbHelper.save(pl);

					} else {
						View progressView = (View) view
								.getTag(R.id.download_progress_tag);
						View statusView = (View) view
								.getTag(R.id.download_status_tag);
						View statusText = (View) view
								.getTag(R.id.download_status_text_tag);

						statusView.setVisibility(View.GONE);
						progressView.setVisibility(View.GONE);
						statusText.setVisibility(View.VISIBLE);
						((TextView) statusText).setText("等待中...");

						PlayEntity pl = new PlayEntity();
						pl.setCatid(song.getCatid());
						pl.setConid(song.getConid());
						pl.setPlaytype(5);
						pl.setStates(song.getStates());
						this.adapter.dbHelper.save(pl);
					}
				}
			}
		}
	
	}
}
