package com.drabedex.android.songsEnglish;

import android.view.View;

/**
 * Back button on the favorites screen; it only closes the activity.
 */
class FavBackListener implements View.OnClickListener
{
  final MyFavActivity activity;

  FavBackListener(MyFavActivity paramMyFavoriteActivity)
  {
    this.activity = paramMyFavoriteActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
