/*
 * Clears favorites on click: it deletes play records with playtype 6 and states 0, then empties
 * the adapter's list and redraws it.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

import com.drabedex.android.songsEnglish.domain.PlayEntity;

class FavClearListener implements View.OnClickListener
{
  final MyFavActivity activity;

  FavClearListener(MyFavActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    // Rows with any other states value stay in the database, although the shown list is emptied
    // completely.
    this.activity.db.deleteByWhere(PlayEntity.class, " playtype = 6 and states = 0 ");
    this.activity.adapter.songs.clear();
    this.activity.adapter.notifyDataSetChanged();
  }
}
