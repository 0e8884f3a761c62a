/*
 * Toggles whether the song playing in VideoViewBuffer is a favorite. Removing goes through
 * removeFavorite. Adding saves a PlayEntity for the song at the current position. The button icon,
 * a toast and isFavorite change with each tap.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;

class VideoBufferFavoriteListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferFavoriteListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onClick(View view) {
        if (this.videoBuffer.isFavorite) {
            Toast.makeText(this.videoBuffer.context, "取消收藏", Toast.LENGTH_SHORT).show();
            this.videoBuffer.favoriteButton.setImageResource(R.drawable.favorite);
            this.videoBuffer.removeFavorite();
            this.videoBuffer.isFavorite = false;
        } else {
            this.videoBuffer.isFavorite = true;
            Toast.makeText(this.videoBuffer.context, "收藏成功", Toast.LENGTH_SHORT).show();
            this.videoBuffer.favoriteButton.setImageResource(R.drawable.favorite_active);
            // position must be a valid index into songs, or get throws before anything is saved.
            SongEntity songEntity = this.videoBuffer.songs.get(this.videoBuffer.position);
            PlayEntity onePlay = new PlayEntity();
            onePlay.setCatid(songEntity.getCatid());
            onePlay.setConid(songEntity.getConid());
            // Playtype 6 marks a favorite; FavClearListener deletes exactly these records.
            onePlay.setPlaytype(6);
            // The song's own states value is copied, and FavClearListener only clears records
            // whose states is 0.
            onePlay.setStates(songEntity.getStates());
            this.videoBuffer.finalDb.save(onePlay);
        }
    }
}
