/*
 * Moves the streamed player to where the user drags the seek bar. Touch start and stop are
 * ignored.
 */
package com.drabedex.android.songsEnglish;

import android.widget.SeekBar;

class BufferSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoViewBuffer videoView;

    BufferSeekBarListener(VideoViewBuffer videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, so programmatic setProgress calls from progress updates do not
        // feed back into the player.
        if (fromUser) {
            videoView.videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
