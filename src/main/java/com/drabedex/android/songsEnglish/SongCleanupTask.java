/*
 * Removes selected in-progress downloads, off the UI thread, for a
 * ConfirmDeleteDownloadingListener. For each selected song, deleteSongs settles on a path. When
 * that path is empty or remote and the song is in the special list, it broadcasts cmd 4 with the
 * song on the serviceDownVideo action. It also deletes the type 4 or 5 play records and the files
 * of every row sharing the play url, and publishes the song. onProgressUpdate then drops that song
 * from the adapter on the UI thread. A cmd 3 broadcast follows for each song that passes the path
 * test.
 */
package com.drabedex.android.songsEnglish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.util.Iterator;
import java.util.List;

class SongCleanupTask extends AsyncTask {
    final ConfirmDeleteDownloadingListener host;
    final ProgressDialog progressDialog;

    SongCleanupTask(ConfirmDeleteDownloadingListener host, ProgressDialog progressDialog) {
        this.host = host;
        this.progressDialog = progressDialog;
    }

    /**
     * Walks the first host.count entries of selectedSongs, so count must not exceed that list's
     * size or get throws. The selection is cleared in finishDelete whatever the outcome.
     */
    protected Void deleteSongs(Void... params) {
        for (int i = 0; i < this.host.count; i++) {
            SongEntity song = this.host.adapter.selectedSongs.get(i);
            // The path is replaced by the play url when it is empty or contains "http:". It is
            // also replaced when a local path exists but the song is not downloaded and is in the
            // special list. For example, a song that is not downloaded, has path "/x/a.mp4" and is
            // in the list gets its http play url, so it passes the test below.
            String path = DownloadStorageUtils.getDownloadedPath(song, this.host.activity.context);
            // A downloaded song with a non-empty local path keeps that path, so it fails the test
            // below and is skipped entirely.
            if (DownloadStorageUtils.isSongDownloaded(host.activity.db, song)) {
                if (path.length() == 0) {
                    path = song.getPlayurl();
                } else if (path.contains("http:")) {
                    path = song.getPlayurl();
                }
            } else if ((path.length() == 0) || (path.contains("http:"))) {
                path = song.getPlayurl();
            } else if (DownloadStorageUtils.isSongInSpecialList(host.activity.db, song)) {
                path = song.getPlayurl();
            }
            if ((path.length() == 0) || (path.contains("http:"))) {
                // Only songs in the special list are cancelled, deleted and removed from the
                // adapter; other songs that pass the path test only trigger the cmd 3 broadcast.
                if (DownloadStorageUtils.isSongInSpecialList(host.activity.db, song)) {
                    System.out.println("==========选择正在下载的文件======");
                    Intent intent = new Intent();
                    intent.setAction("com.drabedex.android.songsEnglish.down.serviceDownVideo");
                    intent.putExtra("cmd", 4);
                    intent.putExtra("song", song);
                    this.host.activity.sendBroadcast(intent);
                    // quotes in the url are doubled so the where clause stays intact
                    List<SongEntity> sameUrlSongs = this.host.activity.db.findAllByWhere(SongEntity.class, "playurl='" + String.valueOf(song.getPlayurl()).replace("'", "''") + "'");
                    for (Iterator<SongEntity> iterator = sameUrlSongs.iterator(); iterator.hasNext(); ) {
                        SongEntity sameUrlSong = iterator.next();
                        // Both playtype 4 and playtype 5 records are removed for each row with the
                        // same url.
                        this.host.activity.db.deleteByWhere(PlayEntity.class, " (playtype = 5 or playtype = 4) and conid = " + sameUrlSong.getConid());
                        this.host.activity.deleteSongFile(sameUrlSong);
                    }
                    // The adapter's rows change on the UI thread, in onProgressUpdate.
                    publishProgress(song);
                }
                // This broadcast goes out once for every song whose path is empty or remote,
                // whether or not it was in the special list.
                Intent intent = new Intent();
                intent.setAction("com.drabedex.android.songsEnglish.down.serviceDownVideo");
                intent.putExtra("cmd", 3);
                this.host.activity.sendBroadcast(intent);
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread through onPostExecute: clears the selection, closes the progress
     * dialog and redraws the now shorter list.
     */
    protected void finishDelete(Void result) {
        this.host.adapter.selectedSongs.clear();
        this.progressDialog.dismiss();
        this.host.adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // deleteSongs is called with an empty varargs array; it ignores its parameters.
        return deleteSongs();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // values[0] is the single song that deleteSongs passed to publishProgress.
        SongEntity song = (SongEntity) values[0];
        // Unlike DeleteSongsTask, this adapter keeps its selection flags in checkedMap; both maps
        // are keyed by play url.
        this.host.adapter.visibleMap.remove(song.getPlayurl());
        this.host.adapter.checkedMap.remove(song.getPlayurl());
        // The walk runs backwards so that each remove(k) leaves the unchecked lower indices in
        // place; rows are matched by content id.
        for (int k = -1 + this.host.adapter.songs.size(); k >= 0; k--) {
            SongEntity adapterSong = this.host.adapter.songs.get(k);
            if (adapterSong.getConid() == song.getConid()) {
                this.host.adapter.songs.remove(k);
            }
        }
        this.host.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(Object result) {
        finishDelete((Void) result);
    }
}
