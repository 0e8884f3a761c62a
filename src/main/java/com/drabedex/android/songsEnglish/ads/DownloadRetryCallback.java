/*
 * Keeps a per-song counter in DownloadStorageUtils settings, keyed by the song's conid, and these
 * afinal HTTP callbacks adjust it. Each failure adds one. Each success with a nonzero counter
 * removes one and calls postHitUpdate for the same song, while a success at zero just stores zero.
 */
package com.drabedex.android.songsEnglish.ads;

import android.content.Context;

import com.drabedex.android.songsEnglish.domain.SongEntity;

import net.tsz.afinal.http.AjaxCallBack;

final class DownloadRetryCallback extends AjaxCallBack<String>{
		
		final Context context;
		final SongEntity songEntity;
		
		DownloadRetryCallback(Context context, SongEntity songEntity) {
			this.context = context;
			this.songEntity = songEntity;
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onLoading(long count, long current) {
			super.onLoading(count, current);
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			int pendingCount = DownloadStorageUtils.getIntSettingById(context, songEntity.getConid());
			// Example: a counter of 2 becomes 1 on success and one postHitUpdate call is made; at
			// 0 no call is made.
			if (pendingCount == 0) {
				DownloadStorageUtils.saveIntSettingById(context, 0, songEntity.getConid());
			} else {
				pendingCount--;
				DownloadStorageUtils.saveIntSettingById(context, pendingCount, songEntity.getConid());
				DownloadStorageUtils.postHitUpdate(context, songEntity);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Failures only count up; the request is not retried from here.
			int pendingCount = DownloadStorageUtils.getIntSettingById(context, songEntity.getConid());
			pendingCount++;
			DownloadStorageUtils.saveIntSettingById(context, pendingCount, songEntity.getConid());
		}

	}
