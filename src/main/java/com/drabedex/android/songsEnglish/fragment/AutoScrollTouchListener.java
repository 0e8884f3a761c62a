/*
 * Pauses the main page's banner rotation while a finger drags and restarts it on release. It does
 * this by removing and reposting bannerRotateTask on the page's shared handler, using
 * page.delayMillis.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.drabedex.android.songsEnglish.internal.util.LogUtil;

class AutoScrollTouchListener implements View.OnTouchListener {
    final MainPageFragment page;

    AutoScrollTouchListener(MainPageFragment page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.log("===dispatchTouchEvent action:ACTION_DOWN");

                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.log("===dispatchTouchEvent action:ACTION_MOVE");
                // The runnable reposts itself on every run, so removing the pending callback
                // breaks the chain until a later ACTION_UP reposts it.
                page.handler.removeCallbacks(page.bannerRotateTask);
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.log("===dispatchTouchEvent action:ACTION_UP");
                // Rotation resumes one full delay after release. ACTION_CANCEL does not repost, so
                // a drag that ends in cancel leaves rotation stopped.
                page.handler.postDelayed(page.bannerRotateTask, page.delayMillis);
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtil.log("===dispatchTouchEvent action:ACTION_CANCEL");
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still handles the swipe.
        return false;
    }
}
