/*
 * Handles a local player error. It shows a network message or an incomplete-file message, deletes
 * the failed song's play records and its file, stops playback and closes the screen. Unlike the
 * streamed screen, it does not move on to another song.
 */
package com.drabedex.android.songsEnglish;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.net.NetworkUtil;

class LocalErrorListener implements MediaPlayer.OnErrorListener {
    final VideoViewLocal videoViewLocal;

    LocalErrorListener(VideoViewLocal videoViewLocal) {
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The message depends only on current network availability. The what and extra codes are
        // not examined.
        if (!NetworkUtil.isNetworkAvailable(videoViewLocal)) {
            Toast.makeText(videoViewLocal.context,
                    R.string.toast_network_error, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(videoViewLocal.context,
                    "视频文件不完整，请重新下载该文件", Toast.LENGTH_LONG).show();
        }
        // 删除出错视频的播放记录及其文件
        SongEntity song = videoViewLocal.songs.get(videoViewLocal.currentIndex);
        // The where clause is built by joining strings with the song's conid. It removes only
        // records whose playtype is 2.
        videoViewLocal.dbHelper.deleteByWhere(PlayEntity.class, " playtype = 2 and conid = " + song.getConid());
        DownloadStorageUtils.deleteSongFile(song, videoViewLocal.context);
        videoViewLocal.videoPlayer.stopPlayback();
        videoViewLocal.finish();
        // Returning true marks the error handled, so the player neither shows its own error dialog
        // nor calls the completion handler on the closed screen.
        return true;
    }
}
