/*
 * Applies a choice from the streamed screen's play-mode popup. It closes the popup, resets the
 * play counter, and maps the tapped item to a mode from 0 to 4 with a matching button icon. The
 * completion and error listeners read that mode.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

public class BufferModeClickListener implements View.OnClickListener {
    final VideoViewBuffer videoView;

    public BufferModeClickListener(VideoViewBuffer videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        videoView.popupWindow.dismiss();
        // The counter resets on any tap, so a newly chosen limit counts from zero. Switching to
        // mode 3 after two songs still allows five more.
        videoView.playCount = 0;
        // Views are compared with equals, so only the five stored popup items change the mode. Any
        // other view leaves playMode and the icon unchanged.
        if (v.equals(videoView.popupItem1)) {
            videoView.playMode = 0;
            videoView.modeButton.setImageResource(R.drawable.ic_player_single_cycle_none);
        } else if (v.equals(videoView.popupItem2)) {
            videoView.playMode = 1;
            videoView.modeButton.setImageResource(R.drawable.ic_player_single_cycle);
        } else if (v.equals(videoView.popupItem3)) {
            videoView.playMode = 2;
            videoView.modeButton.setImageResource(R.drawable.ic_player_three);
        } else if (v.equals(videoView.popupItem4)) {
            videoView.playMode = 3;
            videoView.modeButton.setImageResource(R.drawable.ic_player_five);
        } else if (v.equals(videoView.popupItem5)) {
            videoView.playMode = 4;
            videoView.modeButton.setImageResource(R.drawable.ic_player_ten);
        }
    }
}
