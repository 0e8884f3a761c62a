/*
 * Turns the load-state code sent by LoadCheckRunnable into main-page UI changes. Code 3 builds the
 * banner and list, 2 checks the database for rows, 1 shows the fixed failure text, and any other
 * code keeps the loading layout shown.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.util.List;

class LoadStateHandler extends Handler {
    final MainPageFragment page;

    LoadStateHandler(MainPageFragment page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 3:
                try {
                    // loaded is set first so LoadCheckRunnable stops sending codes. If any setup
                    // step throws, loaded is reset to false and the next poll retries the setup.
                    page.loaded = true;
                    page.loadingLayout.setVisibility(View.GONE);
                    // The header is removed before setupBanner and added back afterwards, so it is
                    // attached only once even if this case runs again.
                    page.listView.removeHeaderView(page.headerView);
                    page.setupBanner();
                    page.listView.addHeaderView(page.headerView);
                    page.setupListView();
                } catch (Exception e) {
                    page.loaded = false;
                }
                break;
            case 2:
                page.loadingLayout.setVisibility(View.GONE);
                // Code 2 hides the loading layout. It shows the layout again, with the fixed text
                // and download hint, only when no SongEntity rows with states 3 exist.
                List list = page.database.findAllByWhere(SongEntity.class,
                        " states = 3 ", "star desc");
                if (list.size() == 0) {
                    page.loadingLayout.setVisibility(View.VISIBLE);
                    page.loadingText.setText("\u513F\u6B4C\u52A0\u8F7D\u5931\u8D25...");
                    page.downloadHint.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                page.loadingLayout.setVisibility(View.VISIBLE);
                page.loadingText.setText("\u513F\u6B4C\u52A0\u8F7D\u5931\u8D25...");
                page.downloadHint.setVisibility(View.VISIBLE);
                break;
            default:
                // Any other code, including 0, keeps the loading layout visible and only logs a
                // line.
                page.loadingLayout.setVisibility(View.VISIBLE);
                System.out.println((new StringBuilder()).append("========")
                        .append("\u52A0\u8F7D\u4E2D").append("=======")
                        .toString());
                break;
        }
    }
}
