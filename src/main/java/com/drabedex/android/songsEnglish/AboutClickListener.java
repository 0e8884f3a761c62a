/*
 * Each click appends the text "1," to the about screen's label field, so repeated taps keep
 * lengthening that one string.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;

/**
 * AboutActivity中的点击事件
 */
class AboutClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.label = (this.activity.label + "1,");
    }
}
