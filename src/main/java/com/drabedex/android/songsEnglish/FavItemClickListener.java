package com.drabedex.android.songsEnglish;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

/**
 * Plays the tapped favorite. The list index goes straight to startPlayback, so favorites must
 * follow the order in which the list is shown.
 */
class FavItemClickListener implements AdapterView.OnItemClickListener
{
  final MyFavActivity activity;

  FavItemClickListener(MyFavActivity paramMyFavoriteActivity)
  {
    this.activity = paramMyFavoriteActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    DownloadStorageUtils.startPlayback(this.activity.db, this.activity.favorites, this.activity.context, paramInt);
  }
}
