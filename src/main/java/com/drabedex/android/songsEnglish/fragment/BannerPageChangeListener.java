package com.drabedex.android.songsEnglish.fragment;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainPageFragment page;

    BannerPageChangeListener(MainPageFragment page) {
        this.page = page;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }


    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        page.lastPosition = i;
    }
}
