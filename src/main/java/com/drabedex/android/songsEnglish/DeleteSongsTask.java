package com.drabedex.android.songsEnglish;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.util.Iterator;
import java.util.List;

/**
 * Background task that deletes the selected downloaded songs and their play records of type 2.
 */
class DeleteSongsTask extends AsyncTask {
    final DeleteConfirmListener confirm;
    final ProgressDialog progressDialog;

    DeleteSongsTask(DeleteConfirmListener paramDeleteConfirmListener, ProgressDialog paramProgressDialog) {
        this.confirm = paramDeleteConfirmListener;
        this.progressDialog = paramProgressDialog;
    }

    protected Void deleteSongs(Void... params) {
        // Deletes confirm.position entries from selectedSongs, so that value must not exceed the
        // list size.
        for (int i = 0; i < this.confirm.position; i++) {
            SongEntity localSongEntity = this.confirm.adapter.selectedSongs.get(i);
            // quotes in the url are doubled so the where clause stays intact
            List<SongEntity> localList = this.confirm.activity.db.findAllByWhere(SongEntity.class, "playurl='" + String.valueOf(localSongEntity.getPlayurl()).replace("'", "''") + "'");
            for (Iterator<SongEntity> localIterator = localList.iterator(); localIterator.hasNext(); ) {
                SongEntity localSong = (SongEntity) localIterator.next();
                // Drops the play type 2 rows of every stored song with the same play url, then
                // lets the activity update that song.
                this.confirm.activity.db.deleteByWhere(PlayEntity.class, " playtype = 2 and conid = " + localSong.getConid());
                this.confirm.activity.markPlayed(localSong);
            }
            // The adapter's rows change on the UI thread, in onProgressUpdate.
            publishProgress(localSongEntity);
        }
        return null;
    }

    protected void finishDelete(Void paramVoid) {
        // The selection is cleared even though the counter field used by the loop is left as it
        // is.
        this.confirm.adapter.selectedSongs.clear();
        this.progressDialog.dismiss();
        this.confirm.adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject) {
        return deleteSongs();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        SongEntity localSongEntity = (SongEntity) values[0];
        this.confirm.adapter.visibleMap.remove(localSongEntity.getPlayurl());
        this.confirm.adapter.selectedMap.remove(localSongEntity.getPlayurl());
        // Backward loop so removals do not skip the next entry; every row whose conid matches
        // is removed.
        for (int k = -1 + this.confirm.adapter.songs.size(); k >= 0; k--) {
            SongEntity adapterSong = this.confirm.adapter.songs.get(k);
            if (adapterSong.getConid() == localSongEntity.getConid()) {
                this.confirm.adapter.songs.remove(k);
            }
        }
        this.confirm.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(Object paramObject) {
        finishDelete((Void) paramObject);
    }
}
