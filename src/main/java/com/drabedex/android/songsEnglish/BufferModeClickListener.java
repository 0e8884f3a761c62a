package com.drabedex.android.songsEnglish;

import android.view.View;

/**
 * Applies the play-mode choice from the dialog. The codes are 0 none, 1 repeat one, 2 three, 3
 * five, 4 ten.
 */
public class BufferModeClickListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    public BufferModeClickListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onClick(View v) {
        videoBuffer.popupWindow.dismiss();
        // The count restarts on every choice, so a new limit counts from zero songs.
        videoBuffer.playCount = 0;
        // A view that matches no option leaves playMode and the icon unchanged, but the count is
        // still reset.
        if (v.equals(videoBuffer.popupItem1)) {
            videoBuffer.playMode = 0;
            videoBuffer.modeButton.setImageResource(R.drawable.ic_player_single_cycle_none);
        } else if (v.equals(videoBuffer.popupItem2)) {
            videoBuffer.playMode = 1;
            videoBuffer.modeButton.setImageResource(R.drawable.ic_player_single_cycle);
        } else if (v.equals(videoBuffer.popupItem3)) {
            videoBuffer.playMode = 2;
            videoBuffer.modeButton.setImageResource(R.drawable.ic_player_three);
        } else if (v.equals(videoBuffer.popupItem4)) {
            videoBuffer.playMode = 3;
            videoBuffer.modeButton.setImageResource(R.drawable.ic_player_five);
        } else if (v.equals(videoBuffer.popupItem5)) {
            videoBuffer.playMode = 4;
            videoBuffer.modeButton.setImageResource(R.drawable.ic_player_ten);
        }
    }
}
