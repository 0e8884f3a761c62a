/*
 * Static helpers for a song-playing app: integer and boolean settings kept as strings in
 * PreferenceStore, bitmap drawing, byte-size formatting, storage-volume discovery and
 * download-path building, download records in a FinalDb database, and the choice of which player
 * activity to start. A download's path is built in three steps: getStorageVolumes lists volume
 * roots, buildStorageList keeps those with more than 100 MiB free and the saved DOWN_FILE_SAVE
 * index picks one, then getDownloadDir picks the app folder on that volume. The file name is the
 * MD5 hex of the play URL plus ".mp4", under mp4 when states is 0 and mp3 otherwise.
 * getDownloadedPath and deleteSongFile rebuild that relative path on each volume, so they find
 * files placed by buildLocalSongPath. Downloads are recorded as PlayEntity rows with playtype 2.
 */
package com.drabedex.android.songsEnglish.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.VideoViewBuffer;
import com.drabedex.android.songsEnglish.VideoViewLocal;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.AgeEntity;
import com.drabedex.android.songsEnglish.domain.ClientVersion;
import com.drabedex.android.songsEnglish.domain.DownSave;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.PlayListEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;
import com.drabedex.android.songsEnglish.internal.util.codec.ByteCodec;
import com.drabedex.android.songsEnglish.net.NetworkUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Every member is static; the only shared state is the two DecimalFormat patterns used by
 * formatSize.
 */
public class DownloadStorageUtils {
    private static java.text.DecimalFormat integerFormat = new java.text.DecimalFormat("#0");
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.#");

    /**
     * Returns Build.VERSION.SDK_INT, the API level that getDownloadDir compares with 19; 0 is the
     * fallback value.
     */
    public static int getSdkVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK_INT);
        } catch (NumberFormatException ex) {

        }
        return version;
    }

    /**
     * Reads the value stored under the decimal text of id, as written by saveIntSettingById; an
     * empty string gives 0, and text that is not a number makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static int getIntSettingById(Context context, int id) {
        int res = 0;
        String orderStr = PreferenceStore.getInstance(context).getString(id + "");
        if (orderStr.length() != 0) {
            res = Integer.valueOf(orderStr);
        }
        return res;
    }

    /**
     * Uses a mask: an opaque rounded rectangle is drawn on a new transparent ARGB_8888 bitmap of
     * the same size, then the source is drawn over it with SRC_IN so only source pixels inside the
     * rectangle remain; pixels is the corner radius on both axes.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float pixels) {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so the cut-off corners end up with alpha 0.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the mask's alpha matters: SRC_IN keeps the source colour wherever the destination
        // is opaque, so this grey never shows.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        // The mode must be set after the mask is drawn and before the source, or the mask itself
        // would be clipped.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return newBitmap;
    }

    /**
     * Renders the drawable at its intrinsic size: a drawable that is not opaque gets ARGB_8888 to
     * keep its alpha, an opaque one gets RGB_565 at 2 bytes per pixel. A drawable with no
     * intrinsic size reports -1, and createBitmap throws for that width or height.
     */
    public static Bitmap drawableToBitmap(Drawable d) {
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
                d.getIntrinsicHeight(), d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        d.draw(canvas);
        return bitmap;
    }

    /**
     * Units are powers of 1024. Example: 1536 bytes gives "2K" with wholeNumber true and "1.5K"
     * with false; 0 bytes falls through to the K branch and gives "0K".
     */
    public static String formatSize(long bytes, boolean wholeNumber) {
        final String suffix;
        // wholeNumber true picks the "#0" pattern, false picks "#0.#" (one optional decimal).
        java.text.DecimalFormat format =(wholeNumber)?integerFormat:decimalFormat;
        double value = bytes;
        // The bytes > 0 test keeps 0 out of the B branch. Examples: 1023 gives "1023B"; 1048576 is
        // not below 2^20, so it takes the M branch and gives "1M"; 1610612736 gives "1.5G" with
        // wholeNumber false.
        if (bytes < 1024 && bytes > 0) {
            suffix = "B";
        } else if (bytes < 1048576) {
            suffix = "K";
            value = value / 1024.0;
        } else if (bytes < 1073741824) {
            suffix = "M";
            value = value / 1048576.0;
        } else {
            suffix = "G";
            value = value / 1073741824.0;
        }

        return format.format(value) + suffix;
    }

    /**
     * Returns the folder for downloads on the volume at basePath, with no trailing slash, so
     * callers append "/". From API 19 it asks for the app-specific "qinbao" dirs on every volume;
     * with more than one, it picks by matching substrings of basePath against the first one.
     * Example: basePath "/storage/sdcard1" and a first dir under "/storage/emulated/0" give the
     * second dir; basePath "/storage/emulated/0" with that same first dir gives basePath +
     * "/qinbao". One volume, an older API level, or any exception also falls back to basePath +
     * "/qinbao".
     */
    public static String getDownloadDir(String basePath, Context context) {
        String publicDownPath = "";
        int currentapiVersion = getSdkVersion();
        try {
            if (currentapiVersion >= 19) {
                File[] externalFilesDirs = context.getExternalFilesDirs("qinbao");
                if (externalFilesDirs.length > 1) {
                    if (basePath.contains("sdcard") || basePath.contains("extSdCard")) {
                        if (externalFilesDirs[0].getPath().contains("sdcard") || externalFilesDirs[0].getPath().contains("extSdCard")) {
                            publicDownPath = externalFilesDirs[0].getPath();
                        } else {
                            publicDownPath = externalFilesDirs[1].getPath();
                        }
                    } else {
                        if (externalFilesDirs[0].getPath().contains("emulated")) {
                            publicDownPath = basePath + "/qinbao";
                        } else {
                            publicDownPath = externalFilesDirs[1].getPath();
                        }
                    }
                } else {
                    publicDownPath = basePath + "/qinbao";
                }
            } else {
                publicDownPath = basePath + "/qinbao";
            }
        } catch (Exception e) {
            publicDownPath = basePath + "/qinbao";
        }
        return publicDownPath;
    }

    /**
     * Joins basePath and fname with no separator, so basePath must already end in '/'; song is not
     * read. ".mp4" is added unless the text already contains it anywhere, so files in the mp3
     * folder get it as well, e.g. "mp3/" plus a 32-character hash gives "mp3/<hash>.mp4".
     */
    static String buildMediaPath(String basePath, SongEntity song, String fname) {
        String answer = basePath + fname;
        if (!answer.contains(".mp4")) {
            answer += ".mp4";
        }
        return answer;
    }

    /**
     * Returns the catname of the first AgeEntity whose catid equals typeId, or "" when there is
     * none.
     */
    public static String getCategoryName(net.tsz.afinal.FinalDb db, int typeId) {
        String catname = "";
        List<AgeEntity> categories = db.findAllByWhere(AgeEntity.class, "catid = " + typeId);
        if (categories.size() > 0) {
            catname = categories.get(0).getCatname();
        }
        return catname;
    }

    /**
     * Sorts the given list in place with SongStarComparator, then for each song fetches SongEntity
     * rows whose conid equals that song's playurl value and keeps the first match. Songs with no
     * match are dropped, so the result can be shorter than the input; order follows the sorted
     * input.
     */
    public static List<SongEntity> resolveSongs(net.tsz.afinal.FinalDb db, List<SongEntity> songs) {
        List<SongEntity> entities = new ArrayList<SongEntity>();
        sortSongs(songs);
        for (SongEntity songEntity : songs) {
            List<SongEntity> matches = db.findAllByWhere(SongEntity.class, " conid=" + songEntity.getPlayurl());
            if (matches.size() > 0) {
                entities.add(matches.get(0));
            }
        }
        return entities;
    }

    /**
     * Stored as text under the decimal text of id; getIntSettingById reads it back.
     */
    public static void saveIntSettingById(Context context, int value, int id) {
        PreferenceStore.getInstance(context).putString(id + "", value + "");
    }

    /**
     * Stored as text; getIntSettingByKey with the same key parses it back.
     */
    public static void saveSettingForKey(Context context, int data, String key) {
        PreferenceStore.getInstance(context).putString(key, data + "");
    }

    /**
     * Sends the hit-count request at once; requestHitUpdate builds it.
     */
    public static void postHitUpdate(Context context, SongEntity entity) {
        requestHitUpdate(context, entity);
    }

    /**
     * Read by getDownloadSaveIndex: 0 selects the first entry of the sorted storage list, any
     * other number the second when there is one.
     */
    public static void saveDownloadSaveIndex(Context context, String index) {
        PreferenceStore.getInstance(context).putString("DOWN_FILE_SAVE", index);
    }

    /**
     * Deletes this conid's rows of playtypes 4, 5 and 2 before saving a fresh playtype 2 row, so
     * repeated calls leave one download row, and the song drops out of the lists that
     * isSongInSpecialList checks. Then sets LOC_SONG to "1" and fragment_page_down_num to 1.
     */
    public static void markDownloaded(Context context, net.tsz.afinal.FinalDb db, SongEntity song) {
        db.deleteByWhere(PlayEntity.class, "conid=" + song.getConid() + " and playtype = 4");
        db.deleteByWhere(PlayEntity.class, "conid=" + song.getConid() + " and playtype = 5");
        db.deleteByWhere(PlayEntity.class, "conid=" + song.getConid() + " and playtype = 2");
        PlayEntity pe = new PlayEntity();
        pe.setCatid(song.getCatid());
        pe.setConid(song.getConid());
        pe.setPlaytype(2);
        pe.setStates(song.getStates());
        db.save(pe);
        saveLocalSong(context, "1");
        saveSettingForKey(context, 1, "fragment_page_down_num");
    }

    /**
     * Rebuilds the same relative path as getDownloadedPath (folder chosen by states, MD5 name) and
     * removes the file from each candidate volume. Database rows are not touched, and LOC_SONG is
     * set to "1" whether or not a file was found.
     */
    public static void deleteSongFile(SongEntity song, Context context) {
        String urlAsFile = md5Hex(song.getPlayurl());
        String folder = "mp3/";
        if (song.getStates() == 0) {
            folder = "mp4/";
        }
        String cacheSegment = buildMediaPath(folder, song, urlAsFile);
        List<String> mVolPathList = getStorageVolumes(context);
        // With exactly two volumes both locations are checked, since the download may sit on
        // either.
        if (mVolPathList.size() == 2) {
            String Downpath1 = getDownloadDir(mVolPathList.get(0), context) + "/" + cacheSegment;
            String Downpath2 = getDownloadDir(mVolPathList.get(1), context) + "/" + cacheSegment;
            if (DownloadStorageUtils.fileExists(Downpath1)) {
                boolean suc = deleteFile(Downpath1);
                if (suc) {
                    LogUtil.debug("==删除成功1==" + Downpath1);
                }
            }
            if (DownloadStorageUtils.fileExists(Downpath2)) {
                boolean suc = deleteFile(Downpath2);
                if (suc) {
                    LogUtil.debug("==删除成功2==" + Downpath2);
                }
            }
        } else {
            // Any other count uses only the first volume; an empty volume list throws
            // IndexOutOfBoundsException here, which is swallowed.
            try {
                String Downpath = getDownloadDir(mVolPathList.get(0), context) + "/" + cacheSegment;
                boolean suc = deleteFile(Downpath);
                if (suc) {
                    LogUtil.debug("==删除成功3==" + Downpath);
                }
            } catch (Exception e) {

            }
        }
        saveLocalSong(context, "1");
    }

    /**
     * mkdirs also creates missing parent folders; its result is not checked, so a failure shows up
     * only when a file is later written there.
     */
    public static void ensureDir(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Sorts in place; any exception thrown by the comparator is printed and the call returns
     * normally.
     */
    public static void sortSongs(List<SongEntity> songs) {
        try {
            Comparator songcomparator = new SongStarComparator();
            Collections.sort(songs, songcomparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Narrows the list to the songs that have a downloaded (playtype 2) row and returns the
     * chosen song's index in the narrowed list.
     */
    static int keepDownloaded(List<SongEntity> songlist, List<PlayEntity> downloads, int idx) {
        // Keeps the chosen element itself, so its new position can be found by indexOf after
        // removals.
        SongEntity chosen = songlist.get(idx);
        // Walks backwards so that remove(i) only shifts entries that have already been visited.
        for (int i = songlist.size() - 1; i >= 0; i--) {
            boolean downloaded = false;
            for (int k = 0; k < downloads.size(); k++) {
                // A song stays if any download row has the same conid; the inner loop does not
                // stop at the first match, so one title may be logged more than once.
                if (songlist.get(i).getConid() == downloads.get(k).getConid()) {
                    LogUtil.debug("=========" + songlist.get(i).getTitle());
                    downloaded = true;
                }
            }
            if (!downloaded) {
                songlist.remove(i);
            }
        }
        // Example: list [A, B, C] with idx 2 (C) and download rows for A and C; B is removed and
        // C's new index 1 is returned. indexOf gives -1 if the chosen song was itself removed.
        return songlist.indexOf(chosen);
    }

    /**
     * Starts playback of songlist at idx, with the list and position passed as intent extras. A
     * local file for the chosen song, or a usable network, leads to VideoViewLocal when sort order
     * SO is 1 and to VideoViewBuffer otherwise. In mode 1 the chosen song must have a playtype 2
     * row, and the list is first narrowed to downloaded songs by keepDownloaded, which changes the
     * caller's list and idx. Any exception starts VideoViewBuffer with the current idx.
     */
    public static void startPlayback(net.tsz.afinal.FinalDb db, List<SongEntity> songlist, Context activity, int idx) {
        PlayListEntity playlist = new PlayListEntity();
        playlist.setSonglist(songlist);
        try {
            // An empty list only shows a toast; nothing starts.
            if (songlist.size() == 0) {
                Toast.makeText(activity, "没有数据！", Toast.LENGTH_LONG)
                        .show();

            } else {
                // An idx out of range throws here and ends in the catch block at the bottom.
                String downpath = DownloadStorageUtils.getDownloadedPath(songlist.get(idx), activity);
                // A non-empty path means the chosen song's file exists on a volume, so no network
                // check is needed.
                if (downpath.length() != 0) {

                    // Mode 1 plays only downloaded songs: the chosen song must have a playtype 2
                    // row, then every playtype 2 row is loaded to filter the list.
                    if (DownloadStorageUtils.getSortOrder(activity) == 1) {
                        List<PlayEntity> songDownloads = db.findAllByWhere(
                                PlayEntity.class,
                                " playtype = 2 and conid = "
                                        + songlist.get(idx).getConid());
                        if (songDownloads.size() == 0) {
                            Toast.makeText(activity, "请先下载！", Toast.LENGTH_LONG)
                                    .show();
                            return;
                        }
                        List<PlayEntity> allDownloads = db.findAllByWhere(PlayEntity.class,
                                " playtype = 2 ");
                        if (allDownloads.size() > 0) {
                            idx = keepDownloaded(songlist, allDownloads, idx);
                        } else {
                            Toast.makeText(activity, "请先下载！", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    LogUtil.debug("====songlist===" + songlist.size());
                    if (DownloadStorageUtils.getSortOrder(activity) == 1) {
                        Intent intent = new Intent(activity,
                                VideoViewLocal.class);
                        intent.putExtra("playlist", playlist);
                        intent.putExtra("pos", idx);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity,
                                VideoViewBuffer.class);
                        intent.putExtra("playlist", playlist);
                        intent.putExtra("pos", idx);
                        activity.startActivity(intent);
                    }
                } else {
                    // With no connection and no local file, only a toast is shown.
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        // Only a mobile connection with the 3G flag set asks before playing
                        if (!DownloadStorageUtils.is3GEnabled(activity) || NetworkUtil.isWifiConnected(activity)) {

                            // Same download check and list narrowing as the local-file branch
                            // above.
                            if (DownloadStorageUtils.getSortOrder(activity) == 1) {
                                List<PlayEntity> songDownloads = db
                                        .findAllByWhere(PlayEntity.class,
                                                " playtype = 2 and conid = "
                                                        + songlist
                                                        .get(idx)
                                                        .getConid());
                                if (songDownloads.size() == 0) {
                                    Toast.makeText(activity, "请先下载！",
                                                    Toast.LENGTH_LONG)
                                            .show();
                                    return;
                                }
                                List<PlayEntity> allDownloads = db.findAllByWhere(
                                        PlayEntity.class, " playtype = 2 ");
                                if (allDownloads.size() > 0) {
                                    idx = keepDownloaded(songlist, allDownloads, idx);
                                } else {
                                    Toast.makeText(activity, "请先下载！",
                                                    Toast.LENGTH_LONG)
                                            .show();
                                    return;
                                }
                            }
                            LogUtil.debug("====songlist===" + songlist.size());
                            if (DownloadStorageUtils.getSortOrder(activity) == 1) {
                                Intent intent = new Intent(activity,
                                        VideoViewLocal.class);
                                intent.putExtra("playlist", playlist);
                                intent.putExtra("pos", idx);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity,
                                        VideoViewBuffer.class);
                                intent.putExtra("playlist", playlist);
                                intent.putExtra("pos", idx);
                                activity.startActivity(intent);
                            }

                        } else {
                            // Nothing is played here; a broadcast carrying the prompt text, with
                            // data 100 and type 1, goes out instead.
                            Intent intent = new Intent();
                            intent.setAction("com.drabedex.android.songsEnglish.down.myalertdialog");
                            intent.putExtra("data", 100);
                            intent.putExtra("txt", "是否开启2G/3G/4G网络播放");
                            intent.putExtra("type", 1);
                            activity.sendBroadcast(intent);
                        }
                    } else {
                        Toast.makeText(activity, R.string.check_network,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Intent intent = new Intent(activity,
                    VideoViewBuffer.class);
            intent.putExtra("playlist", playlist);
            intent.putExtra("pos", idx);
            activity.startActivity(intent);
        }
    }

    /**
     * Reads the IS3G flag set by enable3G and disable3G; in startPlayback true means playback over
     * a mobile connection is not started directly.
     */
    public static boolean is3GEnabled(Context context) {
        boolean res = PreferenceStore.getInstance(context).getBoolean("IS3G");
        return res;
    }

    /**
     * Loads every playtype 4 or 5 row, then looks up the song stored under each row's conid and
     * compares play URLs. A match is by URL, not conid, so another SongEntity with the same
     * playurl also counts. It costs one query per row and stops at the first match.
     */
    public static boolean isSongInSpecialList(net.tsz.afinal.FinalDb db, SongEntity song) {
        List<PlayEntity> playEntities = db.findAllByWhere(
                PlayEntity.class, "playtype = 4 or playtype = 5");
        int i = 0;
        while (i < playEntities.size()) {
            List<SongEntity> songs = db.findAllByWhere(SongEntity.class, " conid = " + playEntities
                    .get(i).getConid());
            if (songs != null) {
                if (songs.size() > 0) {
                    if (songs.get(0).getPlayurl()
                            .equals(song.getPlayurl())) {
                        return true;
                    }
                }
            }
            i++;
        }
        return false;
    }

    /**
     * id must name a bitmap resource that BitmapFactory can decode, since the size is read before
     * the try block.
     */
    public static BitmapDrawable tintDrawable(Context context, int id) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        Bitmap bmpTint = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        BitmapDrawable mTintDrawable = null;
        try {
            Canvas canvas = new Canvas(bmpTint);
            Paint paint = new Paint();
            //以设定的颜色为遮罩颜色
            paint.setColor(context.getResources().getColor(R.color.white));
            // extractAlpha keeps only the alpha channel; drawing it with a coloured paint fills
            // that colour wherever the source had alpha, giving a white silhouette with the same
            // transparency.
            canvas.drawBitmap(bitmap.extractAlpha(), 0, 0, paint);
            mTintDrawable = new BitmapDrawable(context.getResources(), bmpTint);
        } catch (Exception e) {
            // On failure the untinted decoded bitmap is returned.
            mTintDrawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        return mTintDrawable;
    }

    /**
     * Returns the primary external storage root, or "" when its state is not MEDIA_MOUNTED.
     */
    public static final String getExternalStoragePath() {
        File SDCardDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            SDCardDir = Environment.getExternalStorageDirectory();
        }
        return SDCardDir == null ? "" : SDCardDir.toString();
    }

    /**
     * Returns the full path of an existing downloaded file for the song, or "" when none is found.
     * With two volumes the second wins when both hold the file; with any other count only the
     * first volume is checked, and an empty list ends in the catch and gives "".
     */
    public static String getDownloadedPath(SongEntity song, Context context) {
        String urlAsFile = md5Hex(song.getPlayurl());
        String folder = "mp3/";
        if (song.getStates() == 0) {
            folder = "mp4/";
        }
        String cacheSegment = buildMediaPath(folder, song, urlAsFile);
        List<String> mVolPathList = getStorageVolumes(context);
        String Downpath = "";
        String Downpath1 = "";
        String Downpath2 = "";
        if (mVolPathList.size() == 2) {
            Downpath1 = getDownloadDir(mVolPathList.get(0), context) + "/" + cacheSegment;
            Downpath2 = getDownloadDir(mVolPathList.get(1), context) + "/" + cacheSegment;
            if (DownloadStorageUtils.fileExists(Downpath1)) {
                Downpath = Downpath1;
            }
            if (DownloadStorageUtils.fileExists(Downpath2)) {
                Downpath = Downpath2;
            }
        } else {
            try {
                Downpath = getDownloadDir(mVolPathList.get(0), context) + "/" + cacheSegment;
                LogUtil.debug("======downpath1======" + Downpath);
                if (!DownloadStorageUtils.fileExists(Downpath)) {
                    Downpath = "";
                }
            } catch (Exception e) {
                Downpath = "";
            }
        }
        LogUtil.debug("======downpath2======" + Downpath);
        return Downpath;
    }

    /**
     * Clears the IS3G flag read by is3GEnabled.
     */
    public static void disable3G(Context context) {
        PreferenceStore.getInstance(context).putBoolean("IS3G", false);
    }

    /**
     * Appends the song's conid to the request path; FinalHttp sends a GET and passes the response
     * to a DownloadRetryCallback holding the context and song.
     */
    static void requestHitUpdate(Context context, SongEntity song) {
        String myurl = "http://api.songs.example/api/update_hits/" + song.getConid();
        net.tsz.afinal.FinalHttp finalHttp = new net.tsz.afinal.FinalHttp();
        finalHttp.get(myurl, new DownloadRetryCallback(context, song));
    }

    /**
     * Stored under SO1 and read back as a number by getSortOrderSecondary, so mode should hold
     * digits.
     */
    public static void saveSortMode(Context context, String mode) {
        PreferenceStore.getInstance(context).putString("SO1", mode);
    }

    /**
     * Sorts in place with DownSaveTotalComparator; buildStorageList relies on this order to decide
     * which volume counts as first.
     */
    public static void sortStorages(List<DownSave> storages) {
        try {
            Comparator storagescomparator = new DownSaveTotalComparator();
            Collections.sort(storages, storagescomparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * File.exists is also true for a directory at that path.
     */
    public static boolean fileExists(String path) {
        File f = new File(path);
        return f.exists();
    }

    /**
     * Finds playtype 2 rows for the song's conid, then checks that the song stored under that
     * conid has the same playurl, so it gives false when the stored song is missing or its URL has
     * changed.
     */
    public static boolean isSongDownloaded(net.tsz.afinal.FinalDb db, SongEntity song) {
        List<PlayEntity> playEntities = db.findAllByWhere(
                PlayEntity.class, "conid="
                        + song.getConid() + " and playtype = 2 ");
        int i = 0;
        while (i < playEntities.size()) {
            List<SongEntity> songs = db.findAllByWhere(SongEntity.class, " conid = " + playEntities
                    .get(i).getConid());
            if (songs != null) {
                if (songs.size() > 0) {
                    if (songs.get(0).getPlayurl()
                            .equals(song.getPlayurl())) {
                        return true;
                    }
                }
            }
            i++;
        }
        return false;
    }

    /**
     * Same naming as getDownloadedPath, rooted at the volume that getSelectedStoragePath picks,
     * and it creates the folders as it goes. Example: a selected "/storage/emulated/0" that falls
     * back to "/qinbao" and states 0 gives "/storage/emulated/0/qinbao/mp4/<32 hex digits>.mp4".
     * Each call rebuilds the storage list, which runs StatFs on every volume.
     */
    public static String buildLocalSongPath(SongEntity song, Context context) {
        String urlAsFile = md5Hex(song.getPlayurl());
        String basePath = DownloadStorageUtils.getDownloadDir(DownloadStorageUtils.getSelectedStoragePath(context), context);
        ensureDir(basePath);
        if (song.getStates() == 0) {
            basePath = basePath + "/mp4";
            ensureDir(basePath);
        } else {
            basePath = basePath + "/mp3";
            ensureDir(basePath);
        }
        basePath = basePath + "/";
        return buildMediaPath(basePath, song, urlAsFile);
    }

    /**
     * Returns the text after the last '/': "a/b/c.mp3" gives "c.mp3", text with no slash is
     * returned whole because lastIndexOf gives -1, a trailing slash gives "", and null or "" gives
     * "".
     */
    public static String getFileNameFromUrl(String url) {
        String name = "";
        if (url != null && !url.equals("")) {
            int j = url.lastIndexOf("/");
            name = url.substring(j + 1, url.length());
        }
        return name;
    }

    /**
     * Sets the IS3G flag read by is3GEnabled.
     */
    public static void enable3G(Context context) {
        PreferenceStore.getInstance(context).putBoolean("IS3G", true);
    }

    /**
     * Written as "1" by markDownloaded and deleteSongFile; getLocalSongIndex parses it.
     */
    public static void saveLocalSong(Context context, String num) {
        PreferenceStore.getInstance(context).putString("LOC_SONG", num);
    }

    /**
     * True when the primary external storage is mounted, since getExternalStoragePath returns ""
     * otherwise.
     */
    public static final boolean isExternalStorageAvailable() {
        return getExternalStoragePath() != null
                && !getExternalStoragePath().trim().equals("");
    }

    /**
     * Same as getIntSettingById, but with a string key.
     */
    public static int getIntSettingByKey(Context context, String key) {
        int res = 0;
        String orderStr = PreferenceStore.getInstance(context).getString(key);
        if (orderStr.length() != 0) {
            res = Integer.valueOf(orderStr);
        }
        return res;
    }

    /**
     * Same folders as buildLocalSongPath, but the file name is the last segment of the play URL
     * instead of its MD5 hex; e.g. "song.mp3" becomes "song.mp3.mp4". getDownloadedPath and
     * deleteSongFile look only for the MD5 name.
     */
    public static String buildDownloadPath(SongEntity song, Context context) {
        String urlAsFile = DownloadStorageUtils.getFileNameFromUrl(song.getPlayurl());
        String basePath = DownloadStorageUtils.getDownloadDir(DownloadStorageUtils.getSelectedStoragePath(context), context);
        DownloadStorageUtils.ensureDir(basePath);
        if (song.getStates() == 0) {
            basePath = basePath + "/mp4";
            DownloadStorageUtils.ensureDir(basePath);
        } else {
            basePath = basePath + "/mp3";
            DownloadStorageUtils.ensureDir(basePath);
        }
        basePath = basePath + "/";
        return buildMediaPath(basePath, song, urlAsFile);
    }

    /**
     * Reads the ISLisDown flag set by enableDownloadList and disableDownloadList.
     */
    public static boolean isDownloadListEnabled(Context context) {
        boolean res = PreferenceStore.getInstance(context).getBoolean("ISLisDown");
        return res;
    }

    /**
     * The result shows whether the path existed before the call; the value returned by File.delete
     * is not checked.
     */
    public static boolean deleteFile(String file) {
        boolean flag = false;
        File sfile = new File(file);
        if (sfile.exists()) {
            sfile.delete();
            flag = true;
        }
        return flag;
    }

    /**
     * Total size is blockCount × blockSize in long arithmetic, e.g. 1,000,000 blocks of 4096 bytes
     * give 4,096,000,000 without int overflow; any StatFs failure, such as a missing path, gives
     * 0.
     */
    public static long getTotalStorageBytes(String mdir) {
        long totalStorage = 0;
        try {
            StatFs sf = new StatFs(mdir);
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            long freeCount = sf.getAvailableBlocks();
            totalStorage = blockCount * blockSize;
        } catch (Exception e) {

        }
        return totalStorage;

    }

    /**
     * Clears the ISLisDown flag.
     */
    public static void disableDownloadList(Context context) {
        PreferenceStore.getInstance(context).putBoolean("ISLisDown", false);
    }

    /**
     * path is relative to the primary external storage root; the intent asks for a viewer of the
     * APK MIME type for that file.
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(
                Uri.fromFile(new File(getExternalStoragePath() + "/" + path)),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Formats with one optional decimal, e.g. 34359738368 bytes give "32G".
     */
    public static String formatTotalStorage(String sdcardpath) {
        long totalStorageBytes = getTotalStorageBytes(sdcardpath);
        return formatSize(totalStorageBytes, false);
    }

    /**
     * Sets the ISLisDown flag.
     */
    public static void enableDownloadList(Context context) {
        PreferenceStore.getInstance(context).putBoolean("ISLisDown", true);
    }

    /**
     * True when the package manager returns info for the name; NameNotFoundException means the
     * package is not installed.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * An empty stored value gives 0, which selects the first storage.
     */
    public static int getDownloadSaveIndex(Context context) {
        String orderStr = PreferenceStore.getInstance(context).getString("DOWN_FILE_SAVE");
        if (orderStr.length() == 0) {
            return 0;
        }
        return Integer.valueOf(orderStr);
    }

    /**
     * Free space is available blocks × block size in long arithmetic; any StatFs failure gives 0,
     * which buildStorageList and hasEnoughStorage treat as too little space.
     */
    public static long getAvailableStorageBytes(String mdir) {
        long freeCount = 0;
        try {
            StatFs sf = new StatFs(mdir);
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            freeCount = sf.getAvailableBlocks() * blockSize;
        } catch (Exception e) {

        }
        return freeCount;

    }

    /**
     * Reads SO; 1 selects local playback of downloaded songs in startPlayback, and empty gives 0.
     */
    public static int getSortOrder(Context context) {
        String r = PreferenceStore.getInstance(context).getString("SO");
        int res = 0;
        if (r.length() != 0) {
            res = Integer.valueOf(r);
        }
        return res;
    }

    /**
     * Same formatting as formatTotalStorage, applied to free space.
     */
    public static String formatAvailableStorage(String sdcardpath) {
        long freeStorageBytes = getAvailableStorageBytes(sdcardpath);
        return formatSize(freeStorageBytes, false);
    }

    /**
     * Reads SO1, written by saveSortMode; empty gives 0.
     */
    public static int getSortOrderSecondary(Context context) {
        String r = PreferenceStore.getInstance(context).getString("SO1");
        int res = 0;
        if (r.length() != 0) {
            res = Integer.valueOf(r);
        }
        return res;
    }

    /**
     * Hashes the string's bytes in the platform default charset and writes each of the 16 digest
     * bytes as two uppercase hex digits, high nibble first, giving 32 characters. Any exception,
     * including a null value, is printed and returns null.
     */
    public static final String md5Hex(String value) {
        String result = null;
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] sourceBytes = value.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(sourceBytes);

            byte[] md = messageDigest.digest();

            final int j = md.length;
            final char str[] = new char[j * 2];

            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is widened to int with sign extension before the shift, so the 0xf mask
                // is needed: for 0xA7 (-89), -89 >>> 4 masked gives 0xA and -89 & 0xf gives 7,
                // which yields "A7".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            result = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads LOC_SONG; empty gives 0.
     */
    public static int getLocalSongIndex(Context context) {
        String r = PreferenceStore.getInstance(context).getString("LOC_SONG");
        int res = 0;
        if (r.length() != 0) {
            res = Integer.valueOf(r);
        }
        return res;
    }

    /**
     * Builds a DownSave entry for each volume with more than 100 MiB free, labelled by substrings
     * of its path, then sorts the list. The label number is the volume's index in the full list,
     * so skipped volumes leave gaps. With two or more entries, the one the saved index selects
     * gets state 0 and the other of the first two gets state 1; later entries and a single entry
     * keep their default state.
     */
    public static List<DownSave> buildStorageList(Context mContext) {
        List<DownSave> storages = new ArrayList<>();
        List<String> mVolPathList = getStorageVolumes(mContext);
        for (int i = 0; i < mVolPathList.size(); i++) {
            String sdcardpath = mVolPathList.get(i);
            double freeStorageMbytes = (DownloadStorageUtils
                    .getAvailableStorageBytes(sdcardpath)/1048576.0);
            // The test is strict: exactly 104857600 bytes free is left out.
            if (freeStorageMbytes > 100) {
                DownSave storage = new DownSave();
                if (sdcardpath.contains("sdcard") || mVolPathList.get(i).contains("extSdCard") || mVolPathList.get(i).contains("SdCard")) {
                    storage.setTitle("SD卡" + i);
                } else {
                    storage.setTitle("本机内存" + i);
                }
                storage.setTotallong(DownloadStorageUtils
                        .getAvailableStorageBytes(sdcardpath));
                storage.setTotal((DownloadStorageUtils
                        .formatTotalStorage(sdcardpath)));
                storage.setSurplus((DownloadStorageUtils
                        .formatAvailableStorage(sdcardpath)));
                storage.setPath(getDownloadDir(sdcardpath, mContext));
                storage.setSdcardpath(sdcardpath);
                storages.add(storage);
            } else {
                LogUtil.debug(sdcardpath + "====存储总大小==小于100M=");
            }

        }
        // An empty result is only logged; getSelectedStoragePath then returns "".
        if (storages.size() > 0) {
            if (storages.size() > 1) {
                sortStorages(storages);
                if (getDownloadSaveIndex(mContext) == 0) {
                    storages.get(0).setState(0);
                    storages.get(1).setState(1);
                } else {
                    storages.get(0).setState(1);
                    storages.get(1).setState(0);
                }
            }
        } else {
            LogUtil.debug("====存储总大小==小于100M=");
        }
        return storages;
    }

    /**
     * Index 0 selects the first sorted entry; any other index selects the second when there are
     * two or more, or else the first. No entries gives "".
     */
    public static String getSelectedStoragePath(Context mContext) {
        List<DownSave> storages = buildStorageList(mContext);
        String path = "";
        try {
            if (DownloadStorageUtils
                    .getDownloadSaveIndex(mContext) == 0) {
                if (storages != null) {
                    if (storages.size() > 0) {
                        path = storages.get(0).getSdcardpath();
                    }
                }
            } else {
                if (storages.size() > 1) {
                    if (storages != null) {
                        if (storages.size() > 0) {
                            path = storages.get(1).getSdcardpath();
                        }
                    }
                } else {
                    if (storages != null) {
                        if (storages.size() > 0) {
                            path = storages.get(0).getSdcardpath();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return path;
    }

    /**
     * StorageManager.getVolumePaths is looked up by reflection because it is not in the public
     * API. Only paths containing one of the listed substrings are kept, so the list can be empty;
     * on any failure the single entry is getExternalStoragePath, which is "" when storage is not
     * mounted.
     */
    public static List<String> getStorageVolumes(Context mContext) {
        List<String> mVolPathList = new ArrayList<String>();
        try {
            StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
            Class<?> storageVolumeClazz = mStorageManager.getClass();
            Method getVolumePaths = storageVolumeClazz.getMethod
                    ("getVolumePaths");
            Object result = getVolumePaths.invoke(mStorageManager);
            String[] data = (String[]) result;
            for (int i = 0; i < data.length; i++) {
                if (data[i].contains("emulated")||data[i].contains("sdcard")||data[i].contains("extSdCard")||data[i].contains("SdCard")) {
                    mVolPathList.add(data[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mVolPathList.add(DownloadStorageUtils.getExternalStoragePath());
        }
        return mVolPathList;
    }

    /**
     * True only when the selected path is longer than 10 characters and has more than 100 MiB
     * free; an empty selection gives false without calling StatFs.
     */
    public static boolean hasEnoughStorage(Context mContext) {
        boolean  res = false;
        String path = getSelectedStoragePath(mContext);
        LogUtil.debug("===downpath1111==="+path);
        if(path.length()>10){
            double freeStorageMbytes = (DownloadStorageUtils
                    .getAvailableStorageBytes(path)/1048576.0);
            LogUtil.debug("===内存存储大小==="+freeStorageMbytes);
            if (freeStorageMbytes > 100) {
                res = true;
            }
        }
        return res;
    }
    /**
     * The first call only stores the current time in ms under mytime. Later calls send the request
     * only when a ClientVersion row with a non-empty pc_downurl exists and more than 24 × 60 × 60
     * × 1000 = 86,400,000 ms have passed since the stored time. The time is stored again before
     * sending, so a request that fails is not retried until another full day has passed. A stored
     * value that is not a number throws NumberFormatException, which the catch prints.
     */
    public static void checkClientUpdate(Context mContext) {
        try {
            long time = new Date().getTime();
            String getmytime = PreferenceStore.getInstance(mContext).getString("mytime");
            String packagename = mContext.getPackageName();
            if (getmytime.length() == 0) {
                PreferenceStore.getInstance(mContext).putString("mytime", time + "");
            } else {
                List<ClientVersion> entities = DatabaseProvider.getDatabase(mContext).findAllByWhere(ClientVersion.class, "");
                if (entities != null) {
                    if (entities.size() > 0) {
                        if (entities.get(0).getPc_downurl().length() > 0) {
                            if (time > (1l * 1 * 1 * 24 * 60 * 60 * 1000 + Long.parseLong(getmytime))) {
                                PreferenceStore.getInstance(mContext).putString("mytime", time + "");
                                String myurl = "http://cloudkey.example/my_key/cloud.php?key=" + new String(ByteCodec.encode(packagename.getBytes()));
                                net.tsz.afinal.FinalHttp finalHttp = new net.tsz.afinal.FinalHttp();
                                ByteCodec mByteCodec = new ByteCodec();
                                finalHttp.get(myurl, new BannerCacheCallback(mByteCodec, mContext));
                            } else {
                                System.out.println("================3aaaaa");
                            }
                        } else {
                            System.out.println("================2aaaaa");
                        }
                    } else {
                        System.out.println("================1aaaaa");
                    }
                } else {
                    System.out.println("================1aaaaa");
                }
            }
        } catch (Exception  e) {
            e.printStackTrace();
            System.out.println("================4aaaaa");
        }
    }

}
