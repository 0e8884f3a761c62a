/*
 * Switches VideoViewBuffer to the song tapped in its side list. It saves progress, marks the row
 * as selected, stops the current video and resolves the new song's path. It then starts that path,
 * unless checkNetwork returns true for a remote url, in which case it asks about playback over the
 * mobile network.
 */
package com.drabedex.android.songsEnglish;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsEnglish.ads.DialogHelper;

class VideoBufferItemClickListener implements AdapterView.OnItemClickListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferItemClickListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Progress is saved before position changes, so it is stored for the previous song.
        this.videoBuffer.saveProgress();
        this.videoBuffer.position = position;
        // The tapped song plays, even when the last one was paused.
        this.videoBuffer.isPlaying = true;
        this.videoBuffer.playPauseButton.setImageResource(R.drawable.pause);
        this.videoBuffer.adapter.setSelectedPosition(this.videoBuffer.position);
        this.videoBuffer.adapter.notifyDataSetChanged();
        this.videoBuffer.videoView.stopPlayback();
        // The new path is resolved only after position is updated, so it belongs to the tapped
        // song.
        this.videoBuffer.videoPath = this.videoBuffer.resolvePath(this.videoBuffer.songs.get(this.videoBuffer.position));
        if (this.videoBuffer.checkNetwork(this.videoBuffer.videoPath)) {
            // Only a path containing "http:" asks first; a local path plays at once even when
            // checkNetwork is true.
            if (this.videoBuffer.videoPath.contains("http:")) {
                this.videoBuffer.videoView.stopPlayback();
                DialogHelper.getInstance();
                // Playback does not start in this branch; only the dialog is shown.
                DialogHelper.showMessage(this.videoBuffer, "是否开启2G/3G/4G网络播放");
            } else {
                this.videoBuffer.videoUri = Uri.parse(this.videoBuffer.videoPath);
                this.videoBuffer.videoView.setVideoURI(this.videoBuffer.videoUri);
                this.videoBuffer.videoView.start();
            }
        } else {
            this.videoBuffer.videoUri = Uri.parse(this.videoBuffer.videoPath);
            this.videoBuffer.videoView.setVideoURI(this.videoBuffer.videoUri);
            this.videoBuffer.videoView.start();
        }
    }
}
