/*
 * When the start button is clicked, it saves sort mode "1", opens WelcomeActivity and finishes the
 * welcome page.
 */
package com.drabedex.android.songsEnglish;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

/**
 * 开始体验按钮监听类
 */
class WelcomeStartClickListener implements android.view.View.OnClickListener {

    final WelcomePage page;

    WelcomeStartClickListener(WelcomePage page) {
        this.page = page;
    }

    /**
     * 点击开始使用按钮事件
     */
    @Override
    public void onClick(View v) {
    	DownloadStorageUtils.saveSortMode(page.context, "1");
        Intent intent = new Intent(page.context, WelcomeActivity.class);
        page.startActivity(intent);
        // Finishing removes the welcome page from the back stack, so pressing back does not return
        // to it.
        page.finish();

    }

}
