package com.drabedex.android.songsEnglish;

import android.net.Uri;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.ads.DialogHelper;

import io.vov.vitamio.MediaPlayer;

/**
 * Moves the buffered player on when a song ends, following playMode: 1 repeats, 2/3/4 stop after
 * 3/5/10 songs, and 0 plays on.
 */
class BufferCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoViewBuffer videoBuffer;

    BufferCompletionListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Called before any mode handling, so it runs for every completed song, including repeats.
        videoBuffer.onPlaybackCompleted();
        // 单曲模式设置
        if (videoBuffer.playMode == 1) {
            // 单曲循环，从头重新播放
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
                    return;
                }
            } else if (videoBuffer.playMode == 3) {
                // 播放5部后停止
                videoBuffer.playCount++;
                if (videoBuffer.playCount == 5) {
                    Toast.makeText(videoBuffer.context, "5部播放停止", Toast.LENGTH_LONG).show();
                    videoBuffer.videoView.stopPlayback();
                    videoBuffer.finish();
                    return;
                }
            } else if (videoBuffer.playMode == 4) {
                // 播放10部后停止
                videoBuffer.playCount++;
                if (videoBuffer.playCount == 10) {
                    Toast.makeText(videoBuffer.context, "10部播放停止", Toast.LENGTH_LONG).show();
                    videoBuffer.videoView.stopPlayback();
                    videoBuffer.finish();
                    return;
                }
            } else {
                videoBuffer.playCount = 0;
            }
            // Wraps past the last song back to 0. With 3 songs, index 2 becomes 0.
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
            videoBuffer.adapter.setSelectedPosition(videoBuffer.position);
            videoBuffer.adapter.notifyDataSetChanged();
            // Scrolls the list to the row before the current song, so the current one is not
            // pinned to the top edge.
            if (videoBuffer.position == 0) {
                videoBuffer.songListView.setSelection(videoBuffer.position);
            } else {
                videoBuffer.songListView.setSelection(videoBuffer.position - 1);
            }
            videoBuffer.videoPath = videoBuffer.resolvePath(videoBuffer.songs.get(videoBuffer.position));
            // An http URL that needs the network check stops playback and asks whether to use
            // mobile data instead of streaming.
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
    }
}
