/*
 * Deletes, off the UI thread, the songs selected in a SelectableSongAdapter. For each selected
 * song, deleteSongs finds every stored song row with the same play url. It removes that row's
 * playtype 2 play records and calls the activity's deleteSongFile. It then publishes the song, and
 * onProgressUpdate drops it from the adapter's maps and list on the UI thread. onPostExecute
 * clears the selection and closes the progress dialog.
 */
package com.drabedex.android.songsEnglish;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.util.Iterator;
import java.util.List;

class DeleteSongsTask extends AsyncTask {
    final DeleteConfirmListener confirm;
    final ProgressDialog progressDialog;

    DeleteSongsTask(DeleteConfirmListener confirm, ProgressDialog progressDialog) {
        this.confirm = confirm;
        this.progressDialog = progressDialog;
    }

    protected Void deleteSongs(Void... params) {
        // Deletes confirm.count entries from selectedSongs, so that value must not exceed the
        // list size.
        for (int i = 0; i < this.confirm.count; i++) {
            SongEntity selectedSong = this.confirm.adapter.selectedSongs.get(i);
            // quotes in the url are doubled so the where clause stays intact
            List<SongEntity> storedSongs = this.confirm.activity.db.findAllByWhere(SongEntity.class, "playurl='" + String.valueOf(selectedSong.getPlayurl()).replace("'", "''") + "'");
            for (Iterator<SongEntity> iterator = storedSongs.iterator(); iterator.hasNext(); ) {
                SongEntity storedSong = iterator.next();
                // Only play records of type 2 for this content id are removed; records of other
                // types stay.
                this.confirm.activity.db.deleteByWhere(PlayEntity.class, " playtype = 2 and conid = " + storedSong.getConid());
                this.confirm.activity.deleteSongFile(storedSong);
            }
            // The adapter's rows change on the UI thread, in onProgressUpdate.
            publishProgress(selectedSong);
        }
        return null;
    }

    protected void finishDelete(Void result) {
        // The selection is cleared only after the loop, so the indices deleteSongs reads stay
        // valid while it runs.
        this.confirm.adapter.selectedSongs.clear();
        this.progressDialog.dismiss();
        this.confirm.adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // deleteSongs is called with an empty varargs array; it ignores its parameters.
        return deleteSongs();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // values[0] is the single song that deleteSongs passed to publishProgress.
        SongEntity selectedSong = (SongEntity) values[0];
        this.confirm.adapter.visibleMap.remove(selectedSong.getPlayurl());
        this.confirm.adapter.selectedMap.remove(selectedSong.getPlayurl());
        // The walk runs from the end so that remove(k) does not shift the rows still to be
        // checked; for example, matches at 1 and 2 are both removed.
        for (int k = -1 + this.confirm.adapter.songs.size(); k >= 0; k--) {
            SongEntity adapterSong = this.confirm.adapter.songs.get(k);
            // List rows are matched by content id, while the two maps above are keyed by play url.
            if (adapterSong.getConid() == selectedSong.getConid()) {
                this.confirm.adapter.songs.remove(k);
            }
        }
        this.confirm.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(Object result) {
        finishDelete((Void) result);
    }
}
