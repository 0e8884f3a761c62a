package com.drabedex.android.songsEnglish;

import android.net.Uri;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.ads.DialogHelper;
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.net.NetworkUtil;

import io.vov.vitamio.MediaPlayer;

/**
 * Handles a Vitamio playback error on the buffered player: it tells the user why, drops the
 * failing song's file and record, then applies the same play-mode rules as normal completion.
 */
class BufferErrorListener implements MediaPlayer.OnErrorListener {
    final VideoViewBuffer videoBuffer;

    BufferErrorListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // With no network the error is reported as a network problem; otherwise the file is
        // treated as incomplete.
        if (!NetworkUtil.isNetworkAvailable(videoBuffer)) {
            Toast.makeText(videoBuffer.context,
                    R.string.toast_network_error, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(videoBuffer.context,
                    "视频文件不完整，请重新下载该文件", Toast.LENGTH_LONG).show();
        }
        // The song is read before position advances, so the record and file removed are those
        // of the song that failed.
        SongEntity song = videoBuffer.songs.get(videoBuffer.position);
        videoBuffer.removeRelatedPlays(song);
        // Deleting the file means a later play of this song cannot reuse the same local copy.
        DownloadStorageUtils.deleteSongFile(song, videoBuffer.context);
        videoBuffer.videoView.stopPlayback();
        // 单曲模式设置
        if (videoBuffer.playMode == 1) {
            videoBuffer.savedPosition = 0;
            videoBuffer.videoView.seekTo(videoBuffer.savedPosition);
            videoBuffer.videoView.start();
        } else {
            if (videoBuffer.playMode == 2) {
                // 播放三部后停止
                videoBuffer.playCount++;
                if (videoBuffer.playCount == 3) {
                    Toast.makeText(videoBuffer.context, "3部播放停止", Toast.LENGTH_LONG).show();
                    videoBuffer.videoView.stopPlayback();
                    videoBuffer.finish();
                    return true;
                }
            } else if (videoBuffer.playMode == 3) {
                // 播放5部后停止
                videoBuffer.playCount++;
                if (videoBuffer.playCount == 5) {
                    Toast.makeText(videoBuffer.context, "5部播放停止", Toast.LENGTH_LONG).show();
                    videoBuffer.videoView.stopPlayback();
                    videoBuffer.finish();
                    return true;
                }
            } else if (videoBuffer.playMode == 4) {
                // 播放10部后停止
                videoBuffer.playCount++;
                if (videoBuffer.playCount == 10) {
                    Toast.makeText(videoBuffer.context, "10部播放停止", Toast.LENGTH_LONG).show();
                    videoBuffer.videoView.stopPlayback();
                    videoBuffer.finish();
                    return true;
                }
            } else {
                // Mode 0 has no limit, so the count is kept at zero.
                videoBuffer.playCount = 0;
            }
            // Advances with wraparound: with 5 songs, index 4 becomes 5 and then wraps to 0.
            videoBuffer.position++;
            if (videoBuffer.position < 0) {
                videoBuffer.position = videoBuffer.songs.size() - 1;
            } else if (videoBuffer.position == videoBuffer.songs.size()) {
                videoBuffer.position = 0;
            }
            int next = videoBuffer.position + 1;
            int pre = videoBuffer.position - 1;
            if (next == videoBuffer.songs.size()) {
                next = 0;
            }
            if (pre < 0) {
                pre = videoBuffer.songs.size() - 1;
            }
            // Highlights the new song and scrolls so that one row above it stays visible, except
            // at index 0.
            videoBuffer.adapter.setSelectedPosition(videoBuffer.position);
            videoBuffer.adapter.notifyDataSetChanged();
            if (videoBuffer.position == 0) {
                videoBuffer.songListView.setSelection(videoBuffer.position);
            } else {
                videoBuffer.songListView.setSelection(videoBuffer.position - 1);
            }
            videoBuffer.videoPath = videoBuffer.resolvePath(videoBuffer.songs.get(videoBuffer.position));
            // For a URL that needs the check, an http stream waits for the user to allow mobile
            // data; other URLs start at once.
            if (videoBuffer.checkNetwork(videoBuffer.videoPath)) {
                if (videoBuffer.videoPath.contains("http:")) {
                    videoBuffer.videoView.stopPlayback();
                    DialogHelper.getInstance();
                    DialogHelper.showMessage(videoBuffer, "是否开启2G/3G/4G网络播放");
                } else {
                    videoBuffer.videoUri = Uri.parse(videoBuffer.videoPath);
                    videoBuffer.videoView.setVideoURI(videoBuffer.videoUri);
                    videoBuffer.videoView.start();
                }
            } else {
                videoBuffer.videoUri = Uri.parse(videoBuffer.videoPath);
                videoBuffer.videoView.setVideoURI(videoBuffer.videoUri);
                videoBuffer.videoView.start();
            }
        }
        // Returning true marks the error handled, so the player does not also report completion
        // and move on a second time.
        return true;
    }
}
