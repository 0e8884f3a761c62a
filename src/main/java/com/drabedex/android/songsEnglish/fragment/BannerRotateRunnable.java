/*
 * Advances the main page's banner by one page every page.delayMillis, wrapping at the number of
 * rows with states 2 and catid 661.
 */
package com.drabedex.android.songsEnglish.fragment;

import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.util.List;

class BannerRotateRunnable implements Runnable {
    final MainPageFragment page;

    BannerRotateRunnable(MainPageFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        try {
            // The task is rescheduled before any work, so the loop keeps running even when the
            // query or setCurrentItem throws.
            page.handler.postDelayed(this, page.delayMillis);
            List list = page.database.findAllByWhere(
                    SongEntity.class,
                    " states = 2 and catid = 661 ");
            if (list != null && list.size() > 0) {
                int size = list.size();
                if (size <= 0)
                    return;
                page.lastPosition++;
                // Example: with 3 banner rows and lastPosition 2, lastPosition becomes 3 and the
                // pager moves to page 0.
                int position = page.lastPosition % size;
                page.pageIndicator.setCurrentItem(position);
            }
        } catch (Exception exception) {
            return;
        }
    }
}
