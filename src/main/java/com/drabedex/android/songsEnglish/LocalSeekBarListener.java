/*
 * Moves the local player to where the user drags the progress bar. Touch start and stop are
 * ignored.
 */
package com.drabedex.android.songsEnglish;

import android.widget.SeekBar;

class LocalSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoViewLocal videoViewLocal;

    LocalSeekBarListener(VideoViewLocal videoViewLocal) {
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, so the refresh loop's setProgress calls do not move the player.
        if (fromUser) {
            videoViewLocal.videoPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
