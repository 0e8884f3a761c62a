/*
 * Decides what follows when a local video ends, using the play mode on VideoViewLocal. Mode 1
 * repeats the song. Modes 2, 3 and 4 close the screen after 3, 5 or 10 completions. Any other mode
 * clears the count. Otherwise the index moves to the next song with wrap-around, the highlight and
 * scroll are updated, and the new path starts. There is no network prompt here: each next path is
 * started directly.
 */
package com.drabedex.android.songsEnglish;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

class LocalCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoViewLocal videoViewLocal;

    LocalCompletionListener(VideoViewLocal videoViewLocal) {
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 单曲模式设置
        if (videoViewLocal.playMode == 1) {
            // 单曲循环，从头重新播放
            videoViewLocal.savedPosition = 0;
            // savedPosition is zeroed along with the seek, so a later resume after a pause also
            // begins at the start.
            videoViewLocal.videoPlayer.seekTo(videoViewLocal.savedPosition);
            videoViewLocal.videoPlayer.start();
        } else {
            if (videoViewLocal.playMode == 2) {
                // 播放三部后停止
                videoViewLocal.playCount++;
                // Example: in mode 4, the tenth completion makes playCount 10, and the screen
                // closes before any advance.
                if (videoViewLocal.playCount == 3) {
                    Toast.makeText(videoViewLocal.context, "3部播放停止", Toast.LENGTH_LONG).show();
                    videoViewLocal.videoPlayer.stopPlayback();
                    videoViewLocal.finish();
                    return;
                }
            } else if (videoViewLocal.playMode == 3) {
                // 播放5部后停止
                videoViewLocal.playCount++;
                if (videoViewLocal.playCount == 5) {
                    Toast.makeText(videoViewLocal.context, "5部播放停止", Toast.LENGTH_LONG).show();
                    videoViewLocal.videoPlayer.stopPlayback();
                    videoViewLocal.finish();
                    return;
                }
            } else if (videoViewLocal.playMode == 4) {
                // 播放10部后停止
                videoViewLocal.playCount++;
                if (videoViewLocal.playCount == 10) {
                    Toast.makeText(videoViewLocal.context, "10部播放停止", Toast.LENGTH_LONG).show();
                    videoViewLocal.videoPlayer.stopPlayback();
                    videoViewLocal.finish();
                    return;
                }
            } else {
                videoViewLocal.playCount = 0;
            }
            // Advance with wrap-around. With 3 songs, index 2 becomes 3, which equals the size, so
            // it wraps to 0.
            videoViewLocal.currentIndex++;
            if (videoViewLocal.currentIndex < 0) {
                videoViewLocal.currentIndex = videoViewLocal.songs.size() - 1;
            } else if (videoViewLocal.currentIndex == videoViewLocal.songs.size()) {
                videoViewLocal.currentIndex = 0;
            }
            int next = videoViewLocal.currentIndex + 1;
            int pre = videoViewLocal.currentIndex - 1;
            if (next == videoViewLocal.songs.size()) {
                next = 0;
            }
            if (pre < 0) {
                pre = videoViewLocal.songs.size() - 1;
            }
            videoViewLocal.thumbnailAdapter.setSelectedPosition(videoViewLocal.currentIndex);
            videoViewLocal.thumbnailAdapter.notifyDataSetChanged();
            // Scrolling to the row before the current one keeps the previous song visible above
            // it. Index 0 has no earlier row.
            if (videoViewLocal.currentIndex == 0) {
                videoViewLocal.songList.setSelection(videoViewLocal.currentIndex);
            } else {
                videoViewLocal.songList.setSelection(videoViewLocal.currentIndex - 1);
            }
            // The URL and its parsed Uri are both kept on the screen object, so other code sees
            // the song now playing.
            videoViewLocal.currentUrl = videoViewLocal.getSongUrl(videoViewLocal.songs.get(videoViewLocal.currentIndex));
            videoViewLocal.currentUri = Uri.parse(videoViewLocal.currentUrl);
            videoViewLocal.videoPlayer.setVideoURI(videoViewLocal.currentUri);
            videoViewLocal.videoPlayer.start();
        }
    }
}
