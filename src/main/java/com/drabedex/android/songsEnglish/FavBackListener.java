/*
 * Closes the favorites screen when clicked by finishing its activity.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

class FavBackListener implements View.OnClickListener
{
  final MyFavActivity activity;

  FavBackListener(MyFavActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
