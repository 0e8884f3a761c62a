package com.drabedex.android.songsEnglish;

import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Upgrade hook that renames downloaded mp4 files to the md5-of-url naming before the old tables
 * are dropped.
 */
class DatabaseUpgradeCallback implements net.tsz.afinal.FinalDb.DbUpdateListener {
    final UpdateStartupRunnable updater;

    DatabaseUpgradeCallback(UpdateStartupRunnable paramUpdateStartupRunnable) {
        this.updater = paramUpdateStartupRunnable;
    }

    @Override
    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int oldVersion, int newVersion) {
        System.out.println(oldVersion + "===========1========" + newVersion);
        // Rows must be read before the DROP statements below, because the song table itself is
        // dropped.
        List<SongEntity> localList = this.updater.activity.querySongs("com_drabedex_android_songsEnglish_domain_SongEntity", paramSQLiteDatabase);
        if (localList.size() > 0) {
            Iterator<SongEntity> localIterator = localList.iterator();
            while (localIterator.hasNext()) {
                SongEntity localSong = (SongEntity) localIterator.next();
                String str = DownloadStorageUtils.buildDownloadPath(localSong, this.updater.activity.context);
                // Only local mp4 paths whose file name appears in the song's play url are renamed.
                // For example, /x/dir/a.mp4 becomes /x/dir/<md5 of url>.mp4 in the same directory.
                if ((str.length() > 0) && (!str.contains("http://")) && (str.contains(".mp4"))) {
                    String s = DownloadStorageUtils.getFileNameFromUrl(str);
                    if (localSong.getPlayurl().contains(s)) {
                        String s2 = "";
                        if ((str != null) && (!str.equals(""))) {
                            int lastIndex = str.lastIndexOf("/");
                            s2 = str.substring(0, 1 + lastIndex);
                        }
                        String s3 = s2 + DownloadStorageUtils.md5Hex(localSong.getPlayurl()) + ".mp4";
                        // A failed rename returns false and is ignored; the file then keeps its
                        // old name.
                        new File(str).renameTo(new File(s3));
                    }
                }
            }
        }
        // A DROP TABLE without IF EXISTS throws if any of these tables is missing.
        paramSQLiteDatabase.execSQL("DROP TABLE com_drabedex_android_songsEnglish_domain_AgeEntity");
        paramSQLiteDatabase.execSQL("DROP TABLE com_drabedex_android_songsEnglish_domain_SongEntity");
        paramSQLiteDatabase.execSQL("DROP TABLE com_drabedex_android_songsEnglish_domain_ClientVersion");
    }
}
