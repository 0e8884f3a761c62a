/*
 * Plays the tapped favorite through DownloadStorageUtils.startPlayback. The list index is passed
 * unchanged, so the activity's favorites list must keep the order the list shows.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

class FavItemClickListener implements AdapterView.OnItemClickListener
{
  final MyFavActivity activity;

  FavItemClickListener(MyFavActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    DownloadStorageUtils.startPlayback(this.activity.db, this.activity.favorites, this.activity.context, position);
  }
}
