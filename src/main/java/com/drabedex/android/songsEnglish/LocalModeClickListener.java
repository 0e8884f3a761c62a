/*
 * Applies a choice from the local screen's play-mode popup. It closes the popup, resets the play
 * counter, and maps the tapped view to a mode from 0 to 4 with a matching icon. The completion
 * listener uses that mode to decide whether to repeat, stop after a count, or move on.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

public class LocalModeClickListener implements View.OnClickListener {
    final VideoViewLocal videoViewLocal;

    public LocalModeClickListener(VideoViewLocal videoViewLocal) {
        this.videoViewLocal = videoViewLocal;
    }

    @Override
    public void onClick(View v) {
        videoViewLocal.modePopup.dismiss();
        // The reset happens on every tap, so a new limit counts from zero. Choosing mode 2 after
        // four songs still allows three more.
        videoViewLocal.playCount = 0;
        // Views are compared with equals, so only the five stored mode views change the mode. Any
        // other view leaves playMode and the icon as they were.
        if (v.equals(videoViewLocal.modeNone)) {
            videoViewLocal.playMode = 0;
            videoViewLocal.modeButton.setImageResource(R.drawable.ic_player_single_cycle_none);
        } else if (v.equals(videoViewLocal.modeRepeatOne)) {
            videoViewLocal.playMode = 1;
            videoViewLocal.modeButton.setImageResource(R.drawable.ic_player_single_cycle);
        } else if (v.equals(videoViewLocal.modeThree)) {
            videoViewLocal.playMode = 2;
            videoViewLocal.modeButton.setImageResource(R.drawable.ic_player_three);
        } else if (v.equals(videoViewLocal.modeFive)) {
            videoViewLocal.playMode = 3;
            videoViewLocal.modeButton.setImageResource(R.drawable.ic_player_five);
        } else if (v.equals(videoViewLocal.modeTen)) {
            videoViewLocal.playMode = 4;
            videoViewLocal.modeButton.setImageResource(R.drawable.ic_player_ten);
        }
    }
}
