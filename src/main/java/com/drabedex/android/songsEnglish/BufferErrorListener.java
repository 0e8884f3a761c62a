/*
 * Handles a player error on the streamed screen. It shows a network message or an incomplete-file
 * message, deletes the failed song's play records and its file, and stops playback. It then
 * continues as the completion listener does. Mode 1 restarts the current source, modes 2, 3 and 4
 * count toward a stop after 3, 5 or 10 songs, and any other mode clears the count. After that the
 * next list entry is selected and started, or held behind a mobile-network prompt for http paths.
 */
package com.drabedex.android.songsEnglish;

import android.net.Uri;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.ads.DialogHelper;
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.net.NetworkUtil;

import io.vov.vitamio.MediaPlayer;

class BufferErrorListener implements MediaPlayer.OnErrorListener {
    final VideoViewBuffer videoView;

    BufferErrorListener(VideoViewBuffer videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The message depends only on whether a network is available right now. The what and extra
        // error codes are not examined.
        if (!NetworkUtil.isNetworkAvailable(videoView)) {
            Toast.makeText(videoView.context,
                    R.string.toast_network_error, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(videoView.context,
                    "视频文件不完整，请重新下载该文件", Toast.LENGTH_LONG).show();
        }
        // The song is read before position advances, so the record and file removed are those
        // of the song that failed.
        SongEntity song = videoView.songs.get(videoView.position);
        // The record removal and the file deletion both work from the same SongEntity, so the play
        // history and the stored file of one song go together.
        videoView.removeRelatedPlays(song);
        DownloadStorageUtils.deleteSongFile(song, videoView.context);
        // The failed source is stopped before the restart or the switch below sets up playback
        // again.
        videoView.videoView.stopPlayback();
        // 单曲模式设置
        if (videoView.playMode == 1) {
            // Mode 1 re-seeks the current entry to 0 and starts it. savedPosition is zeroed so
            // that a later resume also starts at the beginning.
            videoView.savedPosition = 0;
            videoView.videoView.seekTo(videoView.savedPosition);
            videoView.videoView.start();
        } else {
            if (videoView.playMode == 2) {
                // 播放三部后停止
                videoView.playCount++;
                // A failed song counts toward the limit just like a finished one. In mode 2, two
                // completions followed by one error reach 3 and close the screen.
                if (videoView.playCount == 3) {
                    Toast.makeText(videoView.context, "3部播放停止", Toast.LENGTH_LONG).show();
                    videoView.videoView.stopPlayback();
                    videoView.finish();
                    return true;
                }
            } else if (videoView.playMode == 3) {
                // 播放5部后停止
                videoView.playCount++;
                if (videoView.playCount == 5) {
                    Toast.makeText(videoView.context, "5部播放停止", Toast.LENGTH_LONG).show();
                    videoView.videoView.stopPlayback();
                    videoView.finish();
                    return true;
                }
            } else if (videoView.playMode == 4) {
                // 播放10部后停止
                videoView.playCount++;
                if (videoView.playCount == 10) {
                    Toast.makeText(videoView.context, "10部播放停止", Toast.LENGTH_LONG).show();
                    videoView.videoView.stopPlayback();
                    videoView.finish();
                    return true;
                }
            } else {
                videoView.playCount = 0;
            }
            // Same wrap as on completion. With 5 songs, position 4 becomes 5 and wraps to 0.
            videoView.position++;
            if (videoView.position < 0) {
                videoView.position = videoView.songs.size() - 1;
            } else if (videoView.position == videoView.songs.size()) {
                videoView.position = 0;
            }
            int next = videoView.position + 1;
            int pre = videoView.position - 1;
            if (next == videoView.songs.size()) {
                next = 0;
            }
            if (pre < 0) {
                pre = videoView.songs.size() - 1;
            }
            videoView.adapter.setSelectedPosition(videoView.position);
            videoView.adapter.notifyDataSetChanged();
            // Keeping the previous row at the top leaves it visible above the newly selected one.
            // Position 0 has no previous row, so it is shown itself.
            if (videoView.position == 0) {
                videoView.songListView.setSelection(videoView.position);
            } else {
                videoView.songListView.setSelection(videoView.position - 1);
            }
            videoView.videoPath = videoView.resolvePath(videoView.songs.get(videoView.position));
            // checkNetwork decides whether an http path needs the user's consent. When it does,
            // playback stays stopped and the dialog takes over from here.
            if (videoView.checkNetwork(videoView.videoPath)) {
                if (videoView.videoPath.contains("http:")) {
                    videoView.videoView.stopPlayback();
                    DialogHelper.getInstance();
                    DialogHelper.showMessage(videoView, "是否开启2G/3G/4G网络播放");
                } else {
                    videoView.videoUri = Uri.parse(videoView.videoPath);
                    videoView.videoView.setVideoURI(videoView.videoUri);
                    videoView.videoView.start();
                }
            } else {
                videoView.videoUri = Uri.parse(videoView.videoPath);
                videoView.videoView.setVideoURI(videoView.videoUri);
                videoView.videoView.start();
            }
        }
        // Returning true marks the error handled, so the player does not also report completion
        // and move on a second time.
        return true;
    }
}
