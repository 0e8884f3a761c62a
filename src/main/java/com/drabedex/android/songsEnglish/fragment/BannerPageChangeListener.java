/*
 * Stores the banner pager's selected page in page.lastPosition, so automatic rotation continues
 * from wherever a manual swipe left off.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainPageFragment page;

    BannerPageChangeListener(MainPageFragment page) {
        this.page = page;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // BannerRotateRunnable increments this value and takes it modulo the banner count.
        page.lastPosition = position;
    }
}
