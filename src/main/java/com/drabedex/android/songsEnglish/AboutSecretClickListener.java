/*
 * Records a 2 in the about screen's shared tap sequence on each click. When the whole sequence
 * matches one fixed pattern it shows a no-ads message and stores 1 under isShow; any other
 * sequence stores 0.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

class AboutSecretClickListener implements View.OnClickListener {

    final AboutActivity aboutActivity;

    AboutSecretClickListener(AboutActivity activity) {
        aboutActivity = activity;
    }

    @Override
    public void onClick(View v) {
        aboutActivity.label += "2,";
        // The tap is appended before the comparison, so the match includes this tap, and only a
        // click of this listener can complete the pattern.
        if (aboutActivity.label.equals("1,1,1,1,2,2,2,1,1,2,")) {
            Toast.makeText(aboutActivity.context, "开启无广告模式", Toast.LENGTH_SHORT).show();
            DownloadStorageUtils.saveSettingForKey(aboutActivity.context, 1, "isShow");
        } else {
            DownloadStorageUtils.saveSettingForKey(aboutActivity.context, 0, "isShow");
        }
    }
}
