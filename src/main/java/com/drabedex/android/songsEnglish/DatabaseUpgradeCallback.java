/*
 * Upgrades the song database when its schema version changes. It first reads the old song rows and
 * renames each matching local .mp4 file to a name built from md5Hex of the song's play url, in the
 * same folder. Only then does it drop the three old tables.
 */
package com.drabedex.android.songsEnglish;

import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class DatabaseUpgradeCallback implements net.tsz.afinal.FinalDb.DbUpdateListener {
    final UpdateStartupRunnable updater;

    DatabaseUpgradeCallback(UpdateStartupRunnable updater) {
        this.updater = updater;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println(oldVersion + "===========1========" + newVersion);
        // The rows must be read before the DROP TABLE statements below, because those remove the
        // very table queried here.
        List<SongEntity> songs = this.updater.activity.querySongs("com_drabedex_android_songsEnglish_domain_SongEntity", db);
        if (songs.size() > 0) {
            Iterator<SongEntity> iterator = songs.iterator();
            while (iterator.hasNext()) {
                SongEntity song = iterator.next();
                String path = DownloadStorageUtils.buildDownloadPath(song, this.updater.activity.context);
                if ((path.length() > 0) && (!path.contains("http://")) && (path.contains(".mp4"))) {
                    String fileName = DownloadStorageUtils.getFileNameFromUrl(path);
                    // The file is renamed only when its own name appears inside the play url,
                    // which ties the file to this song.
                    if (song.getPlayurl().contains(fileName)) {
                        String dir = "";
                        if ((path != null) && (!path.equals(""))) {
                            int lastIndex = path.lastIndexOf("/");
                            // The directory keeps its trailing slash; for example
                            // "/sdcard/v/a.mp4" gives "/sdcard/v/". A path with no slash gives
                            // lastIndexOf -1 and an empty directory.
                            dir = path.substring(0, 1 + lastIndex);
                        }
                        String newPath = dir + DownloadStorageUtils.md5Hex(song.getPlayurl()) + ".mp4";
                        new File(path).renameTo(new File(newPath));
                    }
                }
            }
        }
        // The tables are dropped only after every file has been handled.
        db.execSQL("DROP TABLE com_drabedex_android_songsEnglish_domain_AgeEntity");
        db.execSQL("DROP TABLE com_drabedex_android_songsEnglish_domain_SongEntity");
        db.execSQL("DROP TABLE com_drabedex_android_songsEnglish_domain_ClientVersion");
    }
}
