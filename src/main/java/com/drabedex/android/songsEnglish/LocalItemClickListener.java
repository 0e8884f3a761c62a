/*
 * Plays the tapped list entry on the local screen. It makes the entry current, marks the player as
 * playing with the pause icon, highlights the row, and starts the entry's path.
 */
package com.drabedex.android.songsEnglish;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class LocalItemClickListener implements AdapterView.OnItemClickListener {
    final VideoViewLocal videoViewLocal;

    LocalItemClickListener(VideoViewLocal videoViewLocal) {
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        videoViewLocal.currentIndex = position;
        // The tapped song plays from its start, even when the last one was paused.
        videoViewLocal.savedPosition = 0;
        // isPlaying is set along with the pause icon, so the next play/pause tap pauses instead of
        // trying to resume.
        videoViewLocal.isPlaying = true;
        videoViewLocal.playPauseButton.setImageResource(R.drawable.pause);
        // The list is not scrolled here, unlike on completion, because the tapped row is already
        // on screen.
        videoViewLocal.thumbnailAdapter.setSelectedPosition(videoViewLocal.currentIndex);
        videoViewLocal.thumbnailAdapter.notifyDataSetChanged();
        videoViewLocal.currentUrl = videoViewLocal.getSongUrl(videoViewLocal.songs.get(videoViewLocal.currentIndex));
        videoViewLocal.currentUri = Uri.parse(videoViewLocal.currentUrl);
        videoViewLocal.videoPlayer.setVideoURI(videoViewLocal.currentUri);
        videoViewLocal.videoPlayer.start();
    }
}
