/*
 * Decides what follows when a streamed video finishes, using the play mode held on the
 * VideoViewBuffer passed in. Mode 1 restarts the same song. Modes 2, 3 and 4 count finished songs
 * and close the screen after 3, 5 or 10 of them. Any other mode clears the count. Unless the
 * screen closes or the song repeats, the listener moves to the next list entry with wrap-around,
 * updates the highlight and scroll, and starts the new path. When checkNetwork reports true for an
 * http path, it first asks the user in a dialog instead of starting.
 */
package com.drabedex.android.songsEnglish;

import android.net.Uri;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.ads.DialogHelper;

import io.vov.vitamio.MediaPlayer;

class BufferCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoViewBuffer videoView;

    BufferCompletionListener(VideoViewBuffer videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // onPlaybackCompleted runs before the mode is examined, so it runs on every completion,
        // including the one that closes the screen.
        videoView.onPlaybackCompleted();
        // 单曲模式设置
        if (videoView.playMode == 1) {
            // 单曲循环，从头重新播放
            videoView.savedPosition = 0;
            videoView.videoView.seekTo(videoView.savedPosition);
            videoView.videoView.start();
        } else {
            if (videoView.playMode == 2) {
                // 播放三部后停止
                videoView.playCount++;
                // playCount counts completions since a mode was last picked, because the mode
                // listener resets it to 0. For example, in mode 2 the third completion gives 3,
                // and the screen closes instead of advancing.
                if (videoView.playCount == 3) {
                    Toast.makeText(videoView.context, "3部播放停止", Toast.LENGTH_LONG).show();
                    videoView.videoView.stopPlayback();
                    videoView.finish();
                    return;
                }
            } else if (videoView.playMode == 3) {
                // 播放5部后停止
                videoView.playCount++;
                if (videoView.playCount == 5) {
                    Toast.makeText(videoView.context, "5部播放停止", Toast.LENGTH_LONG).show();
                    videoView.videoView.stopPlayback();
                    videoView.finish();
                    return;
                }
            } else if (videoView.playMode == 4) {
                // 播放10部后停止
                videoView.playCount++;
                if (videoView.playCount == 10) {
                    Toast.makeText(videoView.context, "10部播放停止", Toast.LENGTH_LONG).show();
                    videoView.videoView.stopPlayback();
                    videoView.finish();
                    return;
                }
            } else {
                videoView.playCount = 0;
            }
            // Advance with wrap-around. With 4 songs, position 3 becomes 4, which equals the size,
            // so it wraps to 0.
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
            // The list is scrolled so the row before the selected one sits at the top, keeping the
            // previous song visible. At position 0 there is no earlier row.
            if (videoView.position == 0) {
                videoView.songListView.setSelection(videoView.position);
            } else {
                videoView.songListView.setSelection(videoView.position - 1);
            }
            // The resolved path is stored in videoPath so the network check, the http test and the
            // Uri all use the same string.
            videoView.videoPath = videoView.resolvePath(videoView.songs.get(videoView.position));
            // Only when checkNetwork returns true and the path contains http: does playback stop
            // and wait for the 2G/3G/4G dialog. Every other case starts the new source at once.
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
    }
}
