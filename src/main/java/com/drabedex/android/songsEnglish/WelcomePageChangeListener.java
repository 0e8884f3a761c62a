package com.drabedex.android.songsEnglish;

import android.support.v4.view.ViewPager;
import android.view.View;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {

    final WelcomePage page;

    WelcomePageChangeListener(WelcomePage page) {
        this.page = page;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        if (arg0 == page.pages.length - 1) {
            page.startButton.setVisibility(View.VISIBLE);
        } else {
            page.startButton.setVisibility(View.GONE);
        }

    }

}
